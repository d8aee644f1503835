/*
 * Adds shared parameters, extra headers and a signed Referer to outgoing requests, then reports
 * each response to analytics. A provider supplies base request parameters, which are merged with
 * the request's own query or form fields. The merged map goes back to the provider to compute
 * header values, and for GET and form POST it is also written back into the request. A request
 * whose isIntercept header is false skips the merge and only gets the Referer.
 */
package com.allenex.lib.network.interceptor;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CommonParamsInterceptor implements Interceptor {
    /**
     * Appended as the key when hashing the Referer; it is not itself part of the sent URL.
     */
    private static final String REFER_KEY = "YOUR_REFER_KEY";

    private final CommonParamsProvider commonParamsProvider;

    public CommonParamsInterceptor(CommonParamsProvider commonParamsProvider) {
        this.commonParamsProvider = commonParamsProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        HttpUrl httpUrl = request.url();
        Map<String, String> requestParams=commonParamsProvider.getRequestParams();
        // A missing or empty userId becomes an empty string so the Referer can still be built.
        String userId = requestParams.get("userId");
        if (ObjectUtils.isEmpty(userId)){
            userId = "";
        }
        String full_url;
        // The Referer is signed over the URL with its query string removed.
        if (httpUrl.toString().contains("?")){
            full_url = httpUrl.toString().substring(0,httpUrl.toString().indexOf("?"));
        }else {
            full_url = httpUrl.toString();
        }
        String refer = getRefer(full_url, getRandom(10),userId);
        L.d("referer = "+refer);

        String referer = request.header("isIntercept");
        // Only the exact value false opts out. The isIntercept header itself stays on the request,
        // and analytics is not called on this path.
        if (!TextUtils.isEmpty(referer)) {
            if ("false".equals(referer)) {
                Request authorised = request.newBuilder().addHeader("Referer", refer).build();
                return chain.proceed(authorised);
            }
        }
        String method = request.method();
        Request newRequest;
        Request.Builder builder = request.newBuilder();
        // Provider parameters go in first, so a query or form field with the same name overwrites
        // them.
        final Map<String, String> allParams = new ArrayMap<>();
        allParams.putAll(requestParams);
        switch (method) {
            case "GET":
                for (String key : httpUrl.queryParameterNames()) {
                    // With repeated query names only the first value is kept, and
                    // setQueryParameter below replaces all values of a name.
                    allParams.put(key, httpUrl.queryParameter(key));
                }
                Map<String, String> commonParams1 = commonParamsProvider.getCommonParams(allParams);
                for (Map.Entry<String, String> entry : commonParams1.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                HttpUrl.Builder newBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, String> entry : allParams.entrySet()) {
                    newBuilder.setQueryParameter(entry.getKey(), entry.getValue());
                }

                // The provider's parameters now also appear in the query string.
                httpUrl = newBuilder.build();
                builder.url(httpUrl);
                builder.addHeader("Referer", refer);
                newRequest = builder.build();
                break;
            case "POST":
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    int paramCountInPost = formBody.size();
                    if (paramCountInPost > 0) {
                        for (int i = 0; i < paramCountInPost; i++) {
                            allParams.put(formBody.name(i), formBody.value(i));
                        }
                    }
                    Map<String, String> commonParamsPost = commonParamsProvider.getCommonParams(allParams);
                    for (Map.Entry<String, String> entry : commonParamsPost.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }

                    // The form is rebuilt from the merged map, so provider parameters are sent as
                    // form fields and duplicate field names collapse to the last value.
                    FormBody.Builder tempBuilder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : allParams.entrySet()) {
                        tempBuilder.add(entry.getKey(), entry.getValue());
                    }
                    builder.post(tempBuilder.build());
                    builder.addHeader("Referer", refer);
                    newRequest = builder.build();
                } else if (requestBody instanceof MultipartBody){
                    MultipartBody multipartBody = (MultipartBody) requestBody;
                    for (MultipartBody.Part part : multipartBody.parts()) {
                        Headers headers = part.headers();
                        for (int i=0;headers != null && i<headers.names().size();i++) {
                            String value = headers.value(i);
                            // only plain form fields, file parts are skipped
                            if (value.contains("form-data; name=")&&!value.contains("filename=")) {
                                // A part header form-data; name="title" gives the key title,
                                // mapped to the part body read as UTF-8 text.
                                allParams.put(value.replace("form-data; name=","").replaceAll("\"",""),bodyToString(part.body()));
                            }
                        }

                    }
                    Map<String, String> commonParamsPost = commonParamsProvider.getCommonParams(allParams);
                    for (Map.Entry<String, String> entry : commonParamsPost.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }

                    // Multipart fields only feed the header computation; the original body is sent
                    // unchanged.
                    builder.post(multipartBody);
                    builder.addHeader("Referer", refer);
                    newRequest = builder.build();
                } else {
                    // Other body types, and methods other than GET and POST, pass through
                    // unchanged, without a Referer or extra headers.
                    newRequest = request;
                }
                break;
            default:
                newRequest = request;
                break;
        }
        final Response response = chain.proceed(newRequest);
        // 采集网络请求后台打点
        AnalyticsManager.getInstance().trackNetworkEvent(response);
        return response;
    }

    /**
     * Returns an empty string for a null body or when writing the body fails.
     */
    private String bodyToString(final RequestBody request){
        try {
            final Buffer buffer = new Buffer();
            if(request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        }
        catch (final Exception e) {
            return "";
        }
    }

    public interface CommonParamsProvider {
        Map<String, String> getCommonParams(Map<String, String> requestParams);
        Map<String, String> getRequestParams();
    }

    /**
     * 获取refer
     *
     * @param fullUrl 链接地址+
     * @return refer string
     */
    public static String getRefer(String fullUrl, String random,String userId) {
        // Example: fullUrl /api/x, random 0123456789 and userId 42 give
        // /api/x?random=012345678942&validateSign= followed by the MD5 of that URL with &key= and
        // REFER_KEY appended. The digits and the userId are joined without a separator.
        String params = "random=" + random + userId;
        String url = fullUrl + "?" + params;
        String value = EncryptUtils.encryptMD5ToString(url + "&key=" + REFER_KEY);
        return url + "&" + "validateSign" + "=" + value;
    }

    /**
     * @param length param-长度
     */
    private static String getRandom(int length) {
        // Each position is a digit from 0 to 9, so leading zeros are kept and a length of 10
        // yields ten characters.
        Random random = new Random();
        StringBuilder tempBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            tempBuilder.append(random.nextInt(10));
        }
        return tempBuilder.toString();
    }
}
