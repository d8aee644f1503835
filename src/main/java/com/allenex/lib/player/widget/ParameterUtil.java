package com.allenex.lib.player.widget;

import java.util.ArrayList;
import java.util.List;

public class ParameterUtil {

    private ParameterUtil() {

    }

    public static String addUserIdOnPath(String starPath, String newParam) {
        String lowerCasePath = starPath.toLowerCase();
        if (!lowerCasePath.contains("http") || lowerCasePath.contains("127.0.0.1") || !lowerCasePath.contains(".m3u8")) {
            return starPath;
        }
        // A URL that already has a time parameter is returned unchanged, so it is never added
        // twice. For example, "a.m3u8" becomes "a.m3u8?time=5" and "a.m3u8?k=1" becomes
        // "a.m3u8?k=1&time=5".
        if (lowerCasePath.contains("?time=") || lowerCasePath.contains("&time=")) {
            return starPath;
        }
        if (lowerCasePath.contains("?")) {
            return starPath +  "&time=" + newParam;
        } else {
            return starPath + "?time=" + newParam;
        }
    }

    /**
     * Returns a new list in the same order and leaves the input untouched.
     */
    public static List<String> addUserIdOnPaths(List<String> starPaths, String newParam) {
        List<String> targetPaths = new ArrayList<>(starPaths.size());
        for (String path : starPaths) {
            targetPaths.add(addUserIdOnPath(path, newParam));
        }
        return targetPaths;
    }
}
