/*
 * Supplies the paging base class with one Observable per page of Tmall order activation records.
 * getPageDataObserver requests the given page with a fixed size of 20 and runs the call through
 * the shared transformer tied to the view. It then passes the response object on as the page
 * itself.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.TmallOrderActivateListBean;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class BookActivateDetailsTianMaoPresenter extends BasePageListPresenter<TmallOrderActivateListBean.ListBean, PageListView<TmallOrderActivateListBean.ListBean>> {

    @Override
    public Observable<PageInterface<TmallOrderActivateListBean.ListBean>> getPageDataObserver(int currentPage) {
        // Page number and size both go out as strings: page 3 is sent as "3" with size "20".
        return ServiceGenerator.createService(MineService.class).tmallOrderActivateList(currentPage + "", "20")
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<TmallOrderActivateListBean, PageInterface<TmallOrderActivateListBean.ListBean>>() {
                    @Override
                    public PageInterface<TmallOrderActivateListBean.ListBean> apply(TmallOrderActivateListBean tmallOrderActivateListBean) throws Exception {
                        // No conversion happens here. The response bean is already a PageInterface
                        // of its own items, so it is returned unchanged.
                        return tmallOrderActivateListBean;
                    }
                });


    }
}
