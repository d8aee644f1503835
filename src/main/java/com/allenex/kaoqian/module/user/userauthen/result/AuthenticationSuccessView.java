/*
 * Contract through which the presenter hands the fetched identity bean to the success screen,
 * which masks and displays it.
 */
package com.allenex.kaoqian.module.user.userauthen.result;

import com.allenex.kaoqian.module.user.bean.AuthenticationSuccessPersonInfoBean;
import com.allenex.lib.base.mvp.IView;

/**
 * 实名认证成功页面
 */
public interface AuthenticationSuccessView extends IView {
    void showPersonInfo(AuthenticationSuccessPersonInfoBean bean);
}
