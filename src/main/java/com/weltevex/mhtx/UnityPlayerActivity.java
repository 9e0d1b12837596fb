/*
 * Hosts the UnityPlayer as a FragmentActivity, forwarding lifecycle, memory, configuration, focus,
 * key and touch events to it. onCreate builds the player and makes it the content view, so every
 * later override relies on mUnityPlayer being set. A pause flag set in onPause makes the next
 * onStart replay a window-focus gain, which subclasses see through their own onWindowFocusChanged.
 * It also offers helpers the game can call: a screen-size record and landscape resize on API 26+,
 * a battery percentage, and copying an asset to a file path.
 */
package com.weltevex.mhtx;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.rennotix.sdk.DeviceTools;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnityPlayerActivity extends FragmentActivity implements IUnityPlayerLifecycleEvents {

    /**
     * Created in onCreate; every override below dereferences it, so none may run before onCreate.
     */
    protected UnityPlayer mUnityPlayer;

    // 屏幕尺寸
    int width;
    /**
     * Real display size in pixels, written only by saveWidthHeight on API 26+; both stay 0
     * otherwise.
     */
    int height;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Must be called before setContentView, which follows later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Stored before the player starts, so copyFile has an AssetManager whenever Unity can call
        // it.
        mAssetManager = getAssets();

        // Re-generate unity command line with updated args, and put back onto intent
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The possibly modified command line is put back on the intent so the player reads it when
        // constructed next.
        getIntent().putExtra("unity", cmdLine);
        // This activity serves as both context and lifecycle listener, receiving
        // onUnityPlayerUnloaded and onUnityPlayerQuitted.
        mUnityPlayer = new UnityPlayer(this, this);

        mUnityPlayer.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

    }

    // When Unity player unloaded move task to background
    @Override public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    // Quit Unity
    @Override public void onUnityPlayerQuitted() {
    }


    @Override protected void onNewIntent(Intent intent)
    {
        // Replace the activity's intent so the latest one is available to Unity.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Lifecycle events are forwarded to UnityPlayer.
    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.onStop();
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.onStart();
        // After a pause, onStart replays a focus gain; since the call is virtual, subclasses
        // reapply their fullscreen flags and the SDK is notified too.
        if(isPause){
            isPause = false;
            onWindowFocusChanged(true);
            System.out.println("UnityPlayerActivity==onStart()22222");
        }
    }

    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.onPause();
        // Read by onStart to decide whether to replay the focus gain.
        isPause = true;
    }

    boolean isPause = false;

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.onResume();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers lowMemory; other trim levels are just passed to
        // super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events go to the player here; single key events reach it through
        // onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    // 按截图尺寸调整UnityPlayer大小
    public void setLayoutParams() {
        // Below API 26, and when the screenshot width is 0, the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int shotWidth = DeviceTools.getScreenShotSize(this).x;
            int shotHeight = DeviceTools.getScreenShotSize(this).y;
            if (shotWidth == 0) {
                System.out.println("shotWidth == 0");
                return;
            }
            // With width and height still 0 from an unset saveWidthHeight, this test is true; e.g.
            // a 1080x2340 screenshot sets the view to 2340 wide and 1080 high.
            if (width >= height) {
                // 横屏
                mUnityPlayer.getView().getLayoutParams().width = Math.max(shotWidth, shotHeight);
                mUnityPlayer.getView().getLayoutParams().height = Math.min(shotWidth, shotHeight);
            }
        }
    }

    /**
     * 保存屏幕原始宽高度
     */
    public void saveWidthHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full display size, including areas used by system bars.
            display.getRealMetrics(dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    // Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
    // UnityPlayerActivity calls this from 'onCreate'
    // @param cmdLine the current command line arguments, may be null
    // @return the modified command line string
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
    /**
     * Built once and shared by all instances; it is only used to read the sticky battery
     * broadcast.
     */
    private static IntentFilter batteryFilter = null;
    public int getBattleLevel(){
        if(batteryFilter == null){
            batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        }
        // Registering a null receiver just returns the last sticky battery intent without
        // subscribing.
        Intent batteryStatus = getApplicationContext().registerReceiver(null, batteryFilter);
        // 当前电量
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // A default scale of 1 guards the division when the extra is missing; integer division
        // truncates, e.g. level 3, scale 4 gives 75.
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
        // 电量百分比
        return level * 100 / scale;
    }

    private AssetManager mAssetManager;

    /**
     * Copies an asset to a file path in 2048-byte chunks; an asset that cannot be opened or a
     * write error ends the copy silently, and the finally block closes both streams.
     */
    public void copyFile(String srcFileName, String dstFileName){
        InputStream is = null;
        try{
            is = mAssetManager.open(srcFileName);
        }catch(IOException e)
        {
            Log.v("unity", e.getMessage());
        }

        if(is == null)
            return;

        OutputStream os = null;

        byte[] data = new byte[2048];
        int len = 0;
        try{
            os = new FileOutputStream(dstFileName);
            do{
                len = is.read(data);
                if(len == -1){
                    break;
                }
                os.write(data, 0, len);
            }
            while(true);
            os.flush();
        }catch(IOException e){
            return;
        }finally{
            try{
                is.close();
                if(os != null)
                    os.close();
            }catch(IOException e){
                Log.v("unity", e.getMessage());
            }
        }
    }
}
