/*
 * One callback receives a UserBean when login succeeds; thirdPartySuccess carries no data.
 */
package com.allenex.kaoqian.phone.views.user;

import com.allenex.data.model.user.UserBean;
import com.allenex.data.mvp.MvpView;

public interface LoginView extends MvpView {

    void loginSuccess(UserBean user);

    void thirdPartySuccess();
}
