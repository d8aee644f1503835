package com.example.asd.playerlib.player;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The player library's log: one switch per level; ROOT is the folder a player keeps its files in.
 * Each record (event, success flag and values) also goes to the listener set by a player.
 */
public class LogRecord {
    private static final String TAG = "DaMediaPlayer";

    public static String ROOT;
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;

    private static PlayerEventListener listener;

    public static void setListener(PlayerEventListener playerEventListener) {
        listener = playerEventListener;
    }

    public static void d(Object source, String event, String success, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        d(source, event, success, map);
    }

    public static void d(Object source, String event, String success, Map<String, String> values) {
        Map<String, String> map = new HashMap<>();
        if (values != null) {
            map.putAll(values);
        }
        map.put("Event", event);
        map.put("Success", success);
        if (listener != null) {
            listener.getPlayerInfo(map);
        }
        d(source, event, success, String.valueOf(values));
    }

    public static void d(Object source, String... values) {
        if (allowD) {
            Log.d(TAG, source.getClass().getSimpleName() + " " + String.join(" ", values));
        }
    }
}
