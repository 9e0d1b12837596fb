package com.telvirio.listener;

/**
 * Result of an SDK call that answers with a message only.
 */
public interface BKListener {
    void onSuccess(String msg);

    void onFail(String msg);
}
