/*
 * A Retrofit converter factory backed by fastjson. It parses every response body into the method's
 * declared type and serializes every request body parameter to JSON bytes. Because it returns a
 * converter for any type, Retrofit never consults converter factories registered after this one.
 */
package com.allenex.lib.network.fastjson;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 转换器：用 fastjson 把响应体解析成接口声明的类型，把 @Body 参数序列化成 JSON 请求体
 */
public class FastJsonConverterFactory extends Converter.Factory {

    /**
     * The content type sent with every request body this factory builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    /**
     * Private, so instances come only from create().
     */
    private FastJsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>();
    }

    private static final class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Type type;

        ResponseBodyConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // string() reads the whole body into memory. The finally block closes the body
                // even when parsing throws, which releases the underlying connection.
                return JSON.parseObject(value.string(), type);
            } finally {
                value.close();
            }
        }
    }

    private static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) {
            // toJSONBytes encodes in UTF-8, which matches the charset declared in MEDIA_TYPE.
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        }
    }
}
