/*
 * Reports storage figures for a path: the total and free bytes of the filesystem holding it, read
 * through StatFs, and the summed length of the files under a directory, found by a recursive walk.
 * Each long-returning method catches exceptions, prints them and returns 0 (or the sum reached so
 * far). Each String twin passes that number to formatSpace for a one-decimal G, M or K label.
 */
package com.allenex.kaoqian.module.download.util;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    private static final String TAG = "StorageUtils";
    /**
     * Binary unit sizes used by formatSpace; A_GB is computed in int arithmetic, which fits
     * because 2^30 is below Integer.MAX_VALUE.
     */
    public static final int A_KB = 1024;
    public static final long A_MB = 1 * 1024 * 1024;
    public static final long A_GB = 1 * 1024 * 1024 * 1024;

    /**
     * 获取指定文件所在存储目录的总容量
     */
    public static long getTotalSize(String path) {
        long totalSize = 0;
        try {
            StatFs statFs = new StatFs(path);
            // API 18 added the long getters. Below it the int results are widened before
            // multiplying so large volumes don't overflow int, e.g. 4096-byte blocks × 1,000,000
            // blocks = 4,096,000,000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalSize = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            } else {
                totalSize = ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    public static String getTotalSpace(String path) {
        long totalSize = getTotalSize(path);
        return formatSpace(totalSize);
    }

    /**
     * 获取指定文件所在存储目录可用容量
     */
    public static long getAvailableSize(String path) {
        long availableSize = 0;
        try {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            } else {
                availableSize = ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableSize;
    }

    public static String getAvailableSpace(String path) {
        long availableSize = getAvailableSize(path);
        return formatSpace(availableSize);
    }

    public static long getOccupancySize(String path) {
        File file = new File(path);
        return getOccupancySize(file);
    }

    /**
     * 递归统计目录下所有文件的大小
     */
    public static long getOccupancySize(File file) {
        long occupancySize = 0;
        try {
            // listFiles gives null for a regular file or an unreadable directory, and the
            // resulting NullPointerException is caught. So a plain file path yields 0, not its
            // length.
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    occupancySize += getOccupancySize(files[i]);
                } else {
                    occupancySize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return occupancySize;
    }

    public static String getOccupancySpace(String path) {
        long occupancySize = getOccupancySize(path);
        return formatSpace(occupancySize);
    }

    public static String formatSpace(long size) {
        String suffix = null;
        double fSize = 0;
        // Zero or negative sizes, including the 0 the size methods return on failure,
        // short-circuit to "0K".
        if (size <= 0) {
            return "0K";
        }
        // Largest unit first: 1,610,612,736 bytes gives 1.5G, 5,242,880 gives 5.0M and 1,536 gives
        // 1.5K. Anything under 1 MB falls through to K, so 500 gives 0.5K.
        if (size >= A_GB) {
            suffix = "G";
            fSize = size / (double) A_GB;
            if (fSize >= 1) {
                return String.format("%.1f", Double.valueOf(fSize)) + suffix;
            }
        }
        if (size >= A_MB) {
            suffix = "M";
            fSize = size / (double) A_MB;
            if (fSize >= 1) {
                return String.format("%.1f", Double.valueOf(fSize)) + suffix;
            }
        }
        suffix = "K";
        fSize = size / (double) A_KB;
        return String.format("%.1f", Double.valueOf(fSize)) + suffix;
    }

}
