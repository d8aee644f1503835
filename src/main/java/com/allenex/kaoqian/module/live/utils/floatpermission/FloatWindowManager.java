/*
 * One shared instance answers whether the app may draw overlay windows and opens the system
 * settings screen where that is granted.
 */
package com.allenex.kaoqian.module.live.utils.floatpermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps, which the small floating player needs.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean checkPermission(Context context) {
        // Below Android 6.0 there is no runtime overlay check, so the answer is true without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void toPermissionPage(Context context) {
        // The package: URI opens this app's own entry, and NEW_TASK lets a non-activity Context
        // start the screen.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
