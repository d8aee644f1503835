/*
 * Requests one page of collected information for the exam id the view supplies, 20 items per page,
 * and applies the shared simple transformer with the view. The service already returns a
 * CollectInfoBean, so the map only passes it on as the PageInterface the paged list base expects.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.CollectInfoBean;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CollectionInfoPresenter extends BasePageListPresenter<InformationBean, CollectionFragmentView<InformationBean>> {

    private MineService mService = ServiceGenerator.createService(MineService.class);

    @Override
    public Observable<PageInterface<InformationBean>> getPageDataObserver(int pageNo) {

        String examId = getMvpView().getSubjectId();

        // Integer.parseInt("20") yields 20, the same page size the course list uses.
        return mService.getCollectInfoList(examId, pageNo, Integer.parseInt("20"))
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<CollectInfoBean, PageInterface<InformationBean>>() {
                    @Override
                    public PageInterface<InformationBean> apply(CollectInfoBean mCollectInfoBean) throws Exception {
                        return mCollectInfoBean;
                    }
                });

    }

}
