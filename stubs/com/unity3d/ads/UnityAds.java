/*
 * Stand-in for the Unity Ads service, which no registry here serves: it offers the placements
 * named in the system property unityads.placements (default "video") and "shows" a ready one by
 * reporting its start and finish to the listener.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        ready.clear();
        for (String placement : System.getProperty("unityads.placements", "video").split(",")) {
            ready.add(placement);
            listener.onUnityAdsReady(placement);
        }
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (isReady(placementId)) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
        }
    }
}
