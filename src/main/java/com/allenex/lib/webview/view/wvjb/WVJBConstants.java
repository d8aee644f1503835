/*
 * Shared strings for the JavaScript bridge: the URL scheme and two marker substrings that
 * WVJBWebViewClient matches, a log tag, and an interface name.
 */
package com.allenex.lib.webview.view.wvjb;

/**
 * java js通信 桥接类
 */
public class WVJBConstants {
    public static final String INTERFACE = "WebViewJavascriptBridgeInterface";
    public static final String SCHEME = "wvjbscheme:";
    public static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";
    public static final String MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    public static final String TAG = "WebViewJavascriptBridge";

}
