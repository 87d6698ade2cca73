/*
 * Storage read and write permissions, grouped so they can be requested together.
 */
package com.syritix.base;

import android.Manifest;

public class NeedPermissions {

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
