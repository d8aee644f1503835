/*
 * Password-recovery view callbacks: a success and a failure for verifying a code, requesting a
 * code and the recovery itself, plus one that delivers account details.
 */
package com.allenex.kaoqian.phone.views.user;

import com.allenex.data.model.user.GetBackPwUserInfoBean;
import com.allenex.data.mvp.MvpView;

public interface GetBackPswView extends MvpView {
    void verifyTheCodeSuccess();

    void verifyTheCodeFail(String message);

    void getBackPwSuccess();

    void returnAccountInfo(GetBackPwUserInfoBean bean);

    void getBackPswFail(Throwable throwable);

    void requestVerifyCodeSuccess();

    void requestVerifyCodeFail(String message);
}
