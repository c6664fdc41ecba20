/*
 * The launcher activity: starts Unity Ads through AdHelper, adds the banner window, and extracts
 * the bundled content zip into a folder under external storage, showing an interstitial once
 * extraction finishes.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.maxcraft.big.max.craft.city.prime.builder.aadia.R;

import java.io.IOException;

public class MainActivity extends Activity implements UnzipTask.UnzipListener {
    static final String CONTENT_ZIP = "content.zip";
    static final String CONTENT_FOLDER = "content";

    private AdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper = new AdHelper(this);
        AdHelper.createBanner(this);
        try {
            UnzipTask task = new UnzipTask(getAssets().open(CONTENT_ZIP), CONTENT_FOLDER);
            task.setListener(this);
            task.execute();
        } catch (IOException e) {
            Log.e("MainActivity", "open " + CONTENT_ZIP, e);
        }
    }

    @Override
    public void onUnzipStarted() {
        Toast.makeText(this, R.string.unzip_started, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnzipFinished() {
        Toast.makeText(this, R.string.unzip_finished, Toast.LENGTH_SHORT).show();
        adHelper.showInterstitial();
    }

    @Override
    protected void onDestroy() {
        adHelper.destroy();
        super.onDestroy();
    }
}
