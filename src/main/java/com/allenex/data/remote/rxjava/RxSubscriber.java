package com.allenex.data.remote.rxjava;

import android.content.Context;

import com.allenex.core.exception.ApiException;
import com.allenex.core.utils.ToastBarUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of the old data layer: a server code other than success goes to onApiError, any other
 * failure to onNetWorkError, and an answer without data to onEmpty.
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {
    protected final Context mContext;
    private boolean received;

    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(T t) {
        received = true;
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onApiError(((ApiException) e).getCode(), e.getMessage());
        } else {
            onNetWorkError();
        }
    }

    @Override
    public void onComplete() {
        if (!received) {
            onEmpty();
        }
        doOnComplete();
    }

    public abstract void doOnNext(T t);

    public void doOnComplete() {
    }

    public void onEmpty() {
    }

    public void onApiError(int code, String msg) {
        ToastBarUtils.showToast(mContext, msg);
    }

    public void onNetWorkError() {
        ToastBarUtils.showToast(mContext, "网络连接失败");
    }
}
