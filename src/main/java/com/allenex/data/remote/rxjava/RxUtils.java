package com.allenex.data.remote.rxjava;

import com.allenex.core.exception.ApiException;
import com.allenex.data.model.BaseRes;
import com.allenex.data.mvp.MvpView;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    public static <T> FlowableTransformer<T, T> ioMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Unwraps the envelope: a code other than 0 fails with ApiException, an empty obj emits nothing. */
    public static <T> FlowableTransformer<BaseRes<T>, T> retrofit() {
        return upstream -> upstream.flatMap(res -> {
            if (res.getCode() != 0) {
                return Flowable.<T>error(new ApiException(res.getCode(), res.getMsg()));
            }
            return res.getObj() == null ? Flowable.<T>empty() : Flowable.just(res.getObj());
        });
    }

    /** Shows the screen's loading state when the call starts (before the envelope is unwrapped). */
    public static <T> FlowableTransformer<BaseRes<T>, BaseRes<T>> showLoading(final MvpView view) {
        return upstream -> upstream.doOnSubscribe(s -> view.showLoading());
    }

    /** Shows the loading dialog when the call starts (before the envelope is unwrapped). */
    public static <T> FlowableTransformer<BaseRes<T>, BaseRes<T>> showDialogLoading(final MvpView view) {
        return upstream -> upstream.doOnSubscribe(s -> view.showDialogLoading());
    }

    public static <T> FlowableTransformer<T, T> hideDialogLoading(final MvpView view) {
        return upstream -> upstream.doOnTerminate(view::hideDialogLoading);
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
