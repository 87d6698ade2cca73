package com.syritix.offline;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 后台解压 zip 到目标目录，完成后在主线程回调 zipOver()
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {

    private static final String TAG = "ZipExtractorTask";

    public interface ZipOverListener {
        void zipOver();
    }

    private final File mInput;
    private final File mOutput;
    private final boolean mReplaceAll;
    private final ZipOverListener mZipOverListener;

    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll, ZipOverListener zipOverListener) {
        mInput = new File(in);
        mOutput = new File(out);
        mReplaceAll = replaceAll;
        mZipOverListener = zipOverListener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (!mOutput.exists()) {
            mOutput.mkdirs();
        }
        try (ZipFile zipFile = new ZipFile(mInput)) {
            String outPath = mOutput.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(mOutput, entry.getName());
                if (!target.getCanonicalPath().startsWith(outPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !mReplaceAll) {
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry);
                     OutputStream os = new FileOutputStream(target)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "unzip " + mInput + " failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success && mZipOverListener != null) {
            mZipOverListener.zipOver();
        }
    }
}
