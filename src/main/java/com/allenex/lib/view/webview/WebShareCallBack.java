/*
 * Receives the int share type forwarded by WebShareUtils.
 */
package com.allenex.lib.view.webview;

/**
 * Description : 分享WebView的回调
 */
public interface WebShareCallBack {
    void callBack(int type);
}
