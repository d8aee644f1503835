/*
 * Converts the parameter map of a web call into a fastjson JSONObject, and builds a user-info map
 * from the values kept in CommunicationSp.
 */
package com.allenex.lib.webview.utils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.Map;

public class ParseParamsUtil {
    private static final String TAG = "ParseParamsUtil";

    /**
     * Never returns null. A null or empty map, a parse error, or a "params" value that parses to
     * neither an array nor an object all end in an empty JSONObject; "12", for example, parses to
     * a number.
     */
    public static JSONObject parseParams(Map params) {
        try {
            JSONObject jsonObject;
            if (ObjectUtils.isNotEmpty(params)) {
                if (ObjectUtils.isNotEmpty(params.get("params"))) {
                    String paramsStr = params.get("params").toString();
                    Object parsedParams = JSON.parse(paramsStr);
                    // An array is not unwrapped: {"params":"[1,2]"} yields an object whose
                    // "params" holds the original string "[1,2]".
                    if (parsedParams instanceof JSONArray) {
                        jsonObject = new JSONObject();
                        jsonObject.put("params", paramsStr);
                        return jsonObject;
                    } else if (parsedParams instanceof JSONObject) {
                        return (JSONObject) parsedParams;
                    }
                } else {
                    // With no usable "params" entry the whole map becomes the object, so {"a":"1"}
                    // yields {"a":"1"}.
                    return new JSONObject(params);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return new JSONObject();
    }

    public static Map<String, String> getUserInfo() {
        Map<String, String> userInfo = new ArrayMap<>();
        userInfo.put("userId", CommunicationSp.getUserId());
        userInfo.put("username", CommunicationSp.getUserName());
        userInfo.put("email", CommunicationSp.getUserEmail());
        userInfo.put("mobilePhone", CommunicationSp.getUserPhoneNumber());
        userInfo.put("avatarImageUrl", CommunicationSp.getUserImg());
        // The four level and points fields are always empty strings; only the first five entries
        // come from stored values.
        userInfo.put("level", "");
        userInfo.put("levelName", "");
        userInfo.put("nowIntegral", "");
        userInfo.put("growthValue", "");
        return userInfo;
    }
}
