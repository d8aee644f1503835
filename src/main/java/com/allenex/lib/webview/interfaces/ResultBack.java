/*
 * Channel for command results, by error code and command name, and for toasts.
 */
package com.allenex.lib.webview.interfaces;

public interface ResultBack {


    /**
     * 主动回调
     */
    void onResult(int errorCode, String commandName, Object result);

    void showToast(String toastMessage, boolean showByForce);
}
