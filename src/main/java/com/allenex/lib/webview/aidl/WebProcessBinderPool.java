/*
 * Gives the web process one connection to the main process. The first getInstance binds
 * MainProcessHandleRemoteService and blocks on a CountDownLatch until onServiceConnected stores
 * the IBinderPool proxy and releases the latch. queryBinder then asks that proxy for a binder by
 * code. On the service side, BinderPoolImpl answers BINDER_WEB_AIDL with a new
 * MainProcessAidlInterface. A death recipient on the pool binder clears the proxy and binds again,
 * and queryBinder returns null while no pool is connected.
 */
package com.allenex.lib.webview.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.allenex.lib.webview.IBinderPool;

import java.util.concurrent.CountDownLatch;

/**
 * desc   : binder 连接池
 */
public class WebProcessBinderPool {

    /******************************************************************
     ************ 使用连接池思想进行多进程之间的Binder连接 BEGIN********
     ******************************************************************/

    public static final int BINDER_WEB_AIDL = 1;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static WebProcessBinderPool sInstance;
    private Context mContext;
    private IBinderPool mBinderPool;
    /**
     * Replaced by a fresh latch of count 1 on each connect or reconnect; onServiceConnected counts
     * it down.
     */
    private CountDownLatch mConnectBinderPoolCountDownLatch;

    private WebProcessBinderPool(Context context) {
        // The application context is kept because the singleton outlives whatever caller created
        // it; contexts passed to later getInstance calls are ignored.
        mContext = context.getApplicationContext();
        connectBinderPoolService();
    }

    /**
     * Building the instance binds and waits for the service, so the first call blocks its thread;
     * CommandDispatcher makes it from a background task.
     */
    public static WebProcessBinderPool getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebProcessBinderPool.class) {
                if (sInstance == null) {
                    sInstance = new WebProcessBinderPool(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * BinderDied
     *
     * 监听连接池链接死亡，执行重连操作
     */
    private IBinder.DeathRecipient mBinderPoolDeathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            // Unlinks from the dead binder before dropping the proxy, then rebinds; this runs on a
            // binder thread, which stays blocked until the new connection arrives.
            mBinderPool.asBinder().unlinkToDeath(mBinderPoolDeathRecipient, 0);
            mBinderPool = null;
            connectBinderPoolService();
        }
    };

    private synchronized void connectBinderPoolService() {
        mConnectBinderPoolCountDownLatch = new CountDownLatch(1);
        Intent service = new Intent(mContext, MainProcessHandleRemoteService.class);
        mContext.bindService(service, mBinderPoolConnection, Context.BIND_AUTO_CREATE);
        try {
            // ServiceConnection callbacks are delivered on the main thread, so calling this from
            // the main thread would wait forever; an interrupt ends the wait early with
            // mBinderPool possibly still null.
            mConnectBinderPoolCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an unknown code, when no pool is connected, or when the remote call fails.
     */
    public IBinder queryBinder(int binderCode) {
        IBinder binder = null;
        try {
            if (mBinderPool != null) {
                binder = mBinderPool.queryBinder(binderCode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return binder;
    }

    private ServiceConnection mBinderPoolConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinderPool = IBinderPool.Stub.asInterface(service);
            try {
                mBinderPool.asBinder().linkToDeath(mBinderPoolDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Counted down even when linkToDeath fails, so the waiting constructor is released
            // once the service connects.
            mConnectBinderPoolCountDownLatch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //nothing
        }
    };

    /**
     * Service-side pool: each query for BINDER_WEB_AIDL builds a new MainProcessAidlInterface with
     * this context, and any other code yields null.
     */
    public static class BinderPoolImpl extends IBinderPool.Stub {

        private Context context = null;

        public BinderPoolImpl(Context context) {
            this.context = context;
        }

        @Override
        public IBinder queryBinder(int binderCode) throws RemoteException {
            IBinder binder = null;
            switch (binderCode) {
                case BINDER_WEB_AIDL:
                    binder = new MainProcessAidlInterface(context);
                    break;
                default:
                    break;
            }
            return binder;
        }
    }

    /******************************************************************
     ************ 使用连接池思想进行多进程之间的Binder连接 END******
     ******************************************************************/

}
