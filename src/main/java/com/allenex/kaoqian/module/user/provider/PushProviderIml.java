/*
 * Push and analytics startup for the router: an early preInit with the app channel, then a delayed
 * full init of push and analytics off the main thread.
 */
package com.allenex.kaoqian.module.user.provider;

import android.content.Context;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.AnalyticsUtil;
import com.allenex.kaoqian.module.user.push.PushUtil;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ProcessUtils;
import com.allenex.lib.push.PushSdkUtil;
import com.allenex.lib.router.provider.PushProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PushProviderIml implements PushProvider {

    @Override
    public void init(Context context) {
        PushSdkUtil.preInit(context, CommunicationSp.getChannel());
    }

    @Override
    public void realInit(Context context) {
        // The main process waits 1000 ms and other processes 0 ms; both inits then run off the
        // main thread when the timer fires.
        Observable.timer(ProcessUtils.isMainProcess() ? 1000 : 0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
            PushUtil.initPush(context,CommunicationSp.getChannel());
            AnalyticsUtil.initUm(context,CommunicationSp.getChannel());
        }, e -> {
            // Init failures are logged, not rethrown.
            L.e("PushProviderIml",e);
        });
    }
    @Override
    public void bindDeviceToken() {
        PushUtil.bindDeviceToken();
    }

}
