/*
 * View contract for the test screen: beyond IView, it receives fetched authentication info
 * together with the user it was requested for.
 */
package com.allenex.kaoqian.module.user;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.lib.base.mvp.IView;

public interface TestView extends IView {
    void requestAuthenticationInfoSuccess(AuthenticationInfoBean authenticationInfo, LoginUserBean loginUser);
}
