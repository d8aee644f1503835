/*
 * Reports rapid repeat clicks: a click is a duplicate when it falls within the threshold of the
 * last accepted click, held in one static timestamp shared by every caller.
 */
package com.allenex.kaoqian.module.live.utils;

/**
 * 类描述：用户快速点击过滤工具类
 */
public class UserClickFilterUtils {

    private static final String TAG = "UserClickFilterUtils";
    private static final int DEFAULT_INTERVAL_THRESHOLD = 500;

    private static long lastClickTime;

    public static boolean isDuplicationClick() {
        return isDuplicationClick(DEFAULT_INTERVAL_THRESHOLD);
    }

    public static boolean isDuplicationClick(int intervalThreshold) {
        long currentTime = System.currentTimeMillis();
        boolean isDuplication;
        // 只有非重复点击才记录点击时间
        if (currentTime - lastClickTime > intervalThreshold) {
            lastClickTime = currentTime;
            isDuplication = false;
        } else {
            isDuplication = true;
        }
        return isDuplication;
    }


}
