/*
 * Owns the single overlay window as static state shared by every call: the layout, its
 * LayoutParams, the WindowManager, and whether the view is currently added. createFloatWindow must
 * run first because hide, show and removeFloatWindow use what it sets up. hide and show remove and
 * re-add the same view with the same params, so the last dragged position is kept.
 */
package com.allenex.lib.track.floating;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.allenex.lib.base.utils.SizeUtils;

class FloatWindowManager {
    private static WindowManager.LayoutParams wmParams;
    private static FloatLayout mFloatLayout;
    private static WindowManager mWindowManager;
    private static boolean mHasShown;

    static void createFloatWindow(Context context) {
        wmParams = new WindowManager.LayoutParams();
        // This call also fills mWindowManager, which the display-metrics lookup below reads
        // directly, so it must come before that lookup.
        WindowManager windowManager = getWindowManager(context);
        //新建悬浮窗控件
        mFloatLayout = new FloatLayout(context);
        //设置LayoutParams(全局变量）相关参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            // API 24 up to Android O uses TYPE_PHONE directly. Older versions fall back to
            // TYPE_TOAST when the package lacks SYSTEM_ALERT_WINDOW.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                boolean hasPermission = (context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置悬浮窗口位置
        wmParams.gravity = Gravity.START | Gravity.TOP;
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Starts near mid-screen, measured from the top-left because of the gravity. On a 1080 x
        // 1920 display where 40 dp is 120 px, x = 540 - 120 = 420 and y = 960.
        wmParams.x = screenWidth / 2 - SizeUtils.dp2px(40);
        wmParams.y = screenHeight / 2;

        //设置悬浮窗口长宽数据
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mFloatLayout.setParams(wmParams);
        windowManager.addView(mFloatLayout, wmParams);
        mHasShown = true;
    }

    static void removeFloatWindow() {
        // isAttachedToWindow needs KitKat, so on older versions the view is assumed attached.
        boolean isAttached = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isAttached = mFloatLayout.isAttachedToWindow();
        }
        // Removal happens only while the view is shown. Afterwards mFloatLayout is null, so show
        // does nothing until createFloatWindow runs again.
        if (mHasShown && isAttached) {
            if (mWindowManager != null) {
                mWindowManager.removeView(mFloatLayout);
                mFloatLayout = null;
                mHasShown = false;
            }
        }
    }

    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    static void hide() {
        if (mHasShown) {
            // The mHasShown check avoids removing a view that is not added, which WindowManager
            // rejects with an exception.
            mWindowManager.removeViewImmediate(mFloatLayout);
        }
        mHasShown = false;
    }

    static void show() {
        if (mFloatLayout == null) {
            return;
        }
        if (!mHasShown) {
            mWindowManager.addView(mFloatLayout, wmParams);
        }
        mHasShown = true;
    }
}
