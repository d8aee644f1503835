/*
 * Base for unpaged note-query presenters that overrides getData. It loads the whole list once and
 * routes the result into the loading, empty, content or error state.
 */
package com.allenex.kaoqian.module.ebook.mvp;

import com.allenex.kaoqian.module.ebook.R;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class AbstractEbookNoteQueryLocationListPresenter<D, V extends IListView> extends BaseListPresenter<D, V> {

    @Override
    public void getData() {
        // getDataObservable is called twice, once for this null check and once more to subscribe;
        // a null result skips loading without touching the view.
        if (getDataObservable() == null) return;

        // The source runs on the io scheduler. The later subscribeOn(mainThread) makes the
        // doOnSubscribe callback, and so showLoading, run on the main thread, and results are
        // observed on the main thread too.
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
                    public void accept(NoPageInterface<D> pageInterface) throws Exception {
                        List<D> local = pageInterface.getList();
                        // A null list and an empty list both lead to the empty state with an empty
                        // message; otherwise the adapter is filled before the content is shown.
                        if (local == null || local.isEmpty()) {
                            getMvpView().showEmpty("");
                        } else {
                            getMvpView().initAdapter(local);
                            getMvpView().showContent();
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // No network check is made here, unlike the paged base: code 49999 shows
                        // no-permission and returns early, and every other failure falls through
                        // to showError.
                        if (throwable instanceof ApiException) {
                            // 49999: 无查看权限
                            if (((ApiException) throwable).getCode() == 49999) {
                                getMvpView().showNoPermission(ActivityUtils.getTopActivity().getResources().getString(R.string.no_permission_view_hint));
                                return;
                            }
                        }
                        getMvpView().showError(throwable.getMessage());
                    }
                });
    }
}
