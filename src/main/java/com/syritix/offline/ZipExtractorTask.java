/*
 * Runs ZipManager.unzip on a background thread and reports only success, through ZipOverListener
 * on the main thread; progress callbacks are ignored.
 */
package com.syritix.offline;

import android.content.Context;
import android.os.AsyncTask;

import com.syritix.newoffline.zip.IZipCallback;
import com.syritix.newoffline.zip.ZipManager;

import java.io.File;

/**
 * 后台解压 zip 到目标目录，完成后在主线程回调 zipOver()
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {

    public interface ZipOverListener {
        void zipOver();
    }

    private final File mInput;
    private final File mOutput;
    private final ZipOverListener mZipOverListener;

    /** replaceAll: every caller asks for it, and the files in the zip always replace those on disk */
    public ZipExtractorTask(String in, String out, Context context, boolean replaceAll, ZipOverListener zipOverListener) {
        mInput = new File(in);
        mOutput = new File(out);
        mZipOverListener = zipOverListener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A one-element array lets the anonymous callback store its result, since locals it
        // captures must stay effectively final; unzip calls onFinish before returning, so the
        // value is set by the return below.
        boolean[] success = new boolean[1];
        ZipManager.unzip(mInput.getPath(), mOutput.getPath(), new IZipCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percentDone) {
            }

            @Override
            public void onFinish(boolean ok) {
                success[0] = ok;
            }
        });
        return success[0];
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // A failed extraction calls nothing, so a listener never learns of failure.
        if (success && mZipOverListener != null) {
            mZipOverListener.zipOver();
        }
    }
}
