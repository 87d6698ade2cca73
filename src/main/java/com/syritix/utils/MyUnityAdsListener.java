/*
 * Relays Unity Ads lifecycle callbacks through one shared instance to an optional app-level
 * listener. The SDK calls the IUnityAdsListener methods; start, finish and error each log, then
 * forward to the UnityAdsListener set with setUnityListener, so callbacks before registration are
 * only logged.
 */
package com.syritix.utils;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MyUnityAdsListener implements IUnityAdsListener {

    private UnityAdsListener listener;

    /**
     * Held weakly so this long-lived singleton does not keep the activity alive after it is
     * destroyed.
     */
    private WeakReference<Activity> activityRef;

    private static MyUnityAdsListener instance;

    private  String unity_pl = "yueduyechaping";

    /**
     * Only the first call creates the instance; later calls return it and ignore both arguments.
     */
    public static MyUnityAdsListener getInstance(Activity activity, String unity_pl){
        if (instance == null) {
            synchronized (MyUnityAdsListener.class) {
                if (instance == null) {
                    instance = new MyUnityAdsListener(activity,unity_pl);
                }
            }
        }
        return instance;
    }
    private MyUnityAdsListener(Activity activity, String unity_pl){
        this.activityRef = new WeakReference<>(activity);
        this.unity_pl = unity_pl;
    }


    @Override
    public void onUnityAdsReady(String placementId) {
        Log.i("TAG", "onUnityAdsReady: " + placementId);
        UnityAds.isReady(unity_pl);
    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.i("TAG", "onUnityAdsStart: " + s);
        if(listener != null ){
            listener.adStart();
        }
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        unity_pl = "";
        Log.i("TAG", "onUnityAdsFinish: " + s);
        if(listener != null ){
            listener.adFinish();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Log.i("TAG", "onUnityAdsError: " + s);
        if(listener != null ){
            listener.adError();
        }
    }

    /**
     * Implemented by the app to react to ad start, finish and error; no event details are passed.
     */
    public interface UnityAdsListener{
          void adStart();
          void adFinish();
          void adError();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setUnityListener(UnityAdsListener listener){
        this.listener = listener;
    }

}
