package com.telvirio.listener;

/**
 * Told when the user logs out inside the SDK.
 */
public interface UserListener {
    void onLogout(String msg);
}
