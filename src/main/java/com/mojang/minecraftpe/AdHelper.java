/*
 * Shows Unity Ads interstitials for an activity and places a Google Mobile Ads banner straight
 * onto the window manager. The activity constructor starts Unity Ads with a listener, and that
 * listener's ready callback records which placement to use. showInterstitial later shows that
 * placement when it is ready, the helper is not paused and a network is up; otherwise it
 * initializes again. createBanner uses a separate private constructor that loads a banner and adds
 * it as a window, keeping no reference to it.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.maxcraft.big.max.craft.city.prime.builder.aadia.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;

class AdHelper {
    private final String appId = "YOUR_UNITY_GAME_ID";
    private Activity _activity;
    /**
     * Set only by destroy and never cleared, so after destroy displayUnityInterstitial shows
     * nothing.
     */
    private boolean isPaused = false;

    /**
     * Chooses the banner gravity in setPos; 2 and any value outside 1 to 6 get the default.
     */
    private int position = 2;

    /**
     * Used only on the banner path; the activity constructor leaves context, layoutParams and
     * adUnitId null.
     */
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Stays null until onUnityAdsReady reports one of the interstitial zone names.
     */
    private String interstitialPlacementId;
    private String adUnitId;

    AdHelper(Activity activity) {
        this._activity = activity;
        new Handler();
        this.init();

    }

    /**
     * Reached only through createBanner, and does all its work in initView.
     */
    private AdHelper(Context context, int position, String bannerId) {
        this.context = context;
        this.position = position;

        this.adUnitId = bannerId;
        this.initView();
    }

    private void init() {
        initUnityInterstitial();
    }

    /**
     * When the placement is not ready, nothing is shown on this call; initializing again lets a
     * later ready callback record a placement for the next call.
     */
    void showInterstitial() {
        if (UnityAds.isReady(interstitialPlacementId)) {
            displayUnityInterstitial();
        } else {
            initializeAds();
        }
    }

    private void initializeAds() {
        UnityAds.initialize(_activity, appId, new UnityAdsListener(), false);

    }

    private void initUnityInterstitial() {
        UnityAds.initialize(_activity, appId, new UnityAdsListener(), false);
    }

    private void showNativeUnityInterstitial() {
        UnityAds.show(_activity, interstitialPlacementId);
    }

    private void setUnityInterstitialInvoke() {

    }

    /**
     * Pause and network are checked before readiness, so a destroyed helper or an offline device
     * silently shows nothing.
     */
    private void displayUnityInterstitial() {
        if ((!this.isPaused) && this.isOnline()) {
            setUnityInterstitialInvoke();

            if (UnityAds.isReady(interstitialPlacementId)) {
                showNativeUnityInterstitial();
            } else {
                setUnityInterstitialInvoke();
            }
        }
    }

    /**
     * A network that is still connecting counts as online; no active network gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    void destroy() {
        this.isPaused = true;
    }

    /**
     * The ad unit comes from the string resource horengas, and position 2 takes setPos's default
     * branch.
     */
    static void createBanner(Context context) {
        new AdHelper(context, 2, context.getResources().getString(R.string.horengas));
    }


    /**
     * setPos must run after the params object exists because it writes its gravity. The window is
     * not focusable, so it does not take key focus from the activity, and layout limits are lifted
     * so it may extend past the screen.
     */
    private void initView() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setPos();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        AdView adView = new AdView(context);

        adView.setAdSize(AdSize.BANNER); // For banner ads
        adView.setAdUnitId(this.adUnitId);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        wm.addView(adView, layoutParams);
    }

    /**
     * Positions 1, 3, 4, 5 and 6 each get their own fixed gravity; every other value falls to the
     * last branch.
     */
    private void setPos() {
        if (this.position == 1) {
            this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        } else if (this.position == 3) {
            this.layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (this.position == 4) {
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (this.position == 5) {
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (this.position == 6) {
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        }
    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String zoneId) {
            DeviceLog.debug("onUnityAdsReady: " + zoneId);
            // The placement id is written on the UI thread rather than on the callback's thread.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // only interstitial zones are remembered for later display
                    switch (zoneId) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                            interstitialPlacementId = zoneId;
                            break;
                        case "incentivizedZone":
                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            DeviceLog.debug("onUnityAdsStart: " + zoneId);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + zoneId + " - " + result);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
        }
    }
}
