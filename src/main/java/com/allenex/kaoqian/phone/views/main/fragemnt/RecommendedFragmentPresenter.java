/*
 * Requests the recommended goods with the view's exam id and goods type, passes the request
 * through the two RxUtils transformers, and registers the subscription with addSubscription.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.data.model.main.RecommendedGoodListBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;

import javax.inject.Inject;

/** Asks for the goods recommended for the view's exam and goods type; a failure leaves the list empty. */
public class RecommendedFragmentPresenter extends BasePersenter<RecommendedFragmentView> {

    @Inject
    public RecommendedFragmentPresenter() {
    }

    @Override
    public void getData() {
        // The ids are read when getData runs, so it must be called while the view is attached.
        addSubscription(ApiService.getRecommendedGoodList(getMvpView().getExamId(), getMvpView().getGoodsType())
                .compose(RxUtils.ioMain())
                .compose(RxUtils.retrofit())
                .subscribeWith(new SimpleRxSubscriber<RecommendedGoodListBean>(getMvpView()) {
                    @Override
                    public void doOnNext(RecommendedGoodListBean goodListBean) {
                        // A null goods list is ignored, and network errors end in the empty
                        // onNetWorkError, so the view keeps whatever it already showed.
                        if (goodListBean.getGoodsList() != null) {
                            getMvpView().resetView(goodListBean);
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                    }
                }));
    }
}
