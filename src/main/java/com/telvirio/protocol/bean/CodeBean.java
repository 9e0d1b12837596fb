package com.telvirio.protocol.bean;

/**
 * Data of a verification-code reply; the client reads none of it.
 */
public class CodeBean {
}
