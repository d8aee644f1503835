/*
 * Stores JavaScript callbacks by id. onResultForScript, callable from page script, removes the
 * matching callback and passes it the result, so each stored callback fires at most once and
 * unknown ids are ignored.
 */
package com.allenex.lib.webview.interfaces;

import android.webkit.JavascriptInterface;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

public class JsInterface {

    /**
     * Synchronized because the bridge method may run on a thread other than the caller of
     * addCallback.
     */
    Map<String, JavascriptCallback> map = Collections.synchronizedMap(new ArrayMap<>());

    public void addCallback(String id, JavascriptCallback callback){
        map.put(id, callback);
    }

    @JavascriptInterface
    public void onResultForScript(String id, String result) {
        JavascriptCallback remove = map.remove(id);
        if (remove != null){
            remove.onReceiveValue(result);
        }
    }
}
