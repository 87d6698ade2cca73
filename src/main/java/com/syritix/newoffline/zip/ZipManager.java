/*
 * Extracts each entry of a zip file into a directory, synchronously on the calling thread, and
 * reports through an IZipCallback. The callback sees onStart first, then one onProgress per entry,
 * then onFinish with the outcome.
 */
package com.syritix.newoffline.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具：在调用线程上把 zip 解压到目标目录
 */
public class ZipManager {

    public static void unzip(String zipPath, String outDir, IZipCallback callback) {
        callback.onStart();
        boolean success = false;
        File out = new File(outDir);
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // The trailing separator makes the prefix check below reject a sibling such as
            // /data/pkg2 when outDir is /data/pkg, since both begin with the same text.
            String outPath = out.getCanonicalPath() + File.separator;
            // At least 1 so an empty zip cannot divide by zero; with 3 entries progress goes 33,
            // 66, 100.
            int total = Math.max(zipFile.size(), 1);
            int done = 0;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(out, entry.getName());
                // An entry whose resolved path leaves the directory, such as ../x, stops the whole
                // extraction as a failure; files already written stay.
                if (!target.getCanonicalPath().startsWith(outPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = zipFile.getInputStream(entry);
                         OutputStream os = new FileOutputStream(target)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
                done++;
                callback.onProgress(done * 100 / total);
            }
            success = true;
        } catch (IOException e) {
            // An IOException from opening, reading, writing or the path check ends here, so
            // onFinish then gets false.
            e.printStackTrace();
        }
        callback.onFinish(success);
    }
}
