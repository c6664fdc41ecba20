/*
 * Tests UnzipTask with zips built in memory: entries land under a folder in external storage, the
 * listener hears started then finished, and an entry whose path leaves the folder halts extraction
 * with no finished event.
 */
package com.mojang.minecraftpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnzipTaskTest {
    /**
     * Records listener calls in order; the list is fresh per test since JUnit creates a new
     * instance for each.
     */
    private final List<String> events = new ArrayList<>();

    /** Extracts a zip of the given names, each holding its own name as bytes, into folder. */
    private void unzip(String folder, String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        // Makes the background work run inline so only main-looper callbacks remain for idle to
        // deliver.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UnzipTask task = new UnzipTask(new ByteArrayInputStream(bytes.toByteArray()), folder);
        task.setListener(new UnzipTask.UnzipListener() {
            @Override
            public void onUnzipFinished() {
                events.add("finished");
            }

            @Override
            public void onUnzipStarted() {
                events.add("started");
            }
        });
        task.execute();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extractsFilesOfSubfolderWithoutDirectoryEntries() throws Exception {
        // Only file entries are written, so the task has to create target/sub itself.
        unzip("target", "sub/a.txt", "sub/b.txt");

        File target = new File(Environment.getExternalStorageDirectory(), "target");
        assertArrayEquals("sub/a.txt".getBytes(), Files.readAllBytes(new File(target, "sub/a.txt").toPath()));
        assertArrayEquals("sub/b.txt".getBytes(), Files.readAllBytes(new File(target, "sub/b.txt").toPath()));
        assertEquals(List.of("started", "finished"), events);
    }

    @Test
    public void entryOutsideTargetStopsExtractionWithoutFinishing() throws Exception {
        // ../outside.txt would resolve beside target, one level up in external storage.
        unzip("target", "first.txt", "../outside.txt", "later.txt");

        File target = new File(Environment.getExternalStorageDirectory(), "target");
        assertArrayEquals("first.txt".getBytes(), Files.readAllBytes(new File(target, "first.txt").toPath()));
        assertFalse(new File(target, "../outside.txt").exists());
        // later.txt follows the bad entry, so its absence shows extraction stopped there instead
        // of skipping it.
        assertFalse(new File(target, "later.txt").exists());
        // Only started fires: the listener is never told extraction finished.
        assertEquals(List.of("started"), events);
    }
}
