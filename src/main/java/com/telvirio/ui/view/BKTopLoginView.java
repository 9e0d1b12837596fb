/*
 * Window view that, once shown, slides toward the top and fades out over one second, then removes
 * itself from the window manager; setShown(false) removes it at once. Exceptions thrown inside
 * setShown are printed, not passed on.
 */
package com.telvirio.ui.view;

import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BKTopLoginView extends FrameLayout {

    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    private TextView codeButton;

    public void setShown(boolean show) {

        try {

            if (show) {
                //启动定时器
                startCountdown();
            } else {
                windowManager.removeView(this);
            }

        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    CountDownTimer timer;

    private void startCountdown() {
        // The code button stays disabled while the window animates out.
        codeButton.setEnabled(false);
        new CountDownTimer(1000, 20) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Each 20ms tick rescales y by the fraction left, so the drop compounds: y 100
                // becomes 98 with 980ms left, then about 94 with 960ms left.
                layoutParams.y = (int) (layoutParams.y * (millisUntilFinished * 1.0f / 1000));
                // Opacity equals the fraction of the second that is left.
                layoutParams.alpha = (millisUntilFinished * 1.0f / 1000);
                windowManager.updateViewLayout(BKTopLoginView.this, layoutParams);

            }

            @Override
            public void onFinish() {
                windowManager.removeView(BKTopLoginView.this);
            }
        }.start();
    }

    protected BKTopLoginView() {
        super(null);
    }
}
