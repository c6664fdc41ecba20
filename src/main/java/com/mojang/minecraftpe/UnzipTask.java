/*
 * Extracts a zip stream into a folder under external storage on a background thread and reports
 * start and finish to an optional listener. The constructor creates the target folder, and
 * execution then runs onPreExecute, unzip, then onPostExecute. An extraction error is logged and
 * cancels the task, so the finish callback fires only when extraction completed.
 */
package com.mojang.minecraftpe;

import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UnzipTask extends AsyncTask<Void, Void, Void> {

    interface UnzipListener {
        void onUnzipFinished();
        void onUnzipStarted();
    }

    private InputStream mZipFile;
    private String pathUnzipFolder;

    private UnzipListener listener;

    /**
     * _dirChecker with an empty suffix checks the same root again and retries mkdirs.
     */
    UnzipTask(InputStream zip, String pathToUnzip) {
        mZipFile = zip;
        pathUnzipFolder = getExternalStorageFolder(pathToUnzip);
        _dirChecker("");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A failure, including a rejected entry, stops extraction there and leaves the files
        // already written.
        try {
            unzip(mZipFile, new File(pathUnzipFolder));
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            cancel(false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if(listener!=null){
            listener.onUnzipFinished();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(listener!=null){
            listener.onUnzipStarted();
        }
    }

    /**
     * Must be called before execute for onUnzipStarted to be delivered.
     */
    void setListener(UnzipListener listener) {
        this.listener = listener;
    }

    @NonNull
    private String getExternalStorageFolder(String fileName) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!mediaStorageDir.exists())
            if (!mediaStorageDir.mkdirs()) {
                Log.d("App", "failed to create directory");
            }
        return mediaStorageDir.getAbsolutePath();
    }

    private void _dirChecker(String dir) {
        File f = new File(pathUnzipFolder + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    private void unzip(InputStream zipfileStream, final File targetDirectory) throws IOException {
        try (ZipInputStream zis = new ZipInputStream(zipfileStream)) {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The trailing separator stops a sibling such as target2 from passing the prefix test
            // for target.
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // refuse entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    throw new IOException("Entry outside target directory: " + ze.getName());
                // File entries create their parent, because an archive may omit directory entries.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, so each file receives only
                    // its own bytes.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
