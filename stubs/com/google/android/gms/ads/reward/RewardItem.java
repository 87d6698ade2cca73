// Stands in for com.google.android.gms.ads.reward.RewardItem (Google Mobile Ads, legacy rewarded video).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
