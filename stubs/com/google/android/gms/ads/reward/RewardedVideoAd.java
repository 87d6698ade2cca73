// Stands in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads, legacy rewarded video).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    boolean isLoaded();

    void show();
}
