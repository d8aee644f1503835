/*
 * Packages command outcomes for a ResultBack, with status 1 for success and 0 for failure. Each
 * outcome is a map whose "result" holds a string and whose "_callback" echoes a non-empty
 * "callback" entry from the request params.
 */
package com.allenex.lib.webview.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.webview.interfaces.AidlError;
import com.allenex.lib.webview.interfaces.ResultBack;

import java.util.Map;

public class ResultBackUtil {
    private static final String TAG = "ResultBackUtil";

    /**
     * For example, params {"callback":"cb1"} and result "ok" give onResult(1, command,
     * {result="ok", _callback="cb1"}).
     */
    public static void back(String command, Map params, String result, ResultBack resultBack) {
        Map<String, String> resultMap = new ArrayMap<>();
        try {
            resultMap.put("result", result);
            String callback = params.get("callback") == null ? "" : params.get("callback").toString();
            if (!TextUtils.isEmpty(callback)) {
                resultMap.put("_callback", callback);
            }
            resultBack.onResult(1, command, resultMap);
        } catch (Exception e) {
            L.e(TAG, e);
            // Reached when params is null or onResult itself throws. The partly filled map is
            // reused, so a second onResult with status 0 and a -1003 error can follow a failed
            // first call.
            error(command, resultMap, resultBack);
        }
    }

    /**
     * The map result is serialized to a JSON string before the string overload runs.
     */
    public static void back(String command, Map params, Map result, ResultBack resultBack) {
        back(command, params, JSON.toJSONString(result), resultBack);
    }

    private static void error(String command, Map resultMap, ResultBack resultBack) {
        try {
            resultMap.put("result", JSON.toJSONString(new AidlError(-1003, "参数错误")));
            resultBack.onResult(0, command, resultMap);
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception here is swallowed, including one from a null params, and in that case the
     * caller gets no callback at all.
     */
    public static void error(String command, Map params, AidlError aidlError, ResultBack resultBack) {
        try {
            Map<String, String> resultMap = new ArrayMap<>();
            String callback = params.get("callback") == null ? "" : params.get("callback").toString();
            if (!TextUtils.isEmpty(callback)) {
                resultMap.put("_callback", callback);
            }
            resultMap.put("result", JSON.toJSONString(aidlError));
            resultBack.onResult(0, command, resultMap);
        } catch (Exception ignored) {
        }
    }
}
