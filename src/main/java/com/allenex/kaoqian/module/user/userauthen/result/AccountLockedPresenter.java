/*
 * Loads the remaining lock time for AccountLockedActivity. On creation it requests the time when
 * online, or else shows the no-network state, and the activity's retry calls getAccountLockedTime
 * again. The result, padded by ten seconds, goes to setLockedTime, and failures go to showError
 * with the throwable's message.
 */
package com.allenex.kaoqian.module.user.userauthen.result;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

/**
 * 账号锁定页面
 */
public class AccountLockedPresenter extends BasePresenter<AccountLockedView> {

    private AuthenService authenService;

    public AccountLockedPresenter() {
        authenService = ServiceGenerator.createService(AuthenService.class);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        if (NetworkUtils.isConnected()) {
            getAccountLockedTime();
        } else {
            getMvpView().showNoNetwork("");
        }
    }

    /**
     * With the padding, a server value of 0 becomes a 10-second countdown, and 3600 first shows as
     * 1小时0分10秒后重试. The request is bound to the presenter's lifecycle through bindLifecycle.
     */
    public void getAccountLockedTime() {
        authenService.getAccountLockedTime()
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(seconds -> {
                            // 接口返回的锁定时间如果为0 也不要立马就返回 留一点点时间缓冲一下
                            getMvpView().setLockedTime(seconds + 10);
                        }
                        , throwable -> {
                            getMvpView().showError(throwable.getMessage());
                        });
    }

}
