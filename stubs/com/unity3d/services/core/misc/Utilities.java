/*
 * Stand-in for the Unity Ads service's helpers, which no registry here serves: runs a task on the
 * main looper.
 */
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
