/*
 * Lets any code announce that the shopping cart changed, and lets a screen react to that
 * announcement through a broadcast. The static sendBroadcast sends the action through
 * Utils.getApp(). An instance registers an inner receiver on its own context and, on each matching
 * broadcast, calls its current listener. The receiver holds the observer weakly, so registration
 * does not keep the observer alive. The listener is read at delivery time, so it can be set or
 * replaced after registering. registerReceiver must be paired with unregisterReceiver on the same
 * instance.
 */
package com.allenex.kaoqian.lib.communication.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.allenex.lib.base.utils.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

/**
 * 购物车内容发生变化时发送通知的接收类
 */
public class ShoppingCartChangeObserver {

    private static final String SHOPPING_CART_CHANGED_ACTION = "com.allenex.kaoqian.module.shop.SHOPPING_CART_CHANGED_ACTION";

    /**
     * The same context is used both to register and to unregister, which the platform requires for
     * the unregister call to match.
     */
    private Context mContext;
    /**
     * May be null; deliveries are then ignored.
     */
    private ShoppingCartChangeListener mShoppingCartChangeListener;
    /**
     * Null until registerReceiver runs; each call creates a new receiver and overwrites this
     * field.
     */
    private ShoppingCartBroadcastReceiver mShoppingCartBroadcastReceiver;

    public ShoppingCartChangeObserver(Context context) {
        mContext = context;
    }

    public ShoppingCartChangeObserver(Context context, ShoppingCartChangeListener listener) {
        mContext = context;
        mShoppingCartChangeListener = listener;
    }

    public ShoppingCartChangeListener getShoppingCartChangeListener() {
        return mShoppingCartChangeListener;
    }

    public void setShoppingCartChangeListener(ShoppingCartChangeListener shoppingCartChangeListener) {
        this.mShoppingCartChangeListener = shoppingCartChangeListener;
    }

    /**
     * Static, so senders need no instance; the intent carries only the action and no extras.
     */
    public static void sendBroadcast() {
        Intent intent = new Intent(SHOPPING_CART_CHANGED_ACTION);
        //发送广播
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        mShoppingCartBroadcastReceiver = new ShoppingCartBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SHOPPING_CART_CHANGED_ACTION);
        //注册广播监听，监听购物车变化
        mContext.registerReceiver(mShoppingCartBroadcastReceiver, intentFilter);
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and logged; the listener is then kept, because the line clearing it is
        // skipped.
        try {
            mContext.unregisterReceiver(mShoppingCartBroadcastReceiver);
            mShoppingCartChangeListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested class holding only a weak reference, so the registered receiver does not
     * strongly reference the observer or its context.
     */
    private static class ShoppingCartBroadcastReceiver extends BroadcastReceiver {

        private WeakReference<ShoppingCartChangeObserver> mObserverWeakReference;

        public ShoppingCartBroadcastReceiver(ShoppingCartChangeObserver observer) {
            mObserverWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (SHOPPING_CART_CHANGED_ACTION.equals(intent.getAction())) {
                ShoppingCartChangeObserver observer = mObserverWeakReference.get();//弱引用
                // The observer is null once it has been garbage collected, and the broadcast is
                // then dropped.
                if (observer != null) {
                    ShoppingCartChangeListener listener = observer.getShoppingCartChangeListener();
                    if (listener != null) {
                        listener.onShoppingCartChanged();
                    }
                }
            }
        }
    }

    public interface ShoppingCartChangeListener {
        void onShoppingCartChanged();
    }

}
