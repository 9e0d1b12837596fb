// Plain stand-in for Facebook's GraphResponse.
package com.facebook;

public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    /** The request's error, or null when it succeeded. */
    public String getError() {
        return error;
    }
}
