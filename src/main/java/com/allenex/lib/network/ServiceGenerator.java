/*
 * Builds one OkHttp client and one Retrofit instance from builder settings and keeps them in a
 * static field, so Retrofit service interfaces can be created anywhere through createService. Each
 * build replaces the static instance, so build must run before the first createService call, and
 * the last built configuration wins.
 */
package com.allenex.lib.network;

import com.allenex.lib.network.fastjson.FastJsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceGenerator {
    private final Retrofit retrofit;
    private final OkHttpClient okHttpClient;

    private Cache cache;
    private String baseUrl;
    /**
     * Assigned from the builder without copying.
     */
    List<Interceptor> interceptors, networkInterceptors;


    private static ServiceGenerator instance;
    private ServiceGenerator(Builder builder) {
        baseUrl = builder.baseUrl;
        interceptors = builder.interceptors;
        networkInterceptors = builder.networkInterceptors;
        cache = builder.cache;

        // Connect and read timeouts are 15 seconds each (15 * 1000 ms), and OkHttp retries after a
        // connection failure.
        OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true);

        // Interceptors are added in the order they were given to the builder, which is the order
        // OkHttp runs them in.
        if (!interceptors.isEmpty()) {
            for (int i = 0; i < interceptors.size(); i++) {
                httpBuilder.addInterceptor(interceptors.get(i));
            }
        }
        if (!networkInterceptors.isEmpty()) {
            for (int i = 0; i < networkInterceptors.size(); i++) {
                httpBuilder.addNetworkInterceptor(networkInterceptors.get(i));
            }
        }
        if (cache != null) {
            httpBuilder.cache(cache);
        }

        okHttpClient = httpBuilder.build();

        // Retrofit uses the first converter factory that accepts a type, so the scalars converter
        // handles String and primitive bodies and FastJson handles everything else. baseUrl must
        // have been set on the builder.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(okHttpClient);
        retrofit = retrofitBuilder.build();


        instance = this;
    }

    /**
     * Returns null until some Builder.build call has run.
     */
    public static ServiceGenerator getInstance() {
        return instance;
    }

    /**
     * If build has not been called, getInstance returns null and this line throws a
     * NullPointerException.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return getInstance().retrofit.create(serviceClass);
    }

    public static final class Builder {
        private String baseUrl;
        private List<Interceptor> interceptors, networkInterceptors;
        private Cache cache;

        public Builder() {
            interceptors = new ArrayList<>();
            networkInterceptors = new ArrayList<>();
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public Builder cache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public ServiceGenerator build() {
            return new ServiceGenerator(this);
        }

    }
}
