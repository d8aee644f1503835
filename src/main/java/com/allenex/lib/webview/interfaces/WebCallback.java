/*
 * Adds command execution by level and key to the page callbacks, passing a ResponseCallback for
 * the result.
 */
package com.allenex.lib.webview.interfaces;

import android.content.Context;

public interface WebCallback extends WebPageCallback {

    void execute(Context context, int level, String key, Object params, ResponseCallback callback);

    /**
     * 获取command的级别
     */
    int getCommandLevel();

}
