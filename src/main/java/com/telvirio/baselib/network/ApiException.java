package com.telvirio.baselib.network;

/**
 * A failure reported by the server side (a non-2xx status or a reply that cannot be parsed),
 * as opposed to a transport failure (IOException). Callers do not retry it.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
