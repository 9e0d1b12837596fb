/*
 * Manages rewarded video ads through Google Mobile Ads. Once the ads service has initialized, init
 * reads reward ad ids from the dk_adids.json asset into an AdBean and preloads one through a
 * RewardAd. showReward forwards state changes to its caller through the internal mAdInf listener.
 * After a reward or an error, that listener schedules the next id two seconds later on the Handler
 * created in init. rewardCount rotates through the id list and errorCount counts failed loads;
 * three failures stop further loading and make showReward fail at once.
 */
package com.telvirio.plugin.manager;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.telvirio.plugin.adtype.AdBean;
import com.telvirio.plugin.adtype.RewardAd;
import com.telvirio.plugin.listener.AdInf;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdmobManagerImpl extends AdmobManagerInf {
    public static final String TAG = "AdmobManagerImpl";
    private AdBean adBean;
    private Activity mActivity;
    private RewardAd rewardAd;
    protected AdInf admobInf;
    private Handler mHandler;
    /**
     * Index of the next id to load; it wraps to 0 once it reaches the list size.
     */
    private int rewardCount = 0;
    /**
     * Failed loads since the last AD_LOAD; it is also reset when it reaches the list size.
     */
    private int errorCount = 0;

    @Override
    public void init(final Activity act) {
        Log.i(TAG, "init==");
        mActivity = act;
        mHandler = new Handler();
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(act, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i(TAG, "onInitializationComplete==" + initializationStatus.getAdapterStatusMap());
                InputStream is = null;
                ByteArrayOutputStream bos = null;
                try {
                    bos = new ByteArrayOutputStream();
                    is = act.getAssets().open("dk_adids.json");
                    byte[] buffer = new byte[2048];
                    int len = 0;
                    // Copies the asset in 2048-byte chunks until read returns -1 at the end of the
                    // stream.
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    adBean = new Gson().fromJson(bos.toString(), AdBean.class);
                } catch (IOException e) {
                    Log.i(TAG, "e=" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    Log.i(TAG, "finally=");
                    try {
                        if (is != null)
                            is.close();
                        if (bos != null)
                            bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A missing asset or an empty reward list ends init here with rewardAd left null,
                // so showReward reports AD_ERROR.
                if (adBean == null || adBean.getReward_video() == null || adBean.getReward_video().size() <= 0) {
                    return;
                }
                rewardAd = new RewardAd();
                int index = nextRewardIndex();
                if (index == -1)
                    return;
                Log.i(TAG, "adBean=" + adBean.getReward_video().get(index));
                rewardAd.preLoad(act, adBean.getReward_video().get(index), mAdInf);
            }
        });
    }

    /**
     * Returns the index of the next id, or -1 to stop. With 2 ids, rewardCount gives 0, then 1,
     * then reaches 2 and wraps to 0. errorCount stops loading at 3, or sooner at the list size:
     * with 2 ids, two errors return -1 and reset errorCount to 0.
     */
    private int nextRewardIndex() {
        if (adBean == null || adBean.getReward_video() == null || adBean.getReward_video().size() < 1)
            return -1;
        Log.e(TAG, "errorCount:" + errorCount);
        if (errorCount >= 3) {
            return -1;
        }
        if (errorCount >= adBean.getReward_video().size()) {
            errorCount = 0;
            return -1;
        }
        int index = rewardCount;
        if (rewardCount >= adBean.getReward_video().size()) {
            rewardCount = 0;
            index = 0;
        }
        rewardCount++;
        return index;
    }

    /**
     * Listener given to RewardAd. It forwards each state to the current caller, then decides
     * whether to queue another preload.
     */
    private final AdInf mAdInf = new AdInf() {

        @Override
        public void adState(AdmobManagerInf.State state) {
            if (admobInf != null) {
                admobInf.adState(state);
            }
            // a loaded ad ends the run of failed loads
            if (state == AdmobManagerInf.State.AD_LOAD) errorCount = 0;
            if (state == AdmobManagerInf.State.AD_REWARD || state == AdmobManagerInf.State.AD_ERROR) {
                if (state == AdmobManagerInf.State.AD_ERROR) errorCount++;
                // Clearing the caller after a reward or error keeps states from the next preload
                // away from it.
                admobInf = null;
                // Waits 2 seconds before loading the next id; a -1 from nextRewardIndex ends this
                // chain of preloads.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = nextRewardIndex();
                        if (index == -1)
                            return;
                        Log.i(TAG, "adBean=" + adBean.getReward_video().get(index));
                        rewardAd.preLoad(mActivity, adBean.getReward_video().get(index), mAdInf);
                    }
                }, 2 * 1000L);

            }
        }
    };

    @Override
    public void showReward(Activity act, AdInf inf) {
        Log.i(TAG, "showReward==");
        // After three failures, replies at once without touching the ad or the stored caller.
        if (errorCount >= 3) {
            inf.adState(AdmobManagerInf.State.AD_ERROR);
            return;
        }
        mActivity = act;
        admobInf = inf;
        // AD_LOAD goes straight to the caller, not through mAdInf, so it does not reset
        // errorCount.
        admobInf.adState(AdmobManagerInf.State.AD_LOAD);
        if (rewardAd != null)
            rewardAd.show(act);
        else {
            // no ad yet: the ads service has not started or the asset lists no reward ids
            admobInf = null;
            inf.adState(AdmobManagerInf.State.AD_ERROR);
        }
    }
}
