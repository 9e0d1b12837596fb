// Plain stand-in for Google Mobile Ads' RewardedAd: loads a stand-in ad for any unit id, shows it once
// (showed, impression, reward, dismissed) and can be told to fail loading or showing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Set by tests: the next loads answer "no fill". */
    public static volatile boolean failToLoad = false;
    /** Set by tests: the next shows fail to display. */
    public static volatile boolean failToShow = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private ServerSideVerificationOptions options;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (failToLoad || adUnitId == null || adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(3, "No fill for " + adUnitId));
                } else {
                    callback.onAdLoaded(new RewardedAd(adUnitId));
                }
            }
        });
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The user watches the whole ad: the reward is earned, then the ad is closed. An ad shows once. */
    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown || failToShow) {
            cb.onAdFailedToShowFullScreenContent(new AdError(1, shown ? "The ad has already been shown" : "The ad failed to show"));
            return;
        }
        shown = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
                listener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
                cb.onAdDismissedFullScreenContent();
            }
        });
    }

    @Override
    public String toString() {
        return "RewardedAd{" + adUnitId + (options != null ? ", customData=" + options.customData : "") + "}";
    }
}
