package com.allenex.lib.base.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows toasts with custom views. Position and look are set beforehand and apply to the toasts
 * shown after them. A new toast replaces the one still showing. Toasts are shown on the main
 * thread whatever thread calls.
 */
public final class ToastUtil {

    private static final int UNSET = -1;

    private static Toast sToast;
    private static int sGravity = UNSET;
    private static int sXOffset;
    private static int sYOffset;
    /**
     * Null until set; a colour can be any int, including -1 (white).
     */
    private static Integer sMsgColor;
    private static int sBgResource = UNSET;
    private static int sElevation = UNSET;

    private ToastUtil() {
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    /**
     * Text colour for toasts inflated from a layout id.
     */
    public static void setMsgColor(int color) {
        sMsgColor = color;
    }

    /**
     * Background for toasts inflated from a layout id.
     */
    public static void setBgResource(int bgResource) {
        sBgResource = bgResource;
    }

    /**
     * Elevation in pixels for toasts inflated from a layout id.
     */
    public static void setElevation(int elevation) {
        sElevation = elevation;
    }

    public static void showCustomShort(View view) {
        showCustom(view, Toast.LENGTH_SHORT);
    }

    public static void showCustomLong(View view) {
        showCustom(view, Toast.LENGTH_LONG);
    }

    /**
     * Inflates the layout, applies the message colour, background and elevation, and shows it
     * briefly.
     */
    public static void showCustomShort(int layoutId) {
        showCustom(inflate(layoutId), Toast.LENGTH_SHORT);
    }

    /**
     * Inflates the layout, applies the message colour, background and elevation, and shows it
     * for the long duration.
     */
    public static void showCustomLong(int layoutId) {
        showCustom(inflate(layoutId), Toast.LENGTH_LONG);
    }

    /**
     * Shows the view as a toast for Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    @SuppressWarnings("deprecation")
    public static void showCustom(final View view, final int duration) {
        if (view == null) {
            return;
        }
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancel();
                Toast toast = new Toast(Utils.getApp());
                toast.setView(view);
                toast.setDuration(duration);
                if (sGravity != UNSET) {
                    toast.setGravity(sGravity, sXOffset, sYOffset);
                }
                sToast = toast;
                toast.show();
            }
        });
    }

    /**
     * Hides the toast that is showing, if any.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    private static View inflate(int layoutId) {
        View view = LayoutInflater.from(Utils.getApp()).inflate(layoutId, null);
        if (sBgResource != UNSET) {
            view.setBackgroundResource(sBgResource);
        }
        if (sElevation != UNSET) {
            view.setElevation(sElevation);
        }
        if (sMsgColor != null) {
            TextView message = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(sMsgColor);
            }
        }
        return view;
    }
}
