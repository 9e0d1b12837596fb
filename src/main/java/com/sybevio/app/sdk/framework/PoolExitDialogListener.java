package com.sybevio.app.sdk.framework;

/**
 * Result of the channel's exit dialog.
 */
public interface PoolExitDialogListener {
    /** The player confirmed the exit. */
    int EXIT_CONFIRM = 1;

    void onDialogResult(int code, String msg);
}
