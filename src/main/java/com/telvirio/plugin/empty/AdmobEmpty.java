/*
 * Fallback reward-ad manager: init does nothing, and every showReward call answers AD_ERROR at
 * once.
 */
package com.telvirio.plugin.empty;

import android.app.Activity;

import com.telvirio.plugin.listener.AdInf;
import com.telvirio.plugin.manager.AdmobManagerInf;

public class AdmobEmpty extends AdmobManagerInf {
    @Override
    public void init(Activity activity) {
    }

    @Override
    public void showReward(Activity activity, AdInf inf) {
        inf.adState(State.AD_ERROR);
    }
}
