/*
 * Loads the goods list for one vender id and promo id, and sends add-to-cart requests for
 * CouDanActivity, reporting back through CouDanView calls. Both requests are built from ApiService
 * streams. Each shows a loading indicator on subscribe and passes through RxUtils.retrofit. Each
 * is then registered with addSubscription in the base presenter.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.data.model.mall.CouDanBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.base.UpdateUiUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class CoudanPresenter extends BasePersenter<CouDanView> {


    @Inject
    public CoudanPresenter() {

    }

    @Override
    public void getData() {

    }

    /**
     * On success the chain calls setData. Network failures and API errors switch the view to its
     * error states. hideLoading is called from doOnComplete.
     */
    public void getData(String venderId, String promoId) {

        // RxSubscriber is given the view's context and routes each outcome to one of the overrides
        // below.
        Disposable subscribe = ApiService.getCouDanData(venderId, promoId).compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
                        getMvpView().showLoading();
                    }
                })
                .compose(RxUtils.<CouDanBean>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribeWith(new RxSubscriber<CouDanBean>(getMvpView().context()) {

                    @Override
                    public void doOnNext(CouDanBean couDanBean) {
                        getMvpView().setData(couDanBean);
                    }

                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onNetWorkError() {
                        getMvpView().showNetworkError();
                    }

                    @Override
                    public void onApiError(int errorCode, String msg) {
                        getMvpView().showErrorData();
                    }

                    @Override
                    public void doOnComplete() {
                        getMvpView().hideLoading();
                    }


                });

        addSubscription(subscribe);


    }

    /**
     * The argument order differs from the call it builds: ParamsUtils.getShopCartAddGoods takes
     * shopId, goodsId, activityId, a fixed "1", then classific.
     */
    public void addShopCart(String shopId, String activityId, String classific, String goodsId) {

        Disposable subscribe = ApiService.getShopCartAddGoods(ParamsUtils.getShopCartAddGoods(shopId, goodsId, activityId, "1", classific))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.<String>retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String addShopCart) throws Exception {

                        // Raises the shared static flag UpdateUiUtils.SHOP_CART_ACTIVITY before
                        // handing the server message to the view.
                        UpdateUiUtils.SHOP_CART_ACTIVITY = true;

                        getMvpView().addShopCart(addShopCart);


                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));

        addSubscription(subscribe);


    }

}
