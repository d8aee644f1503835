package com.example.asd.playerlib.player;

import android.util.Log;

/**
 * The player library's log: one switch per level; ROOT is the folder a player keeps its files in.
 */
public class LogRecord {
    private static final String TAG = "DaMediaPlayer";

    public static String ROOT;
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;

    public static void d(Object source, String... values) {
        if (allowD) {
            Log.d(TAG, source.getClass().getSimpleName() + " " + String.join(" ", values));
        }
    }
}
