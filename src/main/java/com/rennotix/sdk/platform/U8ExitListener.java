package com.rennotix.sdk.platform;

/**
 * Told when the player confirmed leaving the game.
 */
public interface U8ExitListener {

    void onGameExit();
}
