package com.allenex.lib.webview.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in the main process and hands the web process the binder pool that executes its commands.
 */
public class MainProcessHandleRemoteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new WebProcessBinderPool.BinderPoolImpl(this);
    }
}
