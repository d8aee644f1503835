/*
 * Spreads login-state changes through a broadcast limited to this app's package. The static
 * sendBroadcast puts the type in an extra, and each observer's registered receiver hands that type
 * to the observer's current listener. An observer hears nothing until registerReceiver is called
 * and should call unregisterReceiver when done. The listener is read on every delivery, so it may
 * be set or replaced at any time.
 */
package com.allenex.lib.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.allenex.lib.base.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * 登录状态变化的广播：sendBroadcast(type) 发出（如 1 登录、2 退出登录），
 * registerReceiver() 之后 LoginChangeListener 收到 type。
 */
public class LoginChangeObserver {

    /**
     * Both sendBroadcast and the receiver use this action.
     */
    private static final String LOGIN_CHANGED_ACTION = "com.allenex.lib.router.LOGIN_CHANGED_ACTION";
    /**
     * Extra key for the int type; a broadcast that lacks it is delivered as 0.
     */
    private static final String EXTRA_LOGIN_TYPE = "login_type";

    private Context mContext;
    private LoginChangeListener mLoginChangeListener;
    /**
     * Set by registerReceiver and passed to unregisterReceiver, which removes whichever receiver
     * was registered last.
     */
    private LoginBroadcastReceiver mLoginBroadcastReceiver;

    public LoginChangeObserver(Context context) {
        mContext = context;
    }

    public LoginChangeObserver(Context context, LoginChangeListener listener) {
        mContext = context;
        mLoginChangeListener = listener;
    }

    public LoginChangeListener getLoginChangeListener() {
        return mLoginChangeListener;
    }

    public void setLoginChangeListener(LoginChangeListener loginChangeListener) {
        this.mLoginChangeListener = loginChangeListener;
    }

    /**
     * 发送登录状态变化广播，不需要观察者实例
     *
     * @param type 变化类型：1 登录，2 退出登录
     */
    public static void sendBroadcast(int type) {
        Intent intent = new Intent(LOGIN_CHANGED_ACTION);
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(Utils.getApp().getPackageName());
        intent.putExtra(EXTRA_LOGIN_TYPE, type);
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * 注册广播。每次 registerReceiver 对应一次 unregisterReceiver
     */
    public void registerReceiver() {
        mLoginBroadcastReceiver = new LoginBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(LOGIN_CHANGED_ACTION);
        // From API 33 a runtime-registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED lets only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mLoginBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mLoginBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 注销广播，未注册或重复注销时忽略
     */
    public void unregisterReceiver() {
        try {
            mContext.unregisterReceiver(mLoginBroadcastReceiver);
        } catch (Exception e) {
            // Context.unregisterReceiver throws for a receiver that is not registered, and
            // catching it here lets repeat or early calls pass.
            e.printStackTrace();
        }
    }

    /**
     * Holds the observer only weakly.
     */
    private static class LoginBroadcastReceiver extends BroadcastReceiver {

        /**
         * The weak reference lets the observer be collected while the system still holds this
         * receiver; deliveries then stop without error.
         */
        private final WeakReference<LoginChangeObserver> mObserverWeakReference;

        LoginBroadcastReceiver(LoginChangeObserver observer) {
            mObserverWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (LOGIN_CHANGED_ACTION.equals(intent.getAction())) {
                LoginChangeObserver observer = mObserverWeakReference.get();
                if (observer != null) {
                    LoginChangeListener listener = observer.getLoginChangeListener();
                    if (listener != null) {
                        // Registered without a Handler, so this runs on the main thread.
                        listener.onLoginChanged(intent.getIntExtra(EXTRA_LOGIN_TYPE, 0));
                    }
                }
            }
        }
    }

    public interface LoginChangeListener {
        void onLoginChanged(int type);
    }
}
