package com.allenex.lib.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Full width of the display, including system decorations.
     */
    public static int getScreenWidth() {
        return getRealSize().x;
    }

    /**
     * Full height of the display, including system decorations.
     */
    public static int getScreenHeight() {
        return getRealSize().y;
    }

    /**
     * Width available to the application.
     */
    public static int getAppScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height available to the application.
     */
    public static int getAppScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the app is shown in landscape orientation.
     */
    public static boolean isLandscape() {
        return Utils.getApp().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The diagonal of the display in inches, one decimal ("6.1"), from its real size in pixels and
     * its dots per inch.
     */
    public static String getScreenPhysicalSize() {
        Point size = getRealSize();
        DisplayMetrics dm = Utils.getApp().getResources().getDisplayMetrics();
        float xdpi = dm.xdpi > 0 ? dm.xdpi : dm.densityDpi;
        float ydpi = dm.ydpi > 0 ? dm.ydpi : dm.densityDpi;
        if (xdpi <= 0 || ydpi <= 0) {
            return "";
        }
        double width = size.x / xdpi;
        double height = size.y / ydpi;
        return String.format(java.util.Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    @SuppressWarnings("deprecation")
    private static Point getRealSize() {
        Point point = new Point();
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            point.x = getAppScreenWidth();
            point.y = getAppScreenHeight();
        } else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }
}
