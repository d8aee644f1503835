package com.allenex.kaoqian.lib.communication.interceptor;

import android.os.Build;

import com.allenex.kaoqian.lib.communication.BuildConfig;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.interceptor.CommonParamsInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ParamsProvider implements CommonParamsInterceptor.CommonParamsProvider {

    // 签名密钥
    public final static String SALT = "YOUR_SALT";
    // VMS直播签名
    // secretId
    private static final String LIVE_SECRET_ID = "YOUR_LIVE_SECRET_ID";
    // signKey
    private static final String LIVE_SALT = "YOUR_LIVE_SALT";

    // VMS直播测试签名
    // secretId
    private static final String LIVE_TEST_SECRET_ID = "YOUR_LIVE_TEST_SECRET_ID";
    // signKey
    private static final String LIVE_TEST_SALT = "YOUR_LIVE_TEST_SALT";

    public Map<String, String> getCommonParams() {
        return getCommonParam();
    }

    @Override
    public Map<String, String> getCommonParams(Map<String, String> requestParams) {
        Map<String, String> params = new HashMap<>(10);
        Map<String, String> commonParam = getCommonParams();
        params.putAll(requestParams);
        params.putAll(commonParam);
        commonParam.put("sign", SignUtils.sign(params, SALT));
        return commonParam;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>(1);
        if (!StringUtils.isEmpty(CommunicationSp.getUserId())) {
            params.put("userId", CommunicationSp.getUserId());
        }
        return params;
    }


    public static Map<String, String> getCommonParam() {

        Map<String, String> commonParams = new HashMap<>(11);

        commonParams.put("deviceType", "1");
        commonParams.put("appName", "da-cloudclass-app");
        commonParams.put("appVersion", "3.0.0");
        commonParams.put("versionCode", "100");
        if (StringUtils.isEmpty(CommunicationSp.getUUID())) {
            CommunicationSp.setUUID(SignUtils.getDeviceUUID());
        }
        commonParams.put("uniqueId", CommunicationSp.getUUID());
        commonParams.put("model", Build.MODEL.replace(" ", "").replace("&", "@"));
        commonParams.put("osType", "android");
        commonParams.put("osVersion", Build.VERSION.RELEASE);
        /**
         * 本地保存token
         */
        if (!StringUtils.isEmpty(CommunicationSp.getToken())) {
            commonParams.put("token", CommunicationSp.getToken());
        }

        /**
         * 统一增加当前时间戳，计算签名时选择性使用
         */
        commonParams.put("timeStamp", "" + System.currentTimeMillis());

        commonParams.put("debugMode", "" + CommunicationSp.getDebugMode());

        return commonParams;
    }

    /**
     * 包含了公共参数和签名
     */
    private static Map<String, String> getGetRequestParams(Map<String, String> requestParams) {
        requestParams.put("userId", CommunicationSp.getUserId());
        Map<String, String> commonParams = getCommonParam();
        Map<String, String> commonAndRequestParams = new HashMap<>(14);
        commonAndRequestParams.putAll(requestParams);
        commonAndRequestParams.putAll(commonParams);
        commonAndRequestParams.put("sign", SignUtils.sign(commonAndRequestParams, SALT));
        return commonAndRequestParams;
    }

    /**
     * 新版本直播获取token公共方法
     *
     * @param requestUrl  请求地址
     * @param requestBody 请求body
     */
    public static Map<String, String> getLiveTokenGetRequestParams(String requestUrl, Map<String, String> requestBody) {
        return getLiveTokenRequestParams("GET",requestUrl, requestBody);

    }

    /**
     * 新版本直播请求方法
     *
     * @param requestUrl  请求地址
     * @param requestBody 请求body
     */
    public static Map<String, String> getLivePostRequestParams(String requestUrl, Map<String, String> requestBody) {
        return getLiveRequestParams("POST",requestUrl, requestBody);
    }

    private static Map<String, String> getLiveTokenRequestParams(String requestMethod,String requestUrl, Map<String, String> requestBody) {


        Map<String, String> requestParams = new HashMap<>(16);

        requestParams.put("Action", "GetToken");
        requestParams.put("UserId", CommunicationSp.getUserId());
        requestParams.put("UserName", CommunicationSp.getUserName());
        requestParams.put("PlaySource", BuildConfig.IS_ONLINE ? "live-record" : "Live-Android");
        requestParams.put("Timestamp", Long.toString(System.currentTimeMillis() / 1000));
        requestParams.put("SecretId", BuildConfig.IS_ONLINE ? LIVE_SECRET_ID : LIVE_TEST_SECRET_ID);
        requestParams.put("Nonce", "" + Math.abs(new Random().nextInt(Integer.MAX_VALUE)));
        requestParams.put("SignatureMethod", "HMAC-SHA256");
        requestParams.put("SignatureVersion", "v1.0");
        if (requestBody != null) {
            requestParams.putAll(requestBody);
        }
        requestParams.put("Sign", SignUtils.vmsSign(requestParams, requestMethod+requestUrl + "?", BuildConfig.IS_ONLINE ? LIVE_SALT : LIVE_TEST_SALT));
        return requestParams;
    }

    /**
     * 新版本直播请求方法
     *
     * @param requestUrl    请求地址
     * @param requestParams 请求
     */
    public static Map<String, String> getLiveGetRequestParams(String requestUrl, Map<String, String> requestParams) {
        return getLiveRequestParams("GET",requestUrl, requestParams);
    }

    public static Map<String, String> getLiveRequestParams(String requestMethod,String requestUrl, Map<String, String> requestParams) {
        Map<String, String> requestParamsList = new HashMap<>(16);
        requestParamsList.put("Token", CommunicationSp.getLiveToken());
        requestParamsList.put("UserId", CommunicationSp.getUserId());
        requestParamsList.put("PlaySource", "Live-Android");
        requestParamsList.put("Timestamp", Long.toString(System.currentTimeMillis() / 1000));
        requestParamsList.put("SecretId", BuildConfig.IS_ONLINE ? LIVE_SECRET_ID : LIVE_TEST_SECRET_ID);
        requestParamsList.put("Nonce", "" + Math.abs(new Random().nextInt(Integer.MAX_VALUE)));
        requestParamsList.put("SignatureMethod", "HMAC-SHA256");
        requestParamsList.put("SignatureVersion", "v1.0");
        requestParamsList.putAll(requestParams);
        requestParamsList.put("Sign", SignUtils.vmsSign(requestParamsList, requestMethod+requestUrl + "?", BuildConfig.IS_ONLINE ? LIVE_SALT : LIVE_TEST_SALT));
        return requestParamsList;
    }


    /**
     * 直播通用请求方法
     *
     * @param requestMethod 请求方法
     * @param requestUrl    请求地址
     * @param requestParams 请求参数
     */
    public static Map<String, Object> getBookAssistantRequestParams(String requestMethod,String requestUrl, Map<String, Object> requestParams) {
        Map<String, Object> requestParamsList = new HashMap<String, Object>();
        requestParamsList.put("Timestamp", Long.toString(System.currentTimeMillis() / 1000));
        requestParamsList.put("SecretId", BuildConfig.IS_ONLINE ? LIVE_SECRET_ID : LIVE_TEST_SECRET_ID);
        requestParamsList.put("Token", CommunicationSp.getBookToken());
        requestParamsList.put("UserId", CommunicationSp.getUserId());
        requestParamsList.put("PlaySource", BuildConfig.IS_ONLINE ? "live-record" : "Live-Android");
        requestParamsList.put("Nonce", "" + Math.abs(new Random().nextInt(Integer.MAX_VALUE)));
        requestParamsList.put("SignatureMethod", "HMAC-SHA256");
        requestParamsList.put("SignatureVersion", "v1.0");
        requestParamsList.putAll(requestParams);
        requestParamsList.put("Sign", SignUtils.vmsSignObject(requestParamsList, requestMethod+requestUrl + "?", BuildConfig.IS_ONLINE ? LIVE_SALT : LIVE_TEST_SALT));
        return requestParamsList;
    }


    public static String getGetUrl(String url, HashMap<String, String> requestBody) {
        Map<String, String> params = getGetRequestParams(requestBody);
        String paramsStr = SignUtils.paramsMap2UrlString(params);
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                url = url + paramsStr;
            } else {
                url = url + "&" + paramsStr;
            }
        } else {
            url = url + "?" + paramsStr;
        }
        return url;
    }

    /**
     * 不需要公用参数的get请求
     */
    public static String getGetUrlWithoutCommon(String url, HashMap<String, String> requestBody) {
        String paramsStr = SignUtils.paramsMap2String(requestBody);
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                url = url + paramsStr;
            } else {
                url = url + "&" + paramsStr;
            }
        } else {
            url = url + "?" + paramsStr;
        }
        return url;
    }

    public static String getLiveGetUrl(String url, Map<String, String> requestParams) {
        String paramsStr = SignUtils.paramsMap2UrlString(requestParams);
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                url = url + paramsStr;
            } else {
                url = url + "&" + paramsStr;
            }
        } else {
            url = url + "?" + paramsStr;
        }
        return url;
    }

}
