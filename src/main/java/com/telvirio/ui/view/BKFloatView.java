/*
 * Keeps a draggable logo in its own window over the Activity, plus a hide-zone window that rises
 * from below the screen while the logo is dragged. onInterceptTouchEvent lets short taps reach the
 * logo's click and long-click listeners, and takes over once the finger moves past touchSlop.
 * onTouchEvent then moves the window, tracks whether a logo corner lies in touchBounds, and on
 * release docks the logo to the nearer side or hides it. Four seconds after a release an animation
 * tucks the logo half past its edge, and the next drag or tap reverses it. Only setState
 * repositions the hide-zone window.
 */
package com.telvirio.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirio.baselib.network.download.DownloadManager;
import com.telvirio.baseui.utils.AppUtil;
import com.telvirio.baseui.utils.ImageUtil;
import com.telvirio.baseui.utils.ResUtil;
import com.telvirio.constants.AppConstants;
import com.telvirio.ui.dialog.BKPaltformWebDialog;

import java.io.File;

/**
 * Floating logo overlay with a second window, the hide zone. Dragging the logo onto the zone hides
 * it. One shared instance, bound to the Activity that last asked for it.
 */
public class BKFloatView extends FrameLayout {
    /**
     * Starts collapsed, so the first drag's setState(STATE_EXPAND) is a real change and raises the
     * hide zone.
     */
    private int state = STATE_COLLAPSED;
    private Activity activity = null;

    private Handler handler;

    private ImageView logoView;

    /**
     * True between hide() and show(); while it is set the logo window sits 500dp below the screen,
     * and a rotation leaves it there.
     */
    private boolean hidden = false;

    private FrameLayout hideView;

    /**
     * Delay in milliseconds from a touch release, or from creation, until the tuck animation runs.
     */
    private final int hideDelayMs = 4000;

    private WindowManager windowManager;
    /**
     * Layout of the logo window; gravity is START|TOP, so x and y give its top-left corner in
     * screen pixels.
     */
    private WindowManager.LayoutParams collapsedParams;

    /**
     * A finger above this height pins the window's top at it during a drag.
     */
    private int statusHeight = 0;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Size of the hide zone, 95dp by 130dp, used to center it and to size touchBounds.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Layout of the hide-zone window; setState switches its y between 500dp below the screen and
     * 100dp above the bottom edge.
     */
    private WindowManager.LayoutParams hideParams;
    /**
     * Screen area the hide zone covers when raised, inset 10dp on each side; e.g. width 1080,
     * viewWidth 390 and 10dp = 30 give left 345 and x from 375 to 705.
     */
    private Rect touchBounds;

    private BKPaltformWebDialog webDialog;

    /**
     * Time of the last accepted logo click, used for the three-second debounce.
     */
    private long lastClickTime;

    /**
     * Set while a logo corner is inside touchBounds; on release it chooses between hiding and
     * docking, and it stops the tip text being reset on every move.
     */
    private boolean tipShown = false;

    public BKFloatView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Double-checked creation over the volatile instance. A call with another Activity (the game's
     * activity was recreated) gets a new view in that Activity's windows.
     */
    public static BKFloatView getInstance(Activity activity) {
        // The check outside the lock skips locking on the common path; the repeat inside the lock
        // stops two threads both building a view for the same Activity.
        if (instance == null || instance.activity != activity) {
            synchronized (BKFloatView.class) {
                if (instance == null || instance.activity != activity) {
                    instance = new BKFloatView(activity);
                }
            }
        }
        return instance;
    }

    public void hide() {
        // Repeat calls return at once; otherwise the logo window moves 500dp below the bottom edge
        // at x 0, still attached, until show() brings it back.
        if (hidden) {
            return;
        }
        hidden = true;
        Log.e("floatview", "float hide");
        collapsedParams.x = 0;
        collapsedParams.y = screenHeight + AppUtil.dp2px(activity, 500.0F);
        windowManager.updateViewLayout(this, collapsedParams);
    }

