/*
 * Supplies pages of collected Q&A entries for whichever subject the view reports at request time,
 * using a service instance created once per presenter.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class CollectionQueryPresenter extends BasePageListPresenter<QueryItemBean, CollectionFragmentView<QueryItemBean>> {

    private MineService mService;

    public CollectionQueryPresenter() {
        mService = ServiceGenerator.createService(MineService.class);
    }

    /**
     * Sends the page number with a fixed page size of 20, both as strings. The result is moved to
     * the main thread, unwrapped from the base response, and then tied to the view's loading
     * indicator, in that order.
     */
    @Override
    public Observable<PageInterface<QueryItemBean>> getPageDataObserver(int page) {
        String subjectId = getMvpView().getSubjectId();
        return mService.getCollectQueryList(subjectId,page+"","20")
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()));
    }
}
