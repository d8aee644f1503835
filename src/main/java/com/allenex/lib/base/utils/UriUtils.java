package com.allenex.lib.base.utils;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri helpers.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * A content uri for the file through the application's FileProvider (authority
     * "&lt;package&gt;.fileProvider"); a file uri when no such provider covers the file.
     */
    public static Uri file2Uri(File file) {
        if (file == null) {
            return null;
        }
        String authority = Utils.getApp().getPackageName() + ".fileProvider";
        try {
            return FileProvider.getUriForFile(Utils.getApp(), authority, file);
        } catch (IllegalArgumentException e) {
            L.w("UriUtils", "no FileProvider " + authority + " for " + file);
            return Uri.fromFile(file);
        }
    }
}
