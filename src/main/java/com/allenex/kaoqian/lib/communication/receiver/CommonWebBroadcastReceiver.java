/*
 * Broadcast receiver that ties its own registration to a lifecycle owner and relays two actions to
 * that owner: a page refresh request carrying a boolean flag, and a toast message. It must be
 * added as an observer to a lifecycle owner that is also a Context. On create it registers itself
 * for both actions, and on destroy it unregisters and drops the callback. The callback is the
 * owner itself when it implements ReceiveCallback, held through a weak reference, so the receiver
 * does not keep the owner alive.
 */
package com.allenex.kaoqian.lib.communication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

/**
 * 消息通知的广播类
 */
public class CommonWebBroadcastReceiver extends BroadcastReceiver implements LifecycleObserver {

    public final static String COMMON_WEB_BROADCAST_ACTION_REFRESH = "refreshPage";
    public final static String COMMON_WEB_BROADCAST_ACTION_PARAMS_KEY_USENEWURLREFRESH = "userNewUrlRefresh";
    public final static String COMMON_WEB_BROADCAST_ACTION_TOAST = "toastMsg";
    /**
     * Null before ON_CREATE, after ON_DESTROY, or when the owner doesn't implement
     * ReceiveCallback; matching broadcasts are then received but ignored.
     */
    private WeakReference<ReceiveCallback> receiveCallback;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner) {
        // Owners that are not a Context are skipped, so the receiver is never registered for them.
        if (owner instanceof Context) {
            register((Context) owner);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        if (owner instanceof Context) {
            unregister((Context) owner);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // The refresh flag defaults to false when the extra is absent.
        if (intent.getAction().equals(COMMON_WEB_BROADCAST_ACTION_REFRESH)) {
            if (receiveCallback != null && receiveCallback.get() != null) {
                receiveCallback.get().refreshPage(intent.getBooleanExtra(COMMON_WEB_BROADCAST_ACTION_PARAMS_KEY_USENEWURLREFRESH, false));
            }
        } else if (intent.getAction().equals(COMMON_WEB_BROADCAST_ACTION_TOAST)) {
            if (receiveCallback != null && receiveCallback.get() != null) {
                // The toast text is read from an extra whose key is the same string as the action
                // name.
                receiveCallback.get().showToast(intent.getStringExtra(COMMON_WEB_BROADCAST_ACTION_TOAST));
            }
        }
    }

    private void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COMMON_WEB_BROADCAST_ACTION_REFRESH);
        intentFilter.addAction(COMMON_WEB_BROADCAST_ACTION_TOAST);
        context.registerReceiver(this, intentFilter);
        if (context instanceof ReceiveCallback) {
            receiveCallback = new WeakReference<>((ReceiveCallback) context);
        }
    }

    private void unregister(Context context) {
        context.unregisterReceiver(this);
        if (receiveCallback != null) {
            receiveCallback.clear();
        }
        // Clearing and nulling the reference means any broadcast handled after this point does
        // nothing.
        receiveCallback = null;
    }

    public interface ReceiveCallback {

        void refreshPage(boolean userNewUrl);

        void showToast(String msg);
    }
}
