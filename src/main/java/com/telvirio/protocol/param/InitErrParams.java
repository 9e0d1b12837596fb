/*
 * Holds a content string and a msg string, both given to the constructor.
 */
package com.telvirio.protocol.param;

public class InitErrParams {
    private String content;
    private String msg;

    public InitErrParams(String content, String msg) {
        this.content = content;
        this.msg = msg;
    }
}
