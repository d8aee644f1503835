package com.allenex.lib.track.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.allenex.lib.base.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 系统信息: free memory, free storage, CPU load and the device's user-visible name, as sent with
 * operation and marketing events. Every method returns a value instead of throwing; a value that
 * cannot be read gives "" (sizes, name) or 0 (CPU).
 */
public final class SystemUtils {

    private SystemUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 可用内存, e.g. "1.52 GB".
     */
    public static String getAvailMemory() {
        try {
            ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return formatSize(memoryInfo.availMem);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 内部存储可用空间, e.g. "23.40 GB".
     */
    public static String getAvailableInternalStorageSize() {
        return getAvailableSize(Environment.getDataDirectory());
    }

    /**
     * 扩展存储可用空间; "" when no external storage is mounted.
     */
    public static String getAvailableExternalStorageSize() {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return "";
            }
            return getAvailableSize(Environment.getExternalStorageDirectory());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * CPU 使用率 in percent (0 - 100, two decimals), measured over a short interval from
     * /proc/stat. Returns 0 when /proc/stat cannot be read (it is closed to apps from Android 8).
     */
    public static float getCpuUsedRatio() {
        try {
            long[] first = readCpuTimes();
            Thread.sleep(100);
            long[] second = readCpuTimes();
            if (first == null || second == null) {
                return 0;
            }
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            if (total <= 0) {
                return 0;
            }
            float ratio = (total - idle) * 100f / total;
            return Math.round(ratio * 100) / 100f;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设备名称 as the user set it (Settings "device_name", then the Bluetooth name), falling back
     * to the model name.
     */
    public static String getDeviceUserName() {
        String name = null;
        try {
            Context context = Utils.getApp();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
            }
            if (TextUtils.isEmpty(name)) {
                name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            }
        } catch (Exception ignored) {
            // Falls through to the adapter name or the model.
        }
        if (TextUtils.isEmpty(name)) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    name = adapter.getName();
                }
            } catch (Exception ignored) {
                // No Bluetooth, or the permission is missing.
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = Build.MODEL;
        }
        return name == null ? "" : name;
    }

    private static String getAvailableSize(File path) {
        try {
            if (path == null) {
                return "";
            }
            StatFs statFs = new StatFs(path.getPath());
            return formatSize(statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return {total, idle} jiffies of the first "cpu" line of /proc/stat, or null
     */
    private static long[] readCpuTimes() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu")) {
                return null;
            }
            String[] parts = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // Fields: user nice system idle iowait irq softirq ...; idle and iowait count as idle.
            long idle = Long.parseLong(parts[4]) + (parts.length > 5 ? Long.parseLong(parts[5]) : 0);
            return new long[]{total, idle};
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
        }
    }

    private static String formatSize(long bytes) {
        if (bytes < 0) {
            return "";
        }
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
