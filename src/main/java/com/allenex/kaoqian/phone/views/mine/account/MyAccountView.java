/*
 * The single callback through which MyAccountPresenter delivers a non-null account summary.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import com.allenex.data.model.mine.MyAccountBean;
import com.allenex.data.mvp.MvpView;

/**
 *  我的账户
 */
public interface MyAccountView extends MvpView {
    void requestMyAccountSuccess(MyAccountBean myAccountBean);
}
