/*
 * Provides a do-nothing ApplovinManagerInf: its init, reward and mediation-test overrides all
 * return immediately without side effects.
 */
package com.telvirio.plugin.empty;

import android.app.Activity;

import com.telvirio.plugin.listener.AdApplovinInf;
import com.telvirio.plugin.manager.ApplovinManagerInf;

public class ApplovinEmpty extends ApplovinManagerInf {
    @Override
    public void init(Activity activity, String dk) {
    }

    /**
     * The inf listener is never invoked here, so callers receive no callback at all.
     */
    @Override
    public void showReward(Activity activity, AdApplovinInf inf) {

    }

    @Override
    public void showMediaTest() {

    }
}
