/*
 * Reusable RxJava 2 transformers for Android screens. Most move upstream work to the io pool and
 * deliver on the main thread; some also drive IView loading, content and dialog states, and some
 * decode BaseRes wrappers or JSON strings. The click helpers wrap a View in ViewClickOnSubscribe,
 * whose ViewClickListener emits the view, and the throttled variants drop repeated clicks.
 */
package com.allenex.lib.base.utils;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.bean.BaseRes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RxUtils {
    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> io2MainSchedulers() {
        return (observable) -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> cpu2MainSchedulers() {
        return (observable) -> observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订阅时展示页面Loading
     */
    public static <T> ObservableTransformer<T, T> showLoadingScheduler(IView iView) {
        // The first subscribeOn places the source on io. The later subscribeOn(mainThread) makes
        // the subscription, and so the doOnSubscribe callback, run on the UI thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> {
                    iView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 引入默认解析，订阅时展示Loading，完成后展示内容，出错时交由ErrorHandler处理
     */
    public static <T> ObservableTransformer<BaseRes<T>, T> simpleTransformer(IView iView) {
        // Same thread layout as showLoadingScheduler, with BaseRes decoded to T on io. showContent
        // fires once on completion, not once per item; doOnError only observes, so the error still
        // reaches the subscriber.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe((disposable) -> {
                    iView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    iView.showContent();
                })
                .doOnError(new ErrorHandler.SimpleErrorBase(iView));
    }

    public static <T> ObservableTransformer<BaseRes<T>, T> noShowLoadingNoShowContentTransformer() {
        return bResObservable -> bResObservable
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加一个Dialog展示Loading
     */
    public static <T> ObservableTransformer<T, T> showDialogLoadingScheduler(IView iView) {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> {
                    iView.showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 操作完成后，取消Dialog
     */
    public static <T> ObservableTransformer<T, T> hideDialogLoading(IView iView) {
        // doFinally runs once after onError, onComplete or disposal, on the thread of that event,
        // so compose this after observeOn(mainThread).
        return observable -> observable
                .doFinally(
                        iView::hideDialogLoading
                );
    }

    /**
     * 添加一个Dialog展示Loading, Dialog将在onError/onComplete后自动取消
     */
    public static <T> ObservableTransformer<T, T> showDialogLoadingHideFinallyScheduler(IView iView) {
        // Because doFinally sits after observeOn, the dialog is hidden on the main thread for
        // terminal events; on disposal it runs on the disposing thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((disposable) -> {
                    iView.showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(
                        iView::hideDialogLoading
                );
    }

    /**
     * 引入默认解析，Dialog将在onError/onComplete后自动取消
     */
    public static <T> ObservableTransformer<BaseRes<T>, T> simpleDialogLoadingTransformer(IView iView) {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe((disposable) -> {
                    iView.showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(
                        iView::hideDialogLoading
                );
    }

    /**
     * 获取JsonString中key对应的List
     */
    public static <T> ObservableTransformer<String, List<T>> parseJsonListTransformer(String key, Class<T> tClass) {
        return observable -> observable.map((content) -> {
            // A missing key gives a null string, for which parseArray returns null, so the result
            // falls back to an empty list; malformed JSON throws inside map and arrives as
            // onError.
            List<T> list = JSONObject.parseArray(JSON.parseObject(content).getString(key), tClass);
            return list == null ? Collections.emptyList() : list;
        });
    }

    /**
     * 获取JsonString中key对应的Object
     */
    public static <T> ObservableTransformer<String, T> parseJsonTransformer(String key, Class<T> tClass) {
        // A missing key makes getObject return null, which RxJava 2's map rejects with a
        // NullPointerException sent as onError.
        return observable -> observable.map((content) -> JSON.parseObject(content).getObject(key, tClass));
    }

    public static void runOnUiThread(Runnable runnable) {
        // The runnable is posted to the main looper, so it runs later even when called on the UI
        // thread; anything it throws reaches the empty error consumer and is dropped.
        Observable.just(runnable)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Runnable::run,
                        throwable -> {

                        });
    }

    public static Observable<Long> runOnUiThreadDelay(int millisecond) {
        // Emits one 0L on the main thread after the delay, once subscribed.
        return Observable.timer(millisecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<View> clicks(View view) {
        // Each subscription calls setOnClickListener, replacing any earlier listener, so only the
        // latest subscriber receives clicks.
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    public static Observable<View> clicksNotRepeat(View view) {
        return clicksNotRepeat(view, 1L);
    }

    public static Observable<View> clicksNotRepeat(View view, long time) {
        // throttleFirst passes a click and then drops others for time seconds: with time 1, clicks
        // at 0 s, 0.4 s and 1.2 s emit at 0 s and 1.2 s.
        return Observable.create(new ViewClickOnSubscribe(view)).throttleFirst(time, TimeUnit.SECONDS);
    }

    public static void clicksNotRepeat(View view, Consumer<View> onNext) {
        clicksNotRepeat(view, 1L, onNext);
    }

    public static void clicksNotRepeat(View view, long time, Consumer<View> onNext) {
        // The Disposable is discarded and errors are ignored, so onNext keeps receiving clicks
        // until the view gets another listener.
        clicksNotRepeat(view, time).subscribe(onNext, throwable -> {
        });
    }

    static class ViewClickOnSubscribe implements ObservableOnSubscribe<View> {
        View view;

        public ViewClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(ObservableEmitter<View> e) throws Exception {
            // The listener emits this stored view field rather than the argument passed to
            // onClick.
            ViewClickListener listener = new ViewClickListener(ViewClickOnSubscribe.this, e);
            view.setOnClickListener(listener);
        }
    }


}
