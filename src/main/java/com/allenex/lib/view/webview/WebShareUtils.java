/*
 * Process-wide holder for a single WebShareCallBack; setCallBack replaces any earlier one.
 */
package com.allenex.lib.view.webview;

/**
 * Description :分享WebUtils
 */
public class WebShareUtils {

    private static final WebShareUtils instance = new WebShareUtils();
    private WebShareCallBack callBack;

    public WebShareCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(WebShareCallBack callBack) {
        this.callBack = callBack;
    }

    private WebShareUtils() {
    }

    public static WebShareUtils getInstance() {
        return instance;
    }


    /**
     * Forwards the type to the current callback, or drops it silently when none is registered.
     */
    public void webShareCallBack(int type) {
        if (callBack != null) {
            callBack.callBack(type);
        }
    }
}
