/*
 * Callbacks that MyAccountDetailPresenter uses to deliver a first page that replaces the list, an
 * appended page, or a failed load-more.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import com.allenex.data.model.user.MyAccountDetailBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

/**
 * 现金账户明细
 */
public interface MyAccountDetailView extends MvpView {
    /**
     * isNotMore is true once the delivered page equals the server's total page count.
     */
    void returnAccountDetail(List<MyAccountDetailBean.ListBean> beans, boolean isNotMore);
    void loadMoreSuccess(List<MyAccountDetailBean.ListBean> beans, boolean isNotMore);
    void loadMoreFail();
}
