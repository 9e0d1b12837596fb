/*
 * Game's main activity, adding immersive fullscreen and back-key handling on top of the SDK bridge
 * it extends. After onCreate runs the parent setup, it hides the navigation and status bars twice:
 * once through window attributes and once on the decor view. The decor-view flags are reapplied
 * each time the window regains focus. The back key is reported to the SSAppProxy game object as
 * OnExit, and other keys fall through to the parent, which passes them to Unity.
 */
package com.weltevex.mhtx;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class UnityMainActivity extends U8UnityContext{
    public static final String APP_CALLBACK_NAME = "SSAppProxy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the UnityPlayer content view and SDK listener already
        // exist.
        hideNavigationBar();
        hideVirtualKeysAndFullScreen();
    }

    // 隐藏导航栏
    protected void hideNavigationBar() {
        int uiOptions =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        Window window = getWindow();
        // Translucent bars let content extend behind the status and navigation areas, while the
        // flags set in systemUiVisibility hide them.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = uiOptions;
        window.setAttributes(params);
    }

    // 隐藏底部虚拟按键, 隐藏状态栏并切换到全屏运行
    protected void hideVirtualKeysAndFullScreen(){
        int uiOptions =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View rootView = getWindow().getDecorView();
        rootView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // super first notifies the SDK and the UnityPlayer; the flags are then reapplied only on
        // gaining focus, e.g. after returning from a dialog or from the background.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideVirtualKeysAndFullScreen();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to Unity as OnExit and returns false without calling super, so it
        // is not injected into the player as a key-down.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            UnityPlayer.UnitySendMessage(APP_CALLBACK_NAME, "OnExit", "");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
