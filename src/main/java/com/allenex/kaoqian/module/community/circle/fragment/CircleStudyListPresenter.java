/*
 * Loads an unpaged list once and maps the outcome onto the view's loading, content, empty and
 * error states. Subclasses supply the request through getDataObservable(), and a null observable
 * makes getData do nothing.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class CircleStudyListPresenter<D, V extends IListView> extends BaseListPresenter<D, V> {
    @Override
    public void getData() {
        if (getDataObservable() == null) {
            return;
        }
        // The first subscribeOn runs the request on the io scheduler. The second makes the
        // showLoading in doOnSubscribe run on the main thread. Results and errors are observed on
        // the main thread, and the stream is converted with the presenter's bindLifecycle.
        getDataObservable()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(noPageReBean -> {
                    List<D> dataList = noPageReBean.getList();
                    // A null or empty list shows the empty state instead of filling the adapter.
                    if (dataList == null || dataList.isEmpty()) {
                        getMvpView().showEmpty("");
                    } else {
                        getMvpView().initAdapter(dataList);
                        getMvpView().showContent();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            // The API codes 20006 and 21006 are shown as the empty state. Any
                            // other ApiException, and any other error, shows its message as an
                            // error.
                            if (apiException.getCode() == 20006 || apiException.getCode() == 21006) {
                                getMvpView().showEmpty("");
                            }else {
                                getMvpView().showError(throwable.getMessage());
                            }
                        } else {
                            getMvpView().showError(throwable.getMessage());
                        }
                    }
                });

    }
}
