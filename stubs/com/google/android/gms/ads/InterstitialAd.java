// Stands in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads). Here no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd() reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener on the main thread, and isLoaded() stays
 * false. Only a test may set testFillNextLoad: the next load then reports onAdLoaded, and show() reports
 * onAdOpened and onAdClosed.
 */
public class InterstitialAd {

    /** Test hook only: nothing in the app sets it. */
    public static volatile boolean testFillNextLoad;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = testFillNextLoad;
        testFillNextLoad = false;
        // posted, so that a listener set right after loadAd() still hears the outcome
        MAIN.post(() -> {
            loaded = fill;
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