    public void loadLogo() {
        // With no float_img set, the bundled bk_ic_float drawable is shown; otherwise
        // DownloadManager reports whether the image is stored, and the logo loads from that file
        // or from the address while a download of it starts.
        if (TextUtils.isEmpty(AppConstants.float_img)) {
            ImageUtil.loadImage(logoView, ResUtil.getDrawable(activity, "bk_ic_float"));
        } else {
            DownloadManager.getInstance().hasDownlFile(activity, AppConstants.float_img, new DownloadManager.HasFileListener() {
                @Override
                public void exist(String filePath) {
                    Log.e("ddddddddd", "==exist=" + filePath);
                    ImageUtil.loadImage(logoView, new File(filePath));
                }

                @Override
                public void unExist() {
                    Log.e("ddddddddd", "==unExist=");
                    ImageUtil.loadImage(logoView, AppConstants.float_img);
                    DownloadManager.getInstance().defaultDownl(activity, AppConstants.float_img, null);
                }
            });
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Puts the window back at the left edge a quarter of the way down, e.g. y 585 on a
        // 2340-pixel-tall display, then reloads the logo.
        hidden = false;
        collapsedParams.x = 0;
        collapsedParams.y = (int) (screenHeight / 4.0);
        windowManager.updateViewLayout(this, collapsedParams);
        loadLogo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 监听横竖屏转换
     *
     * @param newConfig newConfig
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // While hidden the logo stays below the screen; the screen size and the hide zone still follow
        // the rotation.
        super.onConfigurationChanged(newConfig);

        // A tucked logo is untucked first, so it is whole when it moves to mid-height on the left
        // edge.
        if (pendingAnimation && !hidden) {
            setAnimation(true);
            pendingAnimation = false;
        }

        // getRealSize includes the system bar areas, so these values match the ones init measures.
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        if (!hidden) {
            collapsedParams.x = 0;
            collapsedParams.y = screenHeight / 2;
            windowManager.updateViewLayout(this, collapsedParams);
            // The logo now sits on the left edge, so later tuck animations must slide left.
            dockedRight = false;
        }
        Log.e("ddddddfdddd", "======");

        // The hide-zone geometry is recomputed for the new size; the window itself picks up the
        // new x only on the next setState change.
        int left = (screenWidth - viewWidth) / 2;
        int top = screenHeight - AppUtil.dp2px(activity, 100.0F);

        hideParams.x = left;
        hideParams.y = screenHeight + AppUtil.dp2px(activity, 500.0F);

        touchBounds = new Rect(left + AppUtil.dp2px(activity, 10.0F), top, left + viewWidth - AppUtil.dp2px(activity, 10.0F), top + viewHeight);
    }

    /**
     * Touch-down point inside this view; subtracting it from raw screen coordinates during a drag
     * keeps the same spot of the logo under the finger.
     */
    private int downX = 0;
    private int downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // A new touch cancels the scheduled tuck so the logo is not tucked mid-gesture.
                handler.removeCallbacks(delayedHideRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reached for taps, whose gesture was never taken over; a drag's release arrives
                // in onTouchEvent instead.
                setState(STATE_COLLAPSED);
                handler.postDelayed(delayedHideRunnable, hideDelayMs);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // Returning true hands the rest of the gesture to onTouchEvent; smaller moves stay
                // with the logo so clicks and long clicks still fire.
                if (Math.abs(x - downX) >= touchSlop || Math.abs(y - downY) >= touchSlop) {  //移动不小于touchSlop，自己处理
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Platform minimum distance in pixels that counts as a drag rather than a tap.
     */
    private int touchSlop = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, unlike the view-relative getX used for downX
        // and downY.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging a tucked logo first plays the untuck animation.
                if (pendingAnimation) {
                    animationDone = false;
                    setAnimation(true);
                    pendingAnimation = false;
                }
                // Raises the hide zone; setState ignores repeat calls, so later moves change
                // nothing here.
                setState(STATE_EXPAND);
                //判断图标是否在隐藏区域内
                if (touchBounds.contains(collapsedParams.x, collapsedParams.y)
                        || touchBounds.contains(collapsedParams.x + logoView.getWidth(), collapsedParams.y)
                        || touchBounds.contains(collapsedParams.x, collapsedParams.y + logoView.getHeight())
                        || touchBounds.contains(collapsedParams.x + logoView.getWidth(), collapsedParams.y + logoView.getHeight())) {
                    // The tip text switches only when the overlap starts or ends, not on every
                    // move event.
                    if (!tipShown) {
                        ((TextView) hideView.getChildAt(0)).setText(ResUtil.getString(activity, "bk_float_hide_tip"));
                        tipShown = true;
                    }
                } else {
                    if (tipShown) {
                        tipShown = false;
                        ((TextView) hideView.getChildAt(0)).setText(ResUtil.getString(activity, "bk_float_show_tip"));
                    }
                }

                // E.g. raw x 500 with downX 40 puts the window's left edge at 460.
                collapsedParams.x = x - downX;
                if (y < statusHeight) {
                    collapsedParams.y = statusHeight;
                } else {
                    collapsedParams.y = y - downY;
                }
                windowManager.updateViewLayout(BKFloatView.this, collapsedParams);
                break;
            case MotionEvent.ACTION_UP:
                // No break follows, so a release reports the click and then runs the CANCEL branch
                // to dock the logo.
                performClick();
                //吸附到左右边缘
            case MotionEvent.ACTION_CANCEL:
                // The side depends on the finger's raw x; e.g. on a 1080-wide screen x 600 docks
                // right, at 1080 minus the logo width.
                if (x > (screenWidth / 2)) {
                    collapsedParams.x = screenWidth - halfWidth * 2;
                    dockedRight = true;
                } else {
                    collapsedParams.x = 0;
                    dockedRight = false;
                }
                setState(STATE_COLLAPSED);
                //设置隐藏操作
                if (tipShown) {
                    // Released over the hide zone, the logo leaves the screen instead of docking,
                    // and no tuck is scheduled.
                    hide();
                } else {
                    //当前按钮的y
                    int cy = y - downY;
                    // Keeps the window on screen: with screenHeight 2340 and halfWidth 60, cy 2300
                    // becomes 2220 and cy -30 becomes 0.
                    collapsedParams.y = Math.max(Math.min(cy, screenHeight - halfWidth * 2), 0);
                    windowManager.updateViewLayout(BKFloatView.this, collapsedParams);
                    //延迟隐藏
                    handler.postDelayed(delayedHideRunnable, hideDelayMs);
                }
                break;
        }
        // Consuming every event keeps the drag receiving its moves.
        return true;
    }

    /**
     * Side the logo last docked to; it sets the rotation angle and slide direction in
     * setAnimation.
     */
    private boolean dockedRight = false;

    private boolean animationDone = true;
    /**
     * True while the logo is tucked; the next drag, tap or rotation untucks it and clears this
     * flag.
     */
    private boolean pendingAnimation = false;

    /**
     * Half the logo width, read after the first layout pass and 0 before it.
     */
    private int halfWidth = 0;

    /**
     * With isRecover false the logo turns from 360 to 90 degrees on the left (270 on the right)
     * and slides halfWidth toward its edge; with true it turns back to 0 or 360 without sliding.
     * Both turns pivot on the logo's center.
     */
    public void setAnimation(boolean isRecover) {
        RotateAnimation rotateAnimation;
        TranslateAnimation translateAnimation;

        if (isRecover) {
            rotateAnimation = new RotateAnimation(dockedRight ? 270 : 90, dockedRight ? 360 : 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            translateAnimation = new TranslateAnimation(logoView.getLeft(), logoView.getLeft(), 0.0f, 0.0f);
        } else {
            rotateAnimation = new RotateAnimation(360, dockedRight ? 270 : 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            translateAnimation = new TranslateAnimation(
                    logoView.getLeft(),
                    dockedRight ? logoView.getLeft() + halfWidth : logoView.getLeft() - halfWidth,
                    0.0f,
                    0.0f);
        }

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(200);
        // Fill-after keeps the end frame, so a tucked logo stays turned and shifted until the
        // recover animation runs.
        animationSet.setFillAfter(true);

        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(200);
        logoView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationDone = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void init(Context context) {
        handler = new Handler();
        // The context is cast to Activity, so it must be one; its window manager hosts both
        // windows.
        activity = (Activity) context;
        windowManager = activity.getWindowManager();
        statusHeight = AppUtil.getStatusHeight(activity);
        viewHeight = AppUtil.dp2px(activity, 95.0F);
        viewWidth = AppUtil.dp2px(activity, 130.0F);

        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        Log.e("TEGEGF", "point.x:" + point.x + "  point.y:" + point.y);
        screenWidth = point.x;
        screenHeight = point.y;
        Log.e("TEGEGF", "mScreenWidth:" + screenWidth + "  mScreenHeig:" + screenHeight);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        //初始化HideView的LayoutParams
        hideParams = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE leaves key input with the Activity, and NOT_TOUCH_MODAL passes touches
        // outside the window to whatever lies behind it.
        hideParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        hideParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        hideParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        hideParams.gravity = Gravity.START | Gravity.TOP;
        hideParams.format = PixelFormat.RGBA_8888;
        // 设置HideView的位置
        int left = (screenWidth - viewWidth) / 2;
        int top = screenHeight - AppUtil.dp2px(activity, 100.0F);

        hideParams.x = left;
        hideParams.y = screenHeight + AppUtil.dp2px(activity, 500.0F);

        touchBounds = new Rect(left + AppUtil.dp2px(activity, 10.0F), top, left + viewWidth - AppUtil.dp2px(activity, 10.0F), top + viewHeight);

        //初始化窗口
        collapsedParams = new WindowManager.LayoutParams();
        collapsedParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        collapsedParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        collapsedParams.format = PixelFormat.RGBA_8888;
        collapsedParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        collapsedParams.gravity = Gravity.START | Gravity.TOP;
        collapsedParams.x = 0;
        collapsedParams.y = (int) (screenHeight / 4.0);
        // inflateViews must run before the second addView because it creates hideView; a failure
        // in either call is only printed.
        try {
            // Set before the windows are added, so it stays true even when adding fails.
            AppConstants.isCreateFloatView = true;
            windowManager.addView(inflateViews(), collapsedParams);
            windowManager.addView(hideView, hideParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first tuck is scheduled four seconds after creation, just as after each release.
        handler.postDelayed(delayedHideRunnable, hideDelayMs);
    }

    /**
     * Plays the tuck animation and marks the logo as tucked.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setAnimation(false);
            pendingAnimation = true;
        }
    };

    /**
     * Posts hideRunnable with no delay; the touch code cancels and reschedules only this runnable.
     */
    private final Runnable delayedHideRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(hideRunnable, 0);
        }
    };

    /**
     * Inflates the logo layout into this view and the hide-zone layout with no parent, since the
     * hide zone is added as its own window; returns this for the first addView.
     */
    private View inflateViews() {
        final FrameLayout root = (FrameLayout) LayoutInflater.from(activity)
                .inflate(getResourceId("bk_float_view", "layout"), this);

        hideView = (FrameLayout) LayoutInflater.from(activity)
                .inflate(getResourceId("bk_float_hide", "layout"), null);
        hideView.setVisibility(View.VISIBLE);

        logoView = root.findViewById(getResourceId("float_iv_logo", "id"));

        //view绘制完成后获取宽度
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so halfWidth is measured once, on the first layout.
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                halfWidth = logoView.getWidth() / 2;
            }
        });
        logoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press raises the hide zone without moving the logo.
                setState(STATE_EXPAND);
                return true;
            }
        });
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long currentTime = System.currentTimeMillis();
                // Clicks within three seconds of the last accepted one are ignored; e.g. taps at
                // 0s and 2.5s open one dialog.
                if ((currentTime - lastClickTime) > 3000) {
                    lastClickTime = System.currentTimeMillis();
                    if (pendingAnimation) {
                        setAnimation(true);
                        pendingAnimation = false;
                    }
                    // 显示平台窗口
                    if (!AppConstants.float_url.isEmpty()) {
                        webDialog = new BKPaltformWebDialog(activity, AppConstants.float_url);
                        webDialog.show();
                    }
                }
            }
        });
        loadLogo();
        return this;
    }

    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPAND = 0;

    private synchronized void setState(int state) {

        // The XOR is nonzero only when the states differ, so repeat calls return early; a change
        // moves the hide zone between 500dp below the screen and 100dp above its bottom.
        boolean changed = ((this.state ^ state) != 0);
        if (!changed || hideParams == null) {
            return;
        }
        this.state = state;
        Log.e("outHide", "state:  " + state);
        Log.e("outHide", "mScreenHeig:  " + screenHeight);
        if (state == STATE_COLLAPSED) {
            hideParams.y = screenHeight + AppUtil.dp2px(activity, 500.0F);
        } else {
            hideParams.y = screenHeight - AppUtil.dp2px(activity, 100.0F);
        }
        windowManager.updateViewLayout(hideView, hideParams);
    }

    private int getResourceId(String resName, String resType) {
        // Looks the resource up by name in the host app's package; the result is 0 when nothing
        // matches.
        return activity.getResources().getIdentifier(resName, resType, activity.getPackageName());
    }

    /**
     * Volatile, so a thread outside the lock sees a fully built view.
     */
    private static volatile BKFloatView instance;

    /**
     * Passes permission results on to the web dialog the logo last opened, if it has opened one.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (webDialog != null) {
            webDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
