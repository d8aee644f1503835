package com.allenex.lib.base.mvp;

import androidx.lifecycle.LifecycleObserver;

/**
 * MVP 中的 Presenter。作为 LifecycleObserver 加到 View 的生命周期上，随 View 的生命周期回调。
 *
 * @param <V> 对应的 View
 */
public interface IPresenter<V extends IView> extends LifecycleObserver {

    /**
     * 绑定 View
     */
    void attachView(V view);

    /**
     * 解绑 View
     */
    void detachView();
}
