/*
 * Supplies one page of account detail entries for the current user to the paged list base
 * presenter.
 */
package com.allenex.kaoqian.module.mine.account;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.MyAccountDetailBean;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MyAccountFragmentPresenter extends BasePageListPresenter<MyAccountDetailBean.ListBean, PageListView<MyAccountDetailBean.ListBean>> {

    @Override
    public Observable<PageInterface<MyAccountDetailBean.ListBean>> getPageDataObserver(int page) {
        return ServiceGenerator.createService(MineService.class)
                .requestAccountDetail(CommunicationSp.getUserId(), page+"","20")
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<MyAccountDetailBean, PageInterface<MyAccountDetailBean.ListBean>>() {
                    @Override
                    public PageInterface<MyAccountDetailBean.ListBean> apply(MyAccountDetailBean myAccountDetailBean) throws Exception {
                        return myAccountDetailBean;
                    }
                });
    }
}
