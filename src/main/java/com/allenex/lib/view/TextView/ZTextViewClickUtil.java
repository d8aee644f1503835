/*
 * Flags any call within 500 ms of the last accepted click, using one static timestamp shared by
 * all callers.
 */
package com.allenex.lib.view.TextView;

public class ZTextViewClickUtil {

    private static long lastClickTime;

    /**
     * 是否快速点击
     *
     * @return
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so clicks at 0, 300 and 600 ms return false,
        // true and false.
        lastClickTime = time;
        return false;
    }
}
