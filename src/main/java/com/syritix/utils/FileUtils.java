/*
 * File helpers on the local file system: streaming an input into a file under Constant.PATH_DATA,
 * recursive deletion with or without failure reporting, creating files together with their parent
 * folders, writing and reading UTF-8 text, and opening bundled assets. Most methods report failure
 * as null, false or a printed stack trace. The exceptions are deleteFileOrDirectory and
 * openAssetFile, which throw.
 */
package com.syritix.utils;

import android.content.Context;

import com.syritix.base.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * 把输入流写到 Constant.PATH_DATA 下的 dir/name，返回写好的文件；失败返回 null
     */
    public File WriteFile(String dir, String name, InputStream input) {
        // A null stream yields null before any folder is created.
        if (input == null) {
            return null;
        }
        File folder = new File(Constant.PATH_DATA, dir);
        File file = new File(folder, name);
        try {
            // exists() is checked first because mkdirs returns false when nothing was created,
            // which would make an existing folder look like a failure.
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1.
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            }
            return file;
        } catch (IOException e) {
            // The partly written file is removed, so a failed copy leaves no truncated file
            // behind.
            file.delete();
            return null;
        } finally {
            // The caller's stream is closed on every path inside the try, including the early
            // return when the folder cannot be made.
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so files skip the loop. Directories are emptied
        // depth-first before they delete themselves, and any delete failure is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDirectory(child);
            }
        }
        // Unlike deleteFile, the first entry that cannot be deleted aborts the whole walk with an
        // IOException naming it.
        if (!file.delete()) {
            throw new IOException("Cannot delete " + file.getAbsolutePath());
        }
    }

    public static boolean createFile(File file) {
        try {
            File parent = file.getParentFile();
            // The mkdirs result is ignored; a parent that still does not exist shows up as
            // createNewFile's IOException, giving false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file counts as success and is left untouched.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static void writeFile(String path, String text, boolean append) {
        File file = new File(path);
        // append false truncates the file and true adds to its end. Errors are only printed, so
        // the caller cannot tell that the write failed.
        createFile(file);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static InputStream openAssetFile(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }

    /**
     * 读出整个文件的文本内容；失败返回 null
     */
    public static String getFileOutputString(String path) {
        // The whole file is buffered in memory and decoded as UTF-8; a missing or unreadable file
        // gives null.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
