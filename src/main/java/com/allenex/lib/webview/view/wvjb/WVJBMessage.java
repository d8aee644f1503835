/*
 * Public-field holder for one bridge message; AIDLWebView reads its handlerName, callbackId and
 * data.
 */
package com.allenex.lib.webview.view.wvjb;

/**
 * java js通信 桥接类
 */
public class WVJBMessage {
    public Object data;
    public String callbackId;
    public String responseId;
    public Object responseData;
    public String handlerName;
}
