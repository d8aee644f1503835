/*
 * Callbacks that RegisterPresenter invokes on the screen: one success and one failure method each
 * for sending a code, checking it and registering.
 */
package com.allenex.kaoqian.module.login.register;

import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.lib.base.mvp.IView;

public interface RegisterView extends IView {

    void requestVerifyCodeSuccess();

    void requestVerifyCodeFail(String msg);

    void verifyTheCodeSuccess();

    void verifyTheCodeFail(String msg);

    void registerSuccess(LoginUserBean userBean);

    void registerFail(Throwable throwable);

}
