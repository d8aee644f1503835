/*
 * Logs each HTTP exchange as one block: a request line built from the URL and any plaintext body,
 * then the response body when it looks like text and is not empty. The response is fully buffered
 * and read from a clone, so the caller still receives the whole body. recordLog parses text bodies
 * as BaseRes<String> and ignores parse failures.
 */
package com.allenex.lib.network.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.allenex.lib.network.bean.BaseRes;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class LoggingInterceptor implements Interceptor {
    /**
     * Target type for parsing response bodies in recordLog.
     */
    static final Type type = new TypeReference<BaseRes<String>>() {
    }.getType();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Inspects at most the first 64 bytes and at most 16 code points. A control character
            // that is not whitespace, such as a NUL byte, marks the body as binary, while tab and
            // newline are allowed.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        String requestLine = "";
        String reffer = null;
        if (hasRequestBody) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                // Any request with a body is labelled POST whatever its method; a binary body
                // leaves the line empty and reffer null.
                reffer = request.url() + "?" + buffer.readString(charset);
                requestLine = " POST " + reffer;
            }
        } else {
            reffer = request.url().toString();
            requestLine = " GET " + reffer;
        }

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {

            // On a failed call recordLog gets null headers and body, so it does nothing, and the
            // exception is rethrown unchanged.
            recordLog(reffer, null, null);
            throw e;
        }

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes buffers the whole body, so its size and text can be read
        // from the buffer.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        StringBuilder sb = new StringBuilder();
        StringBuilder stringBuilder = sb.append("  \n")
                .append(" -------------------------------------------------------------------------- START -------------------------------------------------------------------------- \n")
                .append(requestLine + "\n");
        try {
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Binary bodies are logged only by size, and the response is returned without calling
            // recordLog.
            if (!isPlaintext(buffer)) {
                stringBuilder.append("END HTTP (binary " + buffer.size() + "-byte body omitted)\n");
                stringBuilder.append(" --------------------------------------------------------------------------  END  -------------------------------------------------------------------------- ");
                logger.log(stringBuilder.toString());
                return response;
            }

            // contentLength is -1 when unknown, so only a declared empty body skips logging the
            // text; in that case the block has no END line.
            if (contentLength != 0) {
                // Reading from a clone leaves the original buffer intact for the caller.
                String bodyString = buffer.clone().readString(charset);
                recordLog(reffer, response.headers(), bodyString);

                stringBuilder.append(bodyString + "\n");
                stringBuilder.append(" --------------------------------------------------------------------------  END  -------------------------------------------------------------------------- ");
            }
        } catch (UnsupportedCharsetException e) {
            // If decoding hits an unsupported charset, the block is logged without the body and
            // the response is still returned.
            stringBuilder.append("Couldn't decode the response body; charset is likely malformed.\n");
            logger.log(stringBuilder.toString());
            return response;
        }
        logger.log(stringBuilder.toString());
        return response;
    }

    private void recordLog(String reffer, Headers responseHeaders, String responseBody) {
        if (responseHeaders != null && responseBody != null) {
            try {
                // Parse errors are swallowed, so this logging step never fails the call.
                BaseRes baseRes = JSON.parseObject(responseBody, type, Feature.IgnoreNotMatch);
                if (baseRes != null) {
                    baseRes.isSuccess();
                }
            } catch (Exception e) {

            }
        }
    }

    private boolean bodyEncoded(Headers headers) {
        // True for any Content-Encoding other than identity, compared without regard to case;
        // false when the header is absent.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
