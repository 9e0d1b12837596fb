/*
 * Holds a Facebook AccessToken together with an email, both set only by the constructor.
 */
package com.telvirio.protocol.param;

import com.facebook.AccessToken;

public class FaceBookParams {
    private AccessToken accessToken;
    private String email;

    public FaceBookParams(AccessToken accessToken, String email) {
        this.accessToken = accessToken;
        this.email = email;
    }
}
