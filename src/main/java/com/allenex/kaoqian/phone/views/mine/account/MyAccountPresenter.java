/*
 * Loads the current user's account summary on each getData call and passes the result to
 * MyAccountView. The request uses the user id from SharedPrefHelper and shows the full-screen
 * loading state. Its subscription is registered with addSubscription.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import com.allenex.core.exception.ApiException;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.MyAccountBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 *  我的账户
 */
public class MyAccountPresenter extends BasePersenter<MyAccountView>{
    @Inject
    public MyAccountPresenter(){}

    @Override
    public void getData() {
        Disposable disposable = ApiService.requestMyAccount(ParamsUtils.requestMyAccount(SharedPrefHelper.getInstance().getUserId()))
                .compose(RxUtils.<MyAccountBean>showLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .subscribe(new Consumer<MyAccountBean>() {
                    @Override
                    public void accept(@NonNull MyAccountBean myAccountBean) throws Exception {
                        // Loading is hidden only on success; the error callback switches straight
                        // to an error state.
                        getMvpView().hideLoading();
                        // A null body shows the empty state instead of calling
                        // requestMyAccountSuccess.
                        if (myAccountBean == null){
                            getMvpView().showEmptyData();
                        }else{
                            getMvpView().requestMyAccountSuccess(myAccountBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An ApiException shows the generic error state; any other throwable shows
                        // the network error state.
                        if (throwable instanceof ApiException){
                            getMvpView().showErrorData();
                        }else{
                            getMvpView().showNetworkError();
                        }
                    }
                });

        addSubscription(disposable);
    }
}
