package com.allenex.lib.webview.view.wvjb;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.webview.interfaces.RequestHandler;
import com.allenex.lib.webview.interfaces.ResponseCallback;
import com.allenex.lib.webview.view.BaseWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with the WebViewJavascriptBridge protocol: the page signals through wvjbscheme: urls
 * (see WVJBWebViewClient), the view fetches the page's message queue and hands each message to
 * the handler registered under its handlerName; a handler's answer goes back with the message's
 * callbackId as responseId.
 */
public class WVJBWebView extends BaseWebView {

    private final Map<String, RequestHandler> handlers = new HashMap<>();

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, RequestHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Sets up the page side of the bridge once the page reports it is loaded. */
    public void injectJavascriptFile() {
        evaluateJavascript("(function(){if(window.WebViewJavascriptBridge){return;}var q=[];"
                + "window.WebViewJavascriptBridge={_queue:q,"
                + "_fetchQueue:function(){var s=JSON.stringify(q);q.length=0;return s;},"
                + "_handleMessageFromObjC:function(m){var f=window.WebViewJavascriptBridge._cb[m.responseId];"
                + "if(f){f(m.responseData);delete window.WebViewJavascriptBridge._cb[m.responseId];}},_cb:{},"
                + "callHandler:function(n,d,f){var id='cb_'+Date.now()+'_'+q.length;if(f){this._cb[id]=f;}"
                + "q.push({handlerName:n,data:d,callbackId:id});location.href='" + WVJBConstants.SCHEME
                + "//" + WVJBConstants.MESSAGE + "';}};})();", null);
    }

    /** Reads the page's queued messages and dispatches them. */
    public void flushMessageQueue() {
        evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", value -> dispatch(value));
    }

    void dispatch(String queue) {
        if (queue == null || queue.isEmpty() || "null".equals(queue)) {
            return;
        }
        Object parsed = JSON.parse(queue);
        if (parsed instanceof String) {
            parsed = JSON.parse((String) parsed);
        }
        if (!(parsed instanceof JSONArray)) {
            return;
        }
        for (Object o : (JSONArray) parsed) {
            WVJBMessage message = ((JSONObject) o).toJavaObject(WVJBMessage.class);
            RequestHandler handler = handlers.get(message.handlerName);
            if (handler == null) {
                continue;
            }
            String callbackId = message.callbackId;
            handler.request(message.data, new ResponseCallback() {
                @Override
                public void callback(Object responseData) {
                    if (callbackId == null) {
                        return;
                    }
                    WVJBMessage response = new WVJBMessage();
                    response.responseId = callbackId;
                    response.responseData = responseData;
                    evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC("
                            + JSON.toJSONString(response) + ");", null);
                }
            });
        }
    }
}
