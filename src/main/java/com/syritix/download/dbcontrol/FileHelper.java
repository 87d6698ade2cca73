/*
 * Path helpers for downloads: the temporary directory under the app data path and a filter that
 * makes task IDs usable as file names.
 */
package com.syritix.download.dbcontrol;

import com.syritix.base.Constant;

/**
 * 下载文件路径工具
 */
public class FileHelper {

    /** 未下载完成的临时文件目录 */
    public static String getTempDirPath() {
        return Constant.PATH_DATA + "download_temp";
    }

    /** 去掉任务 ID 中不能用于文件名的字符 */
    public static String filterIDChars(String id) {
        // Removes each of \ / : * ? " < > | from the ID, e.g. "a/b:c" becomes "abc"; null becomes
        // an empty string.
        return id == null ? "" : id.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}
