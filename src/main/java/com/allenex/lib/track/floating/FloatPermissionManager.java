package com.allenex.lib.track.floating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.allenex.lib.track.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 悬浮窗权限管理: checks the "display over other apps" permission and opens the system screen that
 * grants it.
 */
public class FloatPermissionManager {

    public static FloatPermissionManager getInstance() {
        return SingletonHandler.INSTANCE;
    }

    private FloatPermissionManager() {
    }

    /**
     * @return true when the app may draw overlays (always true below API 23, where the manifest
     * permission is enough); false when the activity is gone
     */
    public boolean checkPermission(WeakReference<Activity> reference) {
        Activity activity = reference.get();
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(activity);
    }

    /**
     * Opens the system overlay-permission screen for this app. Does nothing when the activity is
     * gone or finishing.
     */
    public void applyPermission(WeakReference<Activity> reference) {
        Activity activity = reference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some systems have no such screen; the app's own settings page is the next best place.
            try {
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName())));
            } catch (ActivityNotFoundException e2) {
                LogUtils.e(e2, "无法打开悬浮窗权限设置页");
            }
        }
    }

    private static class SingletonHandler {
        private static final FloatPermissionManager INSTANCE = new FloatPermissionManager();
    }
}
