/*
 * Builds a one-line text summary of a throwable from its class name and message; a null throwable
 * gives an empty string.
 */
package com.allenex.lib.analytics.util;

import android.text.TextUtils;

public class ThrowableUtils {
    /**
     * 获取异常日志内容
     *
     * @param throwable 异常
     * @return 字符串
     */
    public static String throwable(Throwable throwable) {
        String value = "";
        if (throwable != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("Name: ");
            builder.append(throwable.getClass().getName());
            // A null or empty message is skipped, so an IOException without a message yields just
            // "Name: java.io.IOException" with no trailing separator.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                builder.append("; ");
                builder.append("Message: ");
                builder.append(throwable.getMessage());
            }
            value = builder.toString();
        }
        return value;
    }
}
