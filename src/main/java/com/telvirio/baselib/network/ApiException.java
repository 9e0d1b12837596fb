package com.telvirio.baselib.network;

/**
 * A failure that a retry would not mend (a bad URL, a non-2xx status, or an empty or unreadable
 * reply), as opposed to a transport failure (IOException). Callers do not retry it.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
