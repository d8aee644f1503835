// Stand-in for DoKit's com.didichuxing.doraemonkit.kit.network.okhttp.DoraemonInterceptor, an
// OkHttp interceptor of a developer tool. Passes every request through unchanged.
package com.didichuxing.doraemonkit.kit.network.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DoraemonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
