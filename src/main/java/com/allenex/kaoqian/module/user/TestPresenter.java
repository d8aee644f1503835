/*
 * Presenter for the test screen: it requests the stored user's authentication info, shows a
 * loading dialog while the request runs, and hands the result or an error message to the view.
 */
package com.allenex.kaoqian.module.user;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class TestPresenter extends BasePresenter<TestView> {
   private AuthenService authenService = ServiceGenerator.createService(AuthenService.class);

    public void getStatus(LoginUserBean bean){
        // The request uses the user id stored in CommunicationSp, not the bean; the bean is only
        // forwarded to the view's success callback.
        authenService.requestAuthenticationInfo(CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(authenticationInfo -> getMvpView().requestAuthenticationInfoSuccess(authenticationInfo, bean),
                        throwable -> {
                    // On failure, connectivity decides the message: the throwable's text when
                    // online, the no-network string when offline.
                    if (NetworkUtils.isConnected()) {
                        getMvpView().showToast(throwable.getMessage());
                    } else {
                        getMvpView().showError(Utils.getApp().getString(R.string.app_nonetwork_message));
                    }
                });

    }
}
