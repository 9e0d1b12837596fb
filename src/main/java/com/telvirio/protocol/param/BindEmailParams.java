/*
 * Carries the email, verification code and password for an email binding; only the constructor
 * sets them.
 */
package com.telvirio.protocol.param;

public class BindEmailParams {
    private String email;
    private String verifycode;
    private String password;

    public BindEmailParams(String email, String verifycode, String password) {
        this.email = email;
        this.verifycode = verifycode;
        this.password = password;
    }

}
