/*
 * Extracts every entry of a zip file into one folder. It creates the folder and any missing parent
 * directories, then copies each file entry in 8 KB chunks.
 */
package com.syritix.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipTool {

    /**
     * 把 zip 文件解压到 folderPath 目录
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        // An existing folder is used as is; failing to create a missing one aborts before the zip
        // is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folderPath);
        }
        // The canonical root ends with a separator, so a sibling such as /data/out2 fails the
        // prefix test for /data/out.
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                // An entry such as ../x resolves outside the folder and aborts the whole
                // extraction with IOException; files already written stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                // Directory entries only create the directory and write no data.
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Parents are created because a file entry can come before its directory entry, or
                // without one.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
