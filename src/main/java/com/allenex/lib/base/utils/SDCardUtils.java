package com.allenex.lib.base.utils;

import android.os.Environment;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    /**
     * Whether the shared external storage is mounted for reading and writing.
     */
    public static boolean checkSDCardStatus() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
