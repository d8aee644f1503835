/*
 * Helpers that turn OkHttp requests and responses into strings and maps. They read a response body
 * without consuming it, flag text that contains surrogate characters, dump a request body, and
 * flatten response headers. The two body readers catch their own failures and return a fallback
 * string.
 */
package com.allenex.lib.track.util;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class NetRequestUtils {

    /**
     * 获取网络请求返回结果
     */
    public static String getResponseBodyString(Response response) {
        String bodyString;
        try {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers the whole body, and the clone below reads a copy, so the response body can
            // still be consumed by its normal reader afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the charset declared in Content-Type, falling back to UTF-8 when none is
                // given.
                charset = contentType.charset(Charset.forName("UTF-8"));
            }
            bodyString = buffer.clone().readString(charset);
        } catch (Exception e) {
            bodyString = "";
            LogUtils.e(e, "解析网络请求结果失败, Code: %s; Message: %s", response.code(), response.message());
        }
        return bodyString;
    }

    /**
     * 结果中含有代理区字符（如emoji）或超出Unicode范围的码点时返回false
     */
    public static boolean checkResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The loop steps one char at a time. For an emoji such as U+1F600 (chars D83D DE00),
            // index i yields the full code point. Index i+1 then yields the lone low surrogate
            // DE00, which falls in the checked range and returns false. Null or empty input
            // returns true.
            for (int i = 0; i < response.length(); i++) {
                int codePoint = response.codePointAt(i);
                if ((codePoint >= 0xD800 && codePoint <= 0xDFFF) || codePoint > 0x10FFFF) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取网络请求BODY values
     */
    public static String requestPostBodyToString(RequestBody requestBody) {
        String body;
        try {
            final Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                // Always decoded as UTF-8, whatever charset the body declares.
                body = buffer.readUtf8();
            } else {
                body = "";
            }
        } catch (IOException e) {
            // On failure the exception message, which may be null, is returned in place of the
            // body.
            body = e.getMessage();
        }
        return body;
    }

    /**
     * 获取网络请求返回Headers，同名多值以逗号拼接
     */
    public static Map getResponseHeader(Response response) {
        Map<String, List<String>> headersMap = response.headers().toMultimap();
        Set<String> headersName = response.headers().names();
        Map<String, String> headers = new HashMap<>();
        if (!headersMap.isEmpty() && !headersName.isEmpty()) {
            for (String name : headersName) {
                String value = "";
                List<String> values = headersMap.get(name);
                for (String headerValue : values) {
                    // Multiple values for one name join with commas, e.g. Cache-Control values
                    // no-cache and no-store give no-cache,no-store.
                    if (TextUtils.isEmpty(value)) {
                        value = headerValue;
                    } else {
                        value += "," + headerValue;
                    }
                }
                headers.put(name, value);
            }
        }
        return headers;
    }

}
