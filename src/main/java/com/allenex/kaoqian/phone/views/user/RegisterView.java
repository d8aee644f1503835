/*
 * Callbacks through which registration, code verification and code requests report success or
 * failure to the registration screen.
 */
package com.allenex.kaoqian.phone.views.user;

import com.allenex.data.model.user.UserBean;
import com.allenex.data.mvp.MvpView;

public interface RegisterView extends MvpView {


    void registerSuccess(UserBean userBean);

    void registerFial(Throwable throwable);


    void verifyTheCodeSuccess();

    void verifyTheCodeFail(String message);

    void requestVerifyCodeSuccess();

    void requestVerifyCodeFail(Throwable throwable);
}
