/*
 * Callbacks LoginPresenter makes on its screen: failure, locked account, the third-party code and
 * user, and the final status with the user.
 */
package com.allenex.kaoqian.module.login;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.lib.base.mvp.IView;

public interface LoginView extends IView {

    void loginSuccess(LoginUserBean body);

    void loginFail(String message);

    /**
     * 账号已锁定
     */
    void accountLocked(String uuid, String phoneNumber);

    void thirdPartyCode(int code);

    void thirdPartySuccess(LoginUserBean body);

    /**
     * The last step of password and one-key login, reached whether or not the avatar and name
     * fetch succeeded.
     */
    void requestAuthenticationInfoSuccess(AuthenticationInfoBean body, LoginUserBean userBean);
}
