/*
 * Stand-in for the Unity Ads service's logger, which no registry here serves: writes to the
 * Android log under the tag UnityAds.
 */
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
