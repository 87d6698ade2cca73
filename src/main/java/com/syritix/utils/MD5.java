/*
 * Computes MD5 digests of files or byte arrays with MessageDigest and renders them as lowercase
 * hex through toHex; any failure gives null instead of an exception.
 */
package com.syritix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 文件的 MD5（小写十六进制），读取失败返回 null
     */
    public static String getMD5(File file) {
        // The file is read in 8 KB chunks, so large files are never loaded whole.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 字节数组的 MD5（小写十六进制）
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(buffer));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte yields two digits, high nibble first, and the 0x0f mask removes
            // sign-extended bits. Example: byte -93 (0xA3) >> 4 is -6, and & 0x0f gives 10, 'a';
            // the low nibble is 3, giving "a3". A 16-byte digest gives 32 characters.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
