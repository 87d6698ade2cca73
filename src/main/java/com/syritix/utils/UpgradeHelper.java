/*
 * Downloads an installer package and launches the system install screen for it. downLoadFile runs
 * a blocking OkHttp call and streams the body into a temporary file. Only after the whole body is
 * written is the temp file renamed to the final apk name, so a failed download leaves nothing
 * there. openFile then passes that file to the installer.
 */
package com.syritix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syritix.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 安装包下载与安装
 */
public class UpgradeHelper {

    /**
     * 下载安装包到 Constant.PATH_DATA/updata.apk（阻塞，在后台线程调用）；失败返回 null
     */
    public static File downLoadFile(Context context, String url) {
        File apk = new File(Constant.PATH_DATA + "updata.apk");
        File tmp = new File(Constant.PATH_DATA + "updata.apk.tmp");
        apk.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = HttpUtils.getOkhttpClick().newCall(request).execute()) {
            // An error status or a missing body returns null before anything is written.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partly written temp file so the next attempt starts fresh.
            tmp.delete();
            return null;
        }
        // The old apk is deleted first so the rename has no existing file in its way. If the
        // rename fails, null is returned.
        apk.delete();
        return tmp.renameTo(apk) ? apk : null;
    }

    /**
     * 打开系统安装界面（N 以上经 PhotoUtils 也用的 FileProvider，其路径需包含 Constant.PATH_DATA）
     */
    public static void openFile(Activity activity, File apk) {
        if (apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI cannot be handed to another app. A FileProvider content URI is
        // used instead, with read permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".photo.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
