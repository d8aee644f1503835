/*
 * ARouter provider that configures the network client builder when it is initialised. The base URL
 * comes from CommunicationSp and a response cache lives in the app's cache directory. Common
 * request parameters come from ParamsProvider, and DoraemonKit debugging interceptors and a logger
 * writing to the info log are added.
 */
package com.allenex.kaoqian.lib.communication.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.didichuxing.doraemonkit.kit.network.okhttp.DoraemonInterceptor;
import com.didichuxing.doraemonkit.kit.network.okhttp.DoraemonWeakNetworkInterceptor;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.interceptor.CommonParamsInterceptor;
import com.allenex.lib.network.interceptor.LoggingInterceptor;

import okhttp3.Cache;

public class ServiceProvider implements IProvider {
    @Override
    public void init(Context context) {
        // The cache is capped at 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB). The base URL is
        // read once, at init.
        new ServiceGenerator.Builder()
                .baseUrl(CommunicationSp.getHttpApi())
                .cache(new Cache(context.getCacheDir(), 1024 * 1024 * 10))
                .addInterceptor(new CommonParamsInterceptor(new ParamsProvider()))
                .addNetworkInterceptor(new DoraemonWeakNetworkInterceptor())
                .addInterceptor(new DoraemonInterceptor())
                .addNetworkInterceptor(new LoggingInterceptor(new LoggingInterceptor.Logger() {
                    @Override
                    public void log(String s) {
                        // Every line from the logging interceptor goes to the info log under the
                        // ServiceProvider tag.
                        L.i("ServiceProvider", s);
                    }
                }))
                .build();
    }
    
}
