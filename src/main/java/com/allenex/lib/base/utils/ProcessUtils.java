package com.allenex.lib.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Which process of the application this is.
 */
public final class ProcessUtils {

    private static String sProcessName;

    private ProcessUtils() {
    }

    /**
     * The name of the current process, such as "com.allenex.kaoqian.phone" or
     * "com.allenex.kaoqian.phone:webview". When it cannot be found, the package name.
     */
    public static String getCurrentProcessName() {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                name = Application.getProcessName();
            } catch (RuntimeException e) {
                name = null;
            }
        }
        if (name == null || name.isEmpty()) {
            name = findByPid();
        }
        if (name == null || name.isEmpty()) {
            return Utils.getApp().getPackageName();
        }
        sProcessName = name;
        return name;
    }

    /**
     * Whether this is the process named after the package.
     */
    public static boolean isMainProcess() {
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Whether this is the process of the package with the given suffix, for example ":webview".
     */
    public static boolean isDesignationProcess(String processSuffix) {
        return (Utils.getApp().getPackageName() + processSuffix).equals(getCurrentProcessName());
    }

    private static String findByPid() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
