/*
 * Turns connectivity broadcasts, received by a single receiver registered on the application, into
 * connected-state and network-type changes. Each broadcast compares the current type with the last
 * one seen. The first broadcast only sets that starting state and the LiveData, while later
 * changes also notify each registered observer in list order. Observers live in a static
 * copy-on-write list, so they can be added or removed while a notification is running.
 */
package com.allenex.lib.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态变化广播。registerReceiver() 在 Application 上注册一次（重复调用无效果）；
 * 网络连上 / 断开（或连接类型改变）时通知所有已注册的 {@link NetStateChangeObserver}，
 * 并更新 {@link #isNetworkConnected()}。
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Copy-on-write, so the loop in onReceive iterates a snapshot and does not throw if observers
     * register or unregister during a callback.
     */
    private static final List<NetStateChangeObserver> sObservers = new CopyOnWriteArrayList<>();

    /**
     * Holds no value until the first broadcast arrives.
     */
    private static final MutableLiveData<Boolean> sNetworkConnected = new MutableLiveData<>();

    private static NetStateChangeReceiver sReceiver;

    /**
     * 上一次通知的网络类型，null 表示断开或还没有收到过广播
     */
    private NetworkUtils.NetworkType mLastType;
    /**
     * False until the first broadcast. It separates the sticky broadcast delivered on registration
     * from real changes.
     */
    private boolean mReceived;

    /**
     * Synchronized together with the null check, so concurrent callers create and register only
     * one receiver.
     */
    public static synchronized void registerReceiver() {
        if (sReceiver != null) {
            return;
        }
        sReceiver = new NetStateChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        Utils.getApp().registerReceiver(sReceiver, filter);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // The contains check keeps out duplicates, so each observer hears a change once.
        if (observer != null && !sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        if (observer != null) {
            sObservers.remove(observer);
        }
    }

    /**
     * 当前是否联网，每次网络状态变化都会更新
     */
    public static LiveData<Boolean> isNetworkConnected() {
        return sNetworkConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = NetworkUtils.isConnected();
        // A disconnect maps to a null type. For example, WIFI then MOBILE notifies
        // onNetConnected(MOBILE), WIFI then null notifies onNetDisconnected, and a repeated WIFI
        // broadcast is dropped.
        NetworkUtils.NetworkType type = connected ? NetworkUtils.getNetworkType() : null;
        // Observers hear only real changes; the sticky broadcast delivered on registration just
        // records the starting state.
        boolean firstBroadcast = !mReceived;
        boolean changed = firstBroadcast || type != mLastType;
        mReceived = true;
        mLastType = type;
        if (!changed) {
            return;
        }
        // setValue must run on the main thread; this receiver is registered without a handler, so
        // onReceive runs there.
        sNetworkConnected.setValue(connected);
        if (firstBroadcast) {
            return;
        }
        for (NetStateChangeObserver observer : sObservers) {
            if (connected) {
                observer.onNetConnected(type);
            } else {
                observer.onNetDisconnected();
            }
        }
    }

    /**
     * 网络状态变化的观察者
     */
    public interface NetStateChangeObserver {

        void onNetDisconnected();

        void onNetConnected(NetworkUtils.NetworkType networkType);
    }
}
