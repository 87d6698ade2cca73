// Stands in for com.unity3d.ads.UnityAds (Unity Ads 3.x). Here no ad ever fills.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Initialization succeeds and records the listener, but no placement ever becomes ready: isReady() is false,
 * onUnityAdsReady is never called, and show() reports SHOW_ERROR to the listeners (on the main thread).
 */
public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        addListener(listener);
        initialize(activity, gameId, testMode);
    }

    /**
     * Only a flag is set here: the game id and test mode are ignored and initialization never
     * fails, whereas the real Unity Ads can report an initialization error to its listeners.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * This is always false in this stub; in the real Unity Ads it turns true once the placement's
     * ad has loaded.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static synchronized void setListener(IUnityAdsListener listener) {
        listeners.clear();
        addListener(listener);
    }

    public static synchronized void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static synchronized void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String placementId) {
        final UnityAdsError error = initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
        final String message = "Placement " + placementId + " is not ready";
        MAIN.post(() -> {
            List<IUnityAdsListener> current;
            synchronized (UnityAds.class) {
                current = new ArrayList<>(listeners);
            }
            for (IUnityAdsListener listener : current) {
                listener.onUnityAdsError(error, message);
            }
        });
    }
}
