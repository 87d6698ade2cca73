/*
 * Keeps one shared instance that remembers the activity passed to loadRewardvideo and serves as
 * the listener for rewarded-video events. Only the load callback has a body: it shows the ad at
 * once if the ad reports itself loaded, and every other callback does nothing.
 */
package com.syritix.adview;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardVideoAdUtils implements RewardedVideoAdListener {
    private static RewardVideoAdUtils rewardVideoUtils;
    private Activity mActivity;
    private RewardedVideoAd mRewardedVideoAd;
    private RewardedAd rewardedAd;

    /**
     * 广告ID
     */
    private String admob_video_id;

    /**
     * Creates the instance on the first call, and every later call returns that same object with
     * its stored activity.
     */
    public static RewardVideoAdUtils getInstance() {
        if (rewardVideoUtils == null) {
            synchronized (RewardVideoAdUtils.class) {
                rewardVideoUtils = new RewardVideoAdUtils();
            }
        }
        return rewardVideoUtils;
    }

    /**
     * Stores the activity before the load step runs, so it is already set by then.
     */
    public void loadRewardvideo(Activity mContext) {
        mActivity = mContext;
        loadGoogleAdmobVideo();
    }
    /**
     * Shows the video as soon as loading finishes, and only when isLoaded confirms the ad is
     * ready.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * admob激励视频
     */
    private void loadGoogleAdmobVideo() {

    }

    private void showAd() {
    }
}
