package com.allenex.kaoqian.lib.communication.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用内广播：sendBroadcast(action) 在主线程通知所有存活的观察者。
 * 观察者创建时即注册，绑定的 LifecycleOwner 销毁时自动注销。
 */
public class CommonLocalBroadcastObserver implements LifecycleEventObserver {

    /**
     * 首页需要刷新（如登录状态变化）
     */
    public static final int ACTION_HOME_REFRESH = 1;

    /**
     * 切换了考试
     */
    public static final int ACTION_EXAM_CHANGE = 2;

    private static final List<CommonLocalBroadcastObserver> sObservers = new CopyOnWriteArrayList<>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final OnBroadcastListener mListener;

    public CommonLocalBroadcastObserver(LifecycleOwner owner, OnBroadcastListener listener) {
        mListener = listener;
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        sObservers.add(this);
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 发送广播，观察者在主线程收到
     */
    public static void sendBroadcast(final int action) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CommonLocalBroadcastObserver observer : sObservers) {
                    if (observer.mListener != null) {
                        observer.mListener.onReceive(action);
                    }
                }
            }
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            sObservers.remove(this);
            source.getLifecycle().removeObserver(this);
        }
    }

    public interface OnBroadcastListener {
        void onReceive(int action);
    }
}
