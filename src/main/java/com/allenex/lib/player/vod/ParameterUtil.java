package com.allenex.lib.player.vod;

import java.util.ArrayList;
import java.util.List;

public class ParameterUtil {

    private ParameterUtil() {
    }

    /**
     * 在URL上添加时间参数
     *
     * @param path 网络地址
     * @return 映射后的url
     */
    public static String addUserIdOnPath(String path, String code) {
        // Matching runs on a lowered copy, but the original path is what gets returned and
        // extended.
        String url = path.toLowerCase();
        if (url.contains("http") && !url.contains("127.0.0.1") && url.contains(".m3u8")) {
            // An existing "time" query parameter counts, so calling this again never appends a second
            // parameter.
            if (url.contains("?time=") || url.contains("&time=")) {//已经添加参数则直接返回
                return path;
            }
            // Example: a.m3u8 becomes a.m3u8?time=X, while a.m3u8?k=1 becomes a.m3u8?k=1&time=X;
            // the code is not encoded.
            if (url.contains("?")) {
                return path + "&time=" + code;
            } else {
                return path + "?time=" + code;
            }
        }
        return path;
    }


    /**
     * 添加时间参数(批量)
     *
     * @param path 网络地址
     * @return 映射后的url
     */
    public static List<String> addUserIdOnPaths(List<String> path, String code) {
        // Output keeps input order and size.
        List<String> values = new ArrayList<>(path.size());
        for (String s : path) {
            values.add(addUserIdOnPath(s, code));
        }
        return values;
    }

}
