/*
 * Wraps one Firebase GetTokenResult as id_token, set by the constructor.
 */
package com.telvirio.protocol.param;

import com.google.firebase.auth.GetTokenResult;

public class GoogleParams {
    private GetTokenResult id_token ;

    public GoogleParams(GetTokenResult id_token) {
        this.id_token = id_token;
    }
}
