/*
 * Java sends to the page with callHandler, and until injectJavascriptFile puts the bridge script
 * in, those messages wait in startupMessageQueue. Messages from the page are pulled by
 * flushMessageQueue and passed by name to handlers registered with registerHandler. Replies travel
 * the same way in both directions, matched by callback id: responseCallbacks holds the replies
 * Java awaits, the script's callbacks object those the page awaits.
 */
package com.allenex.lib.webview.view.wvjb;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.webview.interfaces.JavascriptCallback;
import com.allenex.lib.webview.interfaces.JsInterface;
import com.allenex.lib.webview.interfaces.RequestHandler;
import com.allenex.lib.webview.interfaces.ResponseCallback;
import com.allenex.lib.webview.view.BaseWebView;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * java js通信 桥接类: the page's WebViewJavascriptBridge. The page signals through
 * wvjbscheme: urls (see WVJBWebViewClient); the bridge script is injected when the page asks for
 * it, messages from the page are fetched as a JSON queue and handed to handleMessage, and
 * callHandler sends messages to the page's handlers.
 */
public class WVJBWebView extends BaseWebView {

    /**
     * The script returns early if window.WebViewJavascriptBridge already exists, so injecting
     * twice is harmless. send() stores a page callback under an id like cb_1_<time> and signals
     * Java by pointing a hidden iframe at the message url; _handleMessageFromJava runs on a timer
     * and either answers a stored callback or calls the named page handler with a reply function.
     */
    private static final String BRIDGE_SCRIPT = ";(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var iframe,queue=[],handlers={},callbacks={},uniqueId=1;"
            + "function send(m,cb){if(cb){var id='cb_'+(uniqueId++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "queue.push(m);iframe.src='" + WVJBConstants.SCHEME + "//" + WVJBConstants.MESSAGE + "';}"
            + "function registerHandler(n,h){handlers[n]=h;}"
            + "function callHandler(n,d,cb){if(arguments.length==2&&typeof d=='function'){cb=d;d=null;}send({handlerName:n,data:d},cb);}"
            + "function _fetchQueue(){var s=JSON.stringify(queue);queue=[];return s;}"
            + "function _handleMessageFromJava(json){setTimeout(function(){var m=JSON.parse(json),cb;"
            + "if(m.responseId){cb=callbacks[m.responseId];if(!cb){return;}cb(m.responseData);delete callbacks[m.responseId];}"
            + "else{if(m.callbackId){var cid=m.callbackId;cb=function(d){send({handlerName:m.handlerName,responseId:cid,responseData:d});};}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,cb);}}});}"
            + "window.WebViewJavascriptBridge={registerHandler:registerHandler,callHandler:callHandler,_fetchQueue:_fetchQueue,_handleMessageFromJava:_handleMessageFromJava};"
            + "iframe=document.createElement('iframe');iframe.style.display='none';document.documentElement.appendChild(iframe);"
            + "setTimeout(function(){var c=window.WVJBCallbacks;delete window.WVJBCallbacks;if(c){for(var i=0;i<c.length;i++){c[i](window.WebViewJavascriptBridge);}}},0);})();";

    private final Map<String, RequestHandler> messageHandlers = new HashMap<>();
    /**
     * Replies Java awaits from the page, keyed by java_cb_ id; each is removed when used, so a
     * second reply with the same id is ignored.
     */
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final JsInterface jsInterface = new JsInterface();
    /**
     * Messages sent before the bridge script is in the page; null once it is.
     */
    private List<WVJBMessage> startupMessageQueue = new ArrayList<>();
    /**
     * One counter for both Java callback ids and pre-KitKat script result ids; pre-incremented, so
     * the first id is 1.
     */
    private long uniqueId = 0;

    public WVJBWebView(Context context) {
        super(context);
        // Every constructor ends in init, so the interface object and the bridge client are set
        // however the view is built.
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean shouldRegisterPageCallback) {
        super(context, attrs, defStyleAttr, shouldRegisterPageCallback);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> jsObjs, boolean shouldRegisterPageCallback) {
        super(context, attrs, defStyleAttr, jsObjs, shouldRegisterPageCallback);
        init();
    }

    private void init() {
        addJavascriptInterface(jsInterface, WVJBConstants.INTERFACE);
        setWebViewClient(new WVJBWebViewClient(this));
    }

    public void registerHandler(String handlerName, RequestHandler handler) {
        // A null name or handler is ignored; registering a name again replaces its handler.
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, ResponseCallback responseCallback) {
        WVJBMessage message = new WVJBMessage();
        message.handlerName = handlerName;
        message.data = data;
        if (responseCallback != null) {
            // On a fresh view the first call with a callback is stored as "java_cb_1".
            String callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            message.callbackId = callbackId;
        }
        queueMessage(message);
    }

    /**
     * Puts the bridge script into the page, then sends what was queued before it was there.
     */
    public void injectJavascriptFile() {
        // The script goes first so that _handleMessageFromJava exists when the queued messages
        // arrive.
        executeJavascript(BRIDGE_SCRIPT, null);
        if (startupMessageQueue != null) {
            // The queue is cleared before the loop, so from here on queueMessage dispatches
            // directly and a later call re-runs only the script, which its own guard makes a
            // no-op.
            List<WVJBMessage> queued = startupMessageQueue;
            startupMessageQueue = null;
            for (WVJBMessage message : queued) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * Fetches the page's queued messages and handles each one.
     */
    public void flushMessageQueue() {
        executeJavascript("WebViewJavascriptBridge._fetchQueue()", new JavascriptCallback() {
            @Override
            public void onReceiveValue(String messageQueueString) {
                if (messageQueueString != null && messageQueueString.length() > 0) {
                    processQueueMessage(messageQueueString);
                }
            }
        });
    }

    void processQueueMessage(String messageQueueString) {
        try {
            // A parse error or an exception from a handler ends the whole batch: the remaining
            // messages are skipped and the error is logged below.
            JSONArray messages = JSON.parseArray(messageQueueString);
            for (int i = 0; i < messages.size(); i++) {
                JSONObject json = messages.getJSONObject(i);
                WVJBMessage message = new WVJBMessage();
                message.data = json.get("data");
                message.callbackId = json.getString("callbackId");
                message.responseId = json.getString("responseId");
                message.responseData = json.get("responseData");
                message.handlerName = json.getString("handlerName");
                if (message.responseId != null) {
                    // A reply to an earlier callHandler; removing the callback makes it one-shot,
                    // and an unknown id is ignored.
                    ResponseCallback responseCallback = responseCallbacks.remove(message.responseId);
                    if (responseCallback != null) {
                        responseCallback.callback(message.responseData);
                    }
                } else {
                    ResponseCallback responseCallback = null;
                    // The page wants an answer, so the handler gets a callback that sends its data
                    // back as a reply. Example: for callbackId cb_2_X, callback(5) queues
                    // {responseId:cb_2_X, responseData:5}, which the script hands to its stored
                    // callback.
                    if (message.callbackId != null) {
                        final String callbackId = message.callbackId;
                        responseCallback = new ResponseCallback() {
                            @Override
                            public void callback(Object responseData) {
                                WVJBMessage response = new WVJBMessage();
                                response.responseId = callbackId;
                                response.responseData = responseData;
                                queueMessage(response);
                            }
                        };
                    }
                    handleMessage(message, responseCallback);
                }
            }
        } catch (Exception e) {
            L.e(WVJBConstants.TAG, e);
        }
    }

    /**
     * Hands a message from the page to the handler registered under its name.
     */
    protected void handleMessage(WVJBMessage message, ResponseCallback callback) {
        // With no handler for the name the message is only logged, and the page's callback, if
        // any, is never answered.
        RequestHandler handler = messageHandlers.get(message.handlerName);
        if (handler != null) {
            handler.request(message.data, callback);
        } else {
            L.d(WVJBConstants.TAG, "No handler for message from JS: " + message.handlerName);
        }
    }

    private void queueMessage(WVJBMessage message) {
        // Before injection messages wait; afterwards each goes out at once.
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(WVJBMessage message) {
        JSONObject json = new JSONObject();
        json.put("handlerName", message.handlerName);
        json.put("data", message.data);
        json.put("callbackId", message.callbackId);
        json.put("responseId", message.responseId);
        json.put("responseData", message.responseData);
        // Encoding the JSON text again turns it into a quoted, escaped JavaScript string literal,
        // e.g. {"a":1} becomes "{\"a\":1}", which the script's JSON.parse turns back into the
        // message.
        String messageJson = JSON.toJSONString(json.toJSONString());
        executeJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + messageJson + ");", null);
    }

    public void executeJavascript(String script, final JavascriptCallback callback) {
        // From KitKat on, evaluateJavascript hands the script's value to the callback; older
        // versions must route it through jsInterface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback == null) {
                        return;
                    }
                    // The value comes back as a JSON string literal.
                    if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
                        // Decodes the literal, e.g. "[]" in quotes becomes the text []; numbers,
                        // null and other non-string results pass on unchanged.
                        value = JSON.parseObject(value, String.class);
                    }
                    callback.onReceiveValue(value);
                }
            });
        } else if (callback != null) {
            // Older versions have no return channel: the callback is stored under a fresh id and
            // the script is wrapped so its value is passed, with that id, to the interface
            // object's onResultForScript.
            String id = String.valueOf(++uniqueId);
            jsInterface.addCallback(id, callback);
            loadUrl("javascript:window." + WVJBConstants.INTERFACE + ".onResultForScript(" + id + "," + script + ")");
        } else {
            // Without a callback the script is just run and its value dropped.
            loadUrl("javascript:" + script);
        }
    }
}
