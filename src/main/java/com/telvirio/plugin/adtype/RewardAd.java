/*
 * Loads one rewarded ad through the Google Mobile Ads SDK and shows it later, reporting each stage
 * to an AdInf listener as AdmobManagerInf.State values. preLoad must run and finish loading before
 * show. show hands out the loaded ad once and clears it, so each display needs a fresh preLoad.
 * The loaded ad in mRewardedAd and the listener in inf are the state the two methods share.
 */
package com.telvirio.plugin.adtype;

import android.app.Activity;
import android.util.Log;

import com.telvirio.plugin.listener.AdInf;
import com.telvirio.plugin.manager.AdmobManagerInf;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

public class RewardAd {
    /**
     * Null until a load succeeds, after a load fails, and after show takes the ad; if two loads
     * overlap, whichever finishes last is kept.
     */
    private RewardedAd mRewardedAd;
    private AdInf inf;

    public void preLoad(final Activity act, String id, final AdInf inf) {
        // The load callbacks below use the inf parameter, which shadows this field, while show
        // reports rewards to the field. A later preLoad therefore redirects rewards to its own
        // listener.
        this.inf = inf;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(act,
                id, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                        if (inf != null) {
                            inf.adState(AdmobManagerInf.State.AD_ERROR);
                        }
                        Log.d("AdmobManagerImpl", "onAdFailedToLoad=" + loadAdError.toString());
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        Log.d("AdmobManagerImpl", "onAdLoaded" + rewardedAd.toString());
                        mRewardedAd = rewardedAd;

                        // Every loaded ad gets the same fixed custom-data string for server-side
                        // reward verification, set before the ad can be shown.
                        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                                .setCustomData("SAMPLE_CUSTOM_DATA_STRING")
                                .build();
                        rewardedAd.setServerSideVerificationOptions(options);
                        if (inf != null) {
                            inf.adState(AdmobManagerInf.State.AD_LOAD);
                        }
                        // Clicks map to AD_CLICK, a failed show to AD_ERROR and a shown ad to
                        // AD_SHOW. Dismissal and impressions report nothing, so the listener is
                        // not told when the ad closes.
                        if (mRewardedAd != null) {
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    if (inf != null) {
                                        inf.adState(AdmobManagerInf.State.AD_CLICK);
                                    }
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    if (inf != null) {
                                        inf.adState(AdmobManagerInf.State.AD_ERROR);
                                    }
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if (inf != null) {
                                        inf.adState(AdmobManagerInf.State.AD_SHOW);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    public void show(Activity act) {
        if (mRewardedAd != null) {
            // An ad shows once: the next show waits for the next preload.
            RewardedAd ad = mRewardedAd;
            mRewardedAd = null;
            // The SDK calls this only when the user earns the reward, which reports AD_REWARD; a
            // user who closes the ad early produces AD_SHOW without AD_REWARD.
            ad.show(act, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("AdmobManagerImpl", "The user earned the reward.");
                    if (inf != null) {
                        inf.adState(AdmobManagerInf.State.AD_REWARD);
                    }
                    rewardItem.getAmount();
                    rewardItem.getType();
                }
            });
        } else {
            // Calling show before a load succeeds, or a second time on the same ad, reports
            // AD_ERROR instead of showing anything.
            if (inf != null) {
                inf.adState(AdmobManagerInf.State.AD_ERROR);
            }
            Log.d("AdmobManagerImpl", "The rewarded ad wasn't ready yet.");
        }
    }
}
