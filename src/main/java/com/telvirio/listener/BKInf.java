package com.telvirio.listener;

/**
 * Result of an SDK call that answers with data.
 */
public interface BKInf<T> {
    void onSuccess(T data, String msg);

    void onFail(String msg);
}
