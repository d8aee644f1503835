package com.allenex.lib.base.utils;

public final class CleanUtils {

    private CleanUtils() {
    }

    /**
     * Deletes everything in the application's internal cache directory.
     */
    public static boolean cleanInternalCache() {
        return FileUtils.deleteAllInDir(Utils.getApp().getCacheDir().getAbsolutePath());
    }
}
