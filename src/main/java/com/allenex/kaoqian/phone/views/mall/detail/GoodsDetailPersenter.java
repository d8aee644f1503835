/*
 * Loads recommended goods for the product shown by GoodsDetailView. The view hands the product
 * bean in through setGoodsDetailBean, and getData then calls getGoodsRecommend, which checks
 * connectivity, requests recommendations using the bean's shop and goods ids, and passes the
 * resulting list back through setGoodsRecomond. Request errors go to the display consumer from
 * ErrorHandlers.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.data.model.mall.GoodsRecomondBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class GoodsDetailPersenter extends BasePersenter<GoodsDetailView> {

    /**
     * Must be set before getData, since the request reads its shop and goods ids.
     */
    GoodsDetailBean goodsDetailBean;

    @Inject
    GoodsDetailPersenter() {
    }

    public void setGoodsDetailBean(GoodsDetailBean goodsDetailBean){
        this.goodsDetailBean =goodsDetailBean;
    }

    @Override
    public void getData() {
        getGoodsRecommend();
    }

    public void getGoodsRecommend() {

        // Without a network connection only a toast is shown and no request is made, so
        // setGoodsRecomond is not called.
        if (!NetWorkUtils.isConnected(getMvpView().context())) {
            ToastBarUtils.showToast(getMvpView().context(), getMvpView().context().getString(R.string.app_nonetwork_message));
        } else {
            Disposable subscribe = ApiService.getGoodsRecommend(ParamsUtils.getGoodDetailRecommond(goodsDetailBean.getGoodsInfo().getShopId(), goodsDetailBean.getGoodsInfo().getGoodsId()))
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {

                        }
                    })
                    .compose(RxUtils.retrofit())
                    .subscribe(new Consumer<List<GoodsRecomondBean>>() {
                        @Override
                        public void accept(List<GoodsRecomondBean> goodsRecomondBeans) throws Exception {
                            // The list is handed to the view unchanged; showing or hiding the
                            // section is left to setGoodsRecomond.
                            getMvpView().setGoodsRecomond(goodsRecomondBeans);
                        }
                    }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
            // The Disposable is registered with BasePersenter through addSubscription rather than
            // kept in this class.
            addSubscription(subscribe);
        }
    }

}
