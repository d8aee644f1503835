/*
 * Base presenter for lists fetched in one request with no paging. A subclass supplies the request
 * through getDataObservable, and getData is the only entry point. The request runs on an IO
 * thread, while loading is shown on the main thread. The list is then handed to the view's adapter
 * in one piece, and errors go to the shared simple error handler for the same view.
 */
package com.allenex.kaoqian.module.search.mvp.presenter;

import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：没有分页接口，统一用这个presenter
 */
public abstract class SearchAutoListPresenter<D, V extends IListView> extends BaseListPresenter<D, V> {
    /**
     * Shows loading, then fills the adapter with the list and shows the content, or the empty
     * state for a null or empty list.
     */
    @Override
    public void getData() {
        // A null observable means there is nothing to load, so the method returns before the
        // loading state is shown.
        if (getDataObservable() == null) {
            return;
        }

        // The first subscribeOn decides where the source runs (IO). The later
        // subscribeOn(mainThread) only moves the doOnSubscribe callback, so showLoading touches
        // the view on the main thread.
        getDataObservable().subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<NoPageInterface<D>>() {
                    @Override
                    public void accept(NoPageInterface<D> npi) throws Exception {
                        List<D> data = npi.getList();
                        // A null list is replaced with an empty one, so initAdapter always gets a
                        // list and the empty check below cannot throw.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        getMvpView().initAdapter(data);
                        // The adapter is filled before the state is chosen, so an empty result
                        // still leaves the adapter set with an empty list.
                        if (data.isEmpty()) {
                            getMvpView().showEmpty("");
                        } else {
                            getMvpView().showContent();
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
    
}
