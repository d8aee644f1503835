/*
 * Callback contract through which MyAccountPresenter delivers the fetched account bean to its
 * screen.
 */
package com.allenex.kaoqian.module.mine.account;

import com.allenex.kaoqian.module.mine.bean.MyAccountBean;
import com.allenex.lib.base.mvp.IView;

public interface MyAccountView extends IView {
    void requestMyAccountSuccess(MyAccountBean myAccountBean);
}
