package com.telvirio.listener;

/**
 * Result of a call that answers with any number of values.
 */
public interface BKArgsListener {
    void onSuccess(Object... msg);

    void onFail(Object... msg);
}
