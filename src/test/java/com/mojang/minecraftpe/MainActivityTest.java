/*
 * Starts MainActivity end to end under Robolectric and checks that the bundled content zip is
 * extracted under external storage, one AdView banner window exists, and the interstitial ran once
 * extraction finished.
 */
package com.mojang.minecraftpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startExtractsContentAddsBannerAndShowsInterstitial() throws Exception {
        // Runs the unzip task's background work synchronously on the calling thread, so the files
        // exist once setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Delivers what the task posted to the main looper, letting onUnzipFinished run.
        shadowOf(Looper.getMainLooper()).idle();

        File folder = new File(Environment.getExternalStorageDirectory(), MainActivity.CONTENT_FOLDER);
        assertArrayEquals("First level\n".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(folder, "levels/level1.txt").toPath()));
        assertArrayEquals("Second level\n".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(folder, "levels/level2.txt").toPath()));

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        assertEquals(1, windows.stream().filter(v -> v instanceof AdView).count());

        // The latest toast is the finish one, and the UnityAds finish log shows showInterstitial
        // reached the stub.
        assertEquals("Content extracted", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("UnityAds").stream()
                .anyMatch(log -> log.msg.equals("onUnityAdsFinish: video - COMPLETED")));
    }
}
