/*
 * Carries the fields of a verification-code request; the two-argument constructor leaves passwd
 * and verifycode as empty strings, not null.
 */
package com.telvirio.protocol.param;

public class CodeParams {
    private String email;
    private String type;
    private String passwd="";
    private String verifycode="";

    public CodeParams(String email, String type) {
        this.email = email;
        this.type = type;
    }

    public CodeParams(String email, String passwd, String verifycode, String type) {
        this.email = email;
        this.type = type;
        this.passwd = passwd;
        this.verifycode = verifycode;
    }


}
