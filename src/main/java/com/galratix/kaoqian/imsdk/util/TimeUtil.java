/*
 * Static helper for chat time labels; the private constructor prevents any instance.
 */
package com.galratix.kaoqian.imsdk.util;

public class TimeUtil {
    private TimeUtil() {
    }

    /**
     * 获取时间描述，目前总是返回空字符串
     *
     * @param time 时间：毫秒
     */
    public static String getChatTimeStr(long time) {
        String timeStr = "";

        return timeStr;
    }

}
