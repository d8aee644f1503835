/*
 * Routes JavaScript bridge calls to native commands instead of to registered handlers.
 * handleMessage packs each named message into a JSON string with its callback id and data, then
 * hands it to executeCommand. executeCommand sends it through the page callback when one of type
 * WebCallback is set, or straight to the shared CommandDispatcher otherwise. registerHandler is
 * overridden with an empty body, so registering a handler has no effect here.
 */
package com.allenex.lib.webview.view.aidl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.webview.command.CommandDispatcher;
import com.allenex.lib.webview.interfaces.RequestHandler;
import com.allenex.lib.webview.interfaces.ResponseCallback;
import com.allenex.lib.webview.interfaces.WebCallback;
import com.allenex.lib.webview.view.wvjb.WVJBConstants;
import com.allenex.lib.webview.view.wvjb.WVJBMessage;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;

import java.util.Map;

public class AIDLWebView extends WVJBWebView {

    public AIDLWebView(Context context) {
        super(context);
    }

    public AIDLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIDLWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AIDLWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean shouldRegisterPageCallback) {
        super(context, attrs, defStyleAttr, shouldRegisterPageCallback);
    }

    public AIDLWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> jsObjs, boolean shouldRegisterPageCallback) {
        super(context, attrs, defStyleAttr, jsObjs, shouldRegisterPageCallback);
    }

    @Override
    public WebCallback getWebPageCallback() {
        // Returns the parent's callback only when it is a WebCallback; any other value, null
        // included, logs an error and yields null. executeCommand calls this up to three times per
        // command, so a wrong or absent callback logs on each of those calls.
        if (super.getWebPageCallback() instanceof WebCallback) {
            return (WebCallback) super.getWebPageCallback();
        } else {
            L.e(WVJBConstants.TAG, "setWebPageCallback(WebPageCallback callback) 时传入 WebPageCallback 的子类 WebCallback。");
        }
        return null;
    }

    @Override
    protected void handleMessage(WVJBMessage message, final ResponseCallback callback) {
        // 仅处理有 handlerName 的命令
        if (!TextUtils.isEmpty(message.handlerName)) {
            // The payload is passed on as a JSON string rather than as the object, and the bridge
            // ResponseCallback goes along unchanged to the command.
            final JSONObject jsonObject = new JSONObject();
            // callback 默认传空字符串，params 为空时传 null
            jsonObject.put("callback", TextUtils.isEmpty(message.callbackId) ? "" : message.callbackId);
            // Data whose text form is only a pair of double quotes, a JSON empty string, is
            // treated like empty data and stored as null.
            jsonObject.put("params", ObjectUtils.isEmpty(message.data) || "\"\"".equals(message.data.toString()) ? null : message.data);
            executeCommand(message.handlerName, jsonObject.toJSONString(), callback);
        }
    }

    public void executeCommand(String handlerName, Object data, final ResponseCallback callback){
        // With a WebCallback set, that callback chooses the command level and runs the command.
        // Without one, CommandDispatcher runs it at level 3 with null as its last argument.
        // AllenexWebViewClient calls this directly with a null callback.
        if(getWebPageCallback()!=null){
            getWebPageCallback().execute(getContext(),
                    getWebPageCallback().getCommandLevel(),handlerName,data,callback);
        }else{
            CommandDispatcher.getInstance().execute(getContext(), 3,handlerName,data,callback,null);
        }

    }


    /**
     * 不再使用
     * @param handlerName
     * @param handler
     */
    @Override
    @Deprecated
    public void registerHandler(String handlerName, RequestHandler handler) {

    }
}
