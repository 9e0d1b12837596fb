/*
 * Set of activity lifecycle, result, intent and permission events that U8SDK hands to each
 * registered callback in registration order.
 */
package com.rennotix.sdk;

import android.content.Intent;

/**
 * Activity events that U8SDK passes on to the plug-ins.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
