/*
 * Loads the current user's balance and frozen amount and hands them to MyAccountView. The fetch
 * runs on the lifecycle create event, and getData is public so the activity's retry can run it
 * again.
 */
package com.allenex.kaoqian.module.mine.account;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.MyAccountBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

public class MyAccountPresenter extends BasePresenter<MyAccountView> {

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // With no connection the view shows the no-network state with an empty message, and no
        // request is sent.
        if (NetworkUtils.isConnected()){
            getData();
        }else {
            getMvpView().showNoNetwork("");
        }
    }

    public void getData() {
        ServiceGenerator.createService(MineService.class).requestMyAccount(CommunicationSp.getUserId())
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(myAccountBean -> getMvpView().requestMyAccountSuccess(myAccountBean), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        MyAccountPresenter.this.getMvpView().showError(throwable.getMessage());
                    }
                });
    }
}
