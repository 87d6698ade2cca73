// Stands in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads). Here no ad ever fills.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * loadAd() reports onRewardedAdFailedToLoad (ERROR_CODE_NO_FILL) on the main thread and isLoaded() stays false;
 * show() without a loaded ad reports onRewardedAdFailedToShow. Only a test may set testFillNextLoad: the next load
 * then reports onRewardedAdLoaded, and show() reports opened, the reward (1 "coin") and closed.
 */
public class RewardedAd {

    /** Test hook only: nothing in the app sets it. */
    public static volatile boolean testFillNextLoad;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        final boolean fill = testFillNextLoad;
        testFillNextLoad = false;
        MAIN.post(() -> {
            loaded = fill;
            if (fill) {
                callback.onRewardedAdLoaded();
            } else {
                callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.",
                        "com.google.android.gms.ads"));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                    "The ad is not ready.", "com.google.android.gms.ads"));
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "coin";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        callback.onRewardedAdClosed();
    }
}
