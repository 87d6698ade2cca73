/*
 * Hashes a string's UTF-8 bytes to lowercase hex MD5 through MD5.getMessageDigest.
 */
package com.syritix.utils;

import java.nio.charset.StandardCharsets;

public class CipherUtils {

    public static String md5(String text) {
        return MD5.getMessageDigest(text.getBytes(StandardCharsets.UTF_8));
    }
}
