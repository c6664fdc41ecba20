/*
 * Robolectric tests drive AdHelper against the stub UnityAds, which marks ready each
 * comma-separated placement in the unityads.placements property (default video) and reports start
 * and finish for a ready one. Tests check outcomes by counting exact messages logged under the
 * UnityAds or Ads tag, and one reads back the banner window's layout parameters.
 */
package com.mojang.minecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.google.android.gms.ads.AdView;
import com.maxcraft.big.max.craft.city.prime.builder.aadia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Counts entries for tag whose message equals message exactly, so a start logged twice yields
     * 2.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    private AdHelper readyHelper() {
        AdHelper helper = new AdHelper(activity);
        // Runs whatever the constructor queued on the main looper before the helper is used.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @After
    public void clearPlacements() {
        // System properties are shared across the JVM and read again on every UnityAds.initialize,
        // so a leftover value would change which placements later tests see.
        System.clearProperty("unityads.placements");
    }

    @Test
    public void showInterstitialShowsReadyVideoPlacement() {
        readyHelper().showInterstitial();

        assertEquals(1, logged("UnityAds", "onUnityAdsStart: video"));
        assertEquals(1, logged("UnityAds", "onUnityAdsFinish: video - COMPLETED"));
    }

    @Test
    public void rewardedPlacementIsNotRecordedAndShowInitializesAgain() {
        System.setProperty("unityads.placements", "rewardedVideo");
        AdHelper helper = readyHelper();
        helper.showInterstitial();
        // The test expects two ready messages for rewardedVideo: one from construction and one
        // from showInterstitial initializing again when no video placement was ready.
        assertEquals(2, logged("UnityAds", "onUnityAdsReady: rewardedVideo"));

        System.setProperty("unityads.placements", "video");
        helper.showInterstitial();
        // With video now listed, this show is expected only to re-initialize; idling lets that
        // run, and no video has started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, logged("UnityAds", "onUnityAdsStart: video"));
        helper.showInterstitial();
        assertEquals(1, logged("UnityAds", "onUnityAdsStart: video"));
    }

    @Test
    public void nothingShownOfflineOrAfterDestroy() {
        AdHelper helper = readyHelper();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network stands for being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        helper.showInterstitial();

        // Restoring the network leaves destroy as the only reason the next show does nothing.
        shadowOf(cm).setActiveNetworkInfo(network);
        helper.destroy();
        helper.showInterstitial();

        assertEquals(0, logged("UnityAds", "onUnityAdsStart: video"));
    }

    @Test
    public void createBannerAddsTopCentredWindowForHorengasAdUnit() {
        AdHelper.createBanner(activity);

        List<View> banners = WindowManagerGlobal.getInstance().getWindowViews().stream()
                .filter(view -> view instanceof AdView).collect(Collectors.toList());
        assertEquals(1, banners.size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) banners.get(0).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertEquals(PixelFormat.TRANSLUCENT, params.format);
        // AdSize.BANNER prints as 320x50, so the stub AdView logs loadAd, the horengas unit id,
        // then that size.
        assertEquals(1, logged("Ads", "loadAd " + activity.getString(R.string.horengas) + " 320x50"));
    }
}
