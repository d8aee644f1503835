/*
 * Replaces RxSubscriber's toasts with screen calls, closing the loading dialog before showing
 * either error.
 */
package com.allenex.data.remote.rxjava;

import com.allenex.data.mvp.MvpView;

/** RxSubscriber that reports failures on its screen. */
public abstract class SimpleRxSubscriber<T> extends RxSubscriber<T> {
    protected final MvpView mvpView;

    public SimpleRxSubscriber(MvpView mvpView) {
        // mvpView must be non-null: its context is read before the field is set.
        super(mvpView.context());
        this.mvpView = mvpView;
    }

    @Override
    public void onApiError(int code, String msg) {
        mvpView.hideDialogLoading();
        mvpView.showError(msg);
    }

    @Override
    public void onNetWorkError() {
        mvpView.hideDialogLoading();
        mvpView.showNetworkError();
    }
}
