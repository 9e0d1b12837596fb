package com.telvirio.protocol.bean;

/**
 * The reply envelope of every API call: {"code":..,"msg":..,"data":..}. 200 means success.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
