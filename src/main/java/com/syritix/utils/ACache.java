/*
 * A small string cache stored as one file per key under the app cache directory. put writes an
 * expiry time and the value to a temporary file, then renames it into place. getAsString reads the
 * expiry line back, deletes expired entries and returns the rest. Reads, writes and clear are
 * synchronized on the instance, and each call to get() creates a separate instance with its own
 * lock.
 */
package com.syritix.utils;

import android.content.Context;

import com.syritix.application.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 字符串文件缓存（应用缓存目录下的 ACache/），可带过期时间。
 * 文件第一行是过期时刻（毫秒，0 = 不过期），其余是内容。
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";
    private static final String OFFLINE_DIR = "offline";

    private final File mDir;

    /**
     * Each call builds a new instance over the same directory, creating the directory if needed.
     */
    public static ACache get(Context context) {
        return new ACache(getCachaePath(context));
    }

    private ACache(File dir) {
        mDir = dir;
    }

    /**
     * 缓存目录（也用来存放下载中的离线包）
     */
    public static File getCachaePath(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 解压后的离线网页包根目录（按版本号分子目录）
     */
    public static File getOfflineDir() {
        // Lives under the files directory rather than the cache directory, so clear() does not
        // remove it.
        File dir = new File(MyApplication.getMyApplication().getFilesDir(), OFFLINE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File keyFile(String key) {
        // The file name is the key's hashCode in decimal, which gives any string key a plain file
        // name.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        // Example: 60 seconds gives now plus 60000ms, and the long multiplier keeps large spans
        // from overflowing int.
        write(key, value, System.currentTimeMillis() + saveTimeSeconds * 1000L);
    }

    private synchronized void write(String key, String value, long expireAt) {
        // A null value removes the entry instead of writing one.
        if (value == null) {
            keyFile(key).delete();
            return;
        }
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        // Written beside the target and renamed only after a complete write, so a failed write
        // leaves the previous entry as it was.
        File tmp = new File(mDir, keyFile(key).getName() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            // The first line is the expiry time, 0 for entries that never expire; the value
            // follows unchanged and may itself contain newlines.
            writer.write(expireAt + "\n");
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return;
        }
        tmp.renameTo(keyFile(key));
    }

    /**
     * 缓存内容；没有或已过期时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = keyFile(key);
        if (!file.exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        long expireAt;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            // On an empty file readLine returns null, and the resulting exception lands in the
            // catch and returns null, the same as a malformed number.
            expireAt = Long.parseLong(reader.readLine().trim());
            char[] buf = new char[8192];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Expired entries are removed on read, so later calls do not parse them again.
        if (expireAt != 0 && System.currentTimeMillis() > expireAt) {
            file.delete();
            return null;
        }
        return sb.toString();
    }

    /**
     * 清空缓存目录
     */
    public synchronized void clear() {
        delete(mDir);
        // Recreates the directory so later writes have a place to go.
        mDir.mkdirs();
    }

    /**
     * Depth-first: children are deleted before their directory, since a non-empty directory cannot
     * be deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
