package com.allenex.lib.base.utils;

import android.util.Log;

/**
 * Short-named logging through android.util.Log. Messages below the level set by
 * {@link #init(int)} are dropped.
 */
public final class L {

    private static final String DEFAULT_TAG = "L";

    /**
     * The lowest android.util.Log priority that is written (Log.VERBOSE by default).
     */
    private static int sMinLevel = Log.VERBOSE;

    private L() {
    }

    /**
     * Sets the lowest priority written, using the android.util.Log constants (2 VERBOSE to
     * 7 ASSERT); for example 5 keeps warnings and errors only.
     */
    public static void init(int level) {
        sMinLevel = level;
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, DEFAULT_TAG, msg, null);
    }

    public static void v(String tag, Object msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, Object msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void i(Object msg) {
        log(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void i(String tag, Object msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void w(Object msg) {
        log(Log.WARN, DEFAULT_TAG, msg, null);
    }

    public static void w(String tag, Object msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void e(String tag, Object msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static void log(int priority, String tag, Object msg, Throwable tr) {
        if (priority < sMinLevel) {
            return;
        }
        String text;
        if (msg instanceof Throwable) {
            text = Log.getStackTraceString((Throwable) msg);
        } else {
            text = String.valueOf(msg);
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }
}
