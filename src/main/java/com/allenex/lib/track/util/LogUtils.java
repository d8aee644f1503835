/*
 * Wraps the Orhanobut Logger with a process-wide switch. Debug, info, verbose, wtf, json, xml and
 * raw log output print only after debug(true), while error and warning output always print. Output
 * appears only where adapters have been registered through addAdapter.
 */
package com.allenex.lib.track.util;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

public class LogUtils {

    /**
     * Starts false, so the gated levels stay silent until debug is called.
     */
    private static boolean DEBUG;

    public static void debug(boolean debug) {
        DEBUG = debug;
    }

    public static void addAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void clearLogAdapters() {
        Logger.clearLogAdapters();
    }

    /**
     * Not gated by DEBUG; the returned Printer logs at any level regardless of the switch.
     */
    public static Printer t(String tag) {
        return Logger.t(tag);
    }

    public static void d(String message, Object... args) {
        if (DEBUG) Logger.d(message, args);
    }

    public static void e(String message, Object... args) {
        // Errors bypass the switch, so failures print even when DEBUG is false.
        Logger.e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void d(Object object) {
        if (DEBUG) Logger.d(object);
    }

    public static void i(String message, Object... args) {
        if (DEBUG) Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        if (DEBUG) Logger.v(message, args);
    }

    public static void wtf(String message, Object... args) {
        if (DEBUG) Logger.wtf(message, args);
    }

    public static void json(String json) {
        if (DEBUG) Logger.json(json);
    }

    public static void xml(String xml) {
        if (DEBUG) Logger.xml(xml);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        if (DEBUG) Logger.log(priority, tag, message, throwable);
    }
}
