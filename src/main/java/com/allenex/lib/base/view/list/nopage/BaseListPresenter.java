/*
 * Presenter for unpaged lists. getData subscribes to the subclass's observable and pushes each
 * result to the IListView. A null or empty list goes to showEmpty, anything else goes to
 * initAdapter and then showContent, and errors go to the consumer from getErrorHandler. Loading is
 * shown at subscription when isShowLoading allows it.
 */
package com.allenex.lib.base.view.list.nopage;

import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 不带分页的基类
 */

public abstract class BaseListPresenter<D, V extends IListView> extends BasePresenter<V> {
    public void getData() {
        // A null observable makes getData do nothing, with no change to the view.
        if (getDataObservable() == null) {
            return;
        }
        // The first subscribeOn puts the upstream work on the io scheduler; the later mainThread
        // subscribeOn moves only the doOnSubscribe callback, so showLoading runs on the main
        // thread.
        getDataObservable()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isShowLoading()) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<NoPageInterface<D>>() {
                               @Override
                               public void accept(NoPageInterface<D> noPageInterface) throws Exception {
                                   List<D> newData = noPageInterface.getList();
                                   // On an empty result initAdapter is not called, so items from
                                   // an earlier load stay in the view's list.
                                   if (newData == null || newData.isEmpty()) {
                                       getMvpView().showEmpty("");
                                   } else {
                                       getMvpView().initAdapter(newData);
                                       getMvpView().showContent();
                                   }
                               }
                           }
                        , getErrorHandler(getMvpView())
                );
    }

    protected abstract Observable<NoPageInterface<D>> getDataObservable();

    /**
     * Overridable to change how failures reach the view.
     */
    protected Consumer<? super Throwable> getErrorHandler(V mvpView) {
        return new ErrorHandler.SimpleErrorBase(mvpView);
    }

    protected Boolean isShowLoading() {
        return true;
    }

}
