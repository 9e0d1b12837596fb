// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): an empty view whose
// lifecycle calls do nothing; UnitySendMessage, the way back to the game, prints and records each message.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** Every message sent to the game, as "object.method(data)", in order. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String data) {
        String message = gameObject + "." + method + "(" + data + ")";
        System.out.println("UnitySendMessage " + message);
        messages.add(message);
    }

    public View getView() {
        return this;
    }

    public void newIntent(Intent intent) {
    }

    public void destroy() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration config) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** The game takes no input here. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
