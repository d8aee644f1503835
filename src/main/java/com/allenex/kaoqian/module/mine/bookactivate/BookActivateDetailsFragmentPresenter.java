/*
 * Supplies BookActivateDetailsFragment with its paged activation list and with service info for
 * single rows. getPageDataObserver builds the list request for a given page number. getServiceInfo
 * runs one request and hands the result to the fragment's callback.
 */
package com.allenex.kaoqian.module.mine.bookactivate;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.ActivateServicesListBean;
import com.allenex.kaoqian.module.mine.bean.BookCardActivateListBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * @description 防伪标签码的fragmentpresenter
 */

public class BookActivateDetailsFragmentPresenter extends BasePageListPresenter<BookCardActivateListBean.ListBean, PageListView<BookCardActivateListBean.ListBean>> {

    /**
     * One service instance per presenter, created together with the presenter.
     */
    private MineService mService = ServiceGenerator.createService(MineService.class);

    @Override
    public Observable<PageInterface<BookCardActivateListBean.ListBean>> getPageDataObserver(int page) {
        // The page number and the page size of 20 are sent as strings; the map only widens the
        // response to PageInterface, which BookCardActivateListBean has to implement for this to
        // compile.
        return mService.bookCardActivateList(page + "", "20")
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<BookCardActivateListBean, PageInterface<BookCardActivateListBean.ListBean>>() {
                    @Override
                    public PageInterface<BookCardActivateListBean.ListBean> apply(BookCardActivateListBean bookCardActivateListBean) throws Exception {
                        return bookCardActivateListBean;
                    }
                });
    }

    /**
     * 服务信息
     *
     * @param back
     */
    public void getServiceInfo(String ruleId, BookActivateDetailsFragment.CallBack back) {
        // The response is moved to the main thread and unwrapped by baseRes2ObjTransformer before
        // the callback runs, and the subscription is bound to the presenter's lifecycle.
        mService.bookCardActivateServicesInfo(ruleId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(bookCardActivateServices -> {
                    back.resultBack(bookCardActivateServices);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // On failure the view shows the error message as a toast and the callback
                        // is not called, so the row stays collapsed.
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

}
