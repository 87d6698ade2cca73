/*
 * Converts between bytes and standard Base64 text through the platform encoder.
 */
package com.syritix.utils;

import java.io.UnsupportedEncodingException;

/**
 * 章节内容与分享链接使用的标准 Base64（无换行）
 */
public class Base64 {

    /**
     * DEFAULT decoding accepts line breaks in the input, while encode never writes them.
     */
    public static byte[] decode(String data) throws UnsupportedEncodingException {
        return android.util.Base64.decode(data.getBytes("US-ASCII"), android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
