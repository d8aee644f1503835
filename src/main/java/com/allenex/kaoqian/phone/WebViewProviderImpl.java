/*
 * Implements the router's WebViewProvider with the X5 web engine. init starts X5 environment setup
 * and only logs its two completion callbacks. openWebViewProcess starts WebViewProcessService
 * after a short delay. getCrashExtraMessage forwards to X5's WebView.
 */
package com.allenex.kaoqian.phone;

import android.content.Context;
import android.content.Intent;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.provider.WebViewProvider;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WebViewProviderImpl implements WebViewProvider {
    @Override
    public void init(Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                // The result flag is only logged; nothing here changes behaviour on it.
                L.i("WebViewProviderImpl", " X5内核初始化 onViewInitFinished ===============> result:" + b);
            }

            @Override
            public void onCoreInitFinished() {
                L.i("WebViewProviderImpl", " X5内核初始化 onCoreInitFinished ===============> ");
            }
        });
    }

    @Override
    public void openWebViewProcess(Context context) {
        // Waits 200 ms before starting the service. delay emits on its own default scheduler, so
        // subscribeOn(main) affects only the subscription, and startService runs on the delay's
        // thread. Any failure is logged rather than thrown.
        Single.just(context).delay(200, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Context>() {
                    @Override
                    public void accept(Context context) throws Exception {
                        context.startService(new Intent(context, WebViewProcessService.class));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("WebViewProviderImpl", throwable);
                    }
                });
    }

    @Override
    public String getCrashExtraMessage(Context context) {
        return WebView.getCrashExtraMessage(context);
    }
}
