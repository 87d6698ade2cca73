/*
 * Downloads a file over HTTP on a background thread into a directory, then, on the main thread,
 * starts a ZipExtractorTask that unpacks it into that same directory. Only when extraction
 * succeeds is the downloaded file deleted and the caller's listener told. A failed download ends
 * silently, and after a failed extraction the zip stays on disk and the listener is not called.
 */
package com.syritix.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载离线包 zip 到目标目录，下载完成后解压到同一目录并删除 zip
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, File> {

    private static final String TAG = "DownLoaderTask";

    private final String mUrl;
    private final String mOutDir;
    private final Context mContext;
    private final ZipExtractorTask.ZipOverListener mZipOverListener;

    public DownLoaderTask(String url, String outDir, Context context, ZipExtractorTask.ZipOverListener zipOverListener) {
        mUrl = url;
        mOutDir = outDir;
        mContext = context;
        mZipOverListener = zipOverListener;
    }

    @Override
    protected File doInBackground(Void... params) {
        HttpURLConnection conn = null;
        File file = null;
        try {
            File dir = new File(mOutDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            URL url = new URL(mUrl);
            String name = new File(url.getPath()).getName();
            file = new File(dir, name.isEmpty() ? "offline.zip" : name);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // An error status returns before the output file is opened, so nothing is written or
            // left behind.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "download " + mUrl + " failed", e);
            if (file != null) {
                // Removes a partly written file; the null result then makes onPostExecute do
                // nothing.
                file.delete();
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File zip) {
        if (zip == null) {
            return;
        }
        new ZipExtractorTask(zip.getAbsolutePath(), mOutDir, mContext, true, () -> {
            zip.delete();
            if (mZipOverListener != null) {
                mZipOverListener.zipOver();
            }
        }).execute();
    }
}
