/*
 * Loads the authenticated person's info for AuthenticationSuccessActivity. On creation it fetches
 * when online, or else shows the no-network state, and the activity's retry calls
 * getAuthenticationSuccessInfo again. Success passes the bean to showPersonInfo, and failure shows
 * the throwable's message through showError.
 */
package com.allenex.kaoqian.module.user.userauthen.result;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

/**
 * 实名认证成功页面
 */
public class AuthenticationSuccessPresenter extends BasePresenter<AuthenticationSuccessView> {
    private AuthenService authenService;

    public AuthenticationSuccessPresenter() {
        authenService = ServiceGenerator.createService(AuthenService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        if (NetworkUtils.isConnected()) {
            getAuthenticationSuccessInfo();
        } else {
            getMvpView().showNoNetwork("");
        }
    }

    /**
     * The request is bound to the presenter's lifecycle through bindLifecycle.
     */
    public void getAuthenticationSuccessInfo() {
        authenService.getAuthenticationSuccessInfo()
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().showPersonInfo(bean)
                        , throwable -> {
                            getMvpView().showError(throwable.getMessage());
                        });
    }
}
