/*
 * Copies a bundled asset into the app's internal files directory, then unpacks it there with
 * ZipExtractorTask and, once unpacking ends, saves a version string in shared preferences. A
 * second helper returns a whole asset as UTF-8 text, or null on any error.
 */
package com.syritix.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.syritix.base.Constant;
import com.syritix.offline.ZipExtractorTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    /**
     * 文件复制迁移 如果已经存在就不去复制了，复制后解压
     */
    public static void copyAssetsFile2Phone(Context activity, String fileName, final String ver) {

        try {
            InputStream is = activity.getAssets().open(fileName);
            String filesDir = activity.getFilesDir().getAbsolutePath();
            if (TextUtils.isEmpty(filesDir)) return;
            File file = new File(filesDir + "/" + fileName);
            // The copy is skipped when a non-empty file of that name already exists, but the
            // extraction below still runs on every call.
            if (!file.exists() || file.length() == 0) {
                FileOutputStream fos = new FileOutputStream(file);
                int len = -1;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                is.close();
                fos.close();
            }
            // Unpacks into filesDir itself; the listener saves ver under "offlineversion" in
            // "web_versions" only after extraction finishes.
            new ZipExtractorTask(filesDir + "/" + fileName, filesDir, activity, true,new ZipExtractorTask.ZipOverListener() {
                @Override
                public void zipOver() {
                    Log.i("", "zipOver: 内置包解压完成");
                    activity.getSharedPreferences("web_versions", Context.MODE_PRIVATE).edit().putString("offlineversion", ver).commit();
                    // Only when Constant.HOST contains "mcdn", logs each entry name in the files
                    // directory.
                    if (Constant.HOST.contains("mcdn")) {
                        Log.i("", "zipOver: 预制包解压成功");
                        String[] internalDataDir = activity.getFilesDir().list();
                        for (int i = 0; i < internalDataDir.length; i++) {
                            Log.i("", "zipOver: " + internalDataDir[i].toString());
                        }
                    }
                }
            }).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取assets 下的txt
     */
    public static String readAssetsTxt(Context context, String name) {
        try {
            //Return an AssetManager instance
            AssetManager assetManager = context.getAssets();
            //open file by name
            InputStream inputStream = assetManager.open(name);
            //find the size of file
            int length = inputStream.available();
            // The buffer is sized from available() and filled by one read call; the returned text
            // is that buffer decoded as UTF-8.
            byte[] buffer = new byte[length];
            //read the inputStream to buffer by size
            inputStream.read(buffer);
            inputStream.close();
            String FileString = new String(buffer, "utf-8");
            return FileString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, including a missing asset, so callers must handle null.
        return null;
    }
}
