/*
 * Receives page load start, finish and error events, each with its URL.
 */
package com.allenex.lib.webview.interfaces;

/**
 * @note 页面状态监听
 */
public interface OnPageStatusListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(int errorCode, String description, String failingUrl);

}
