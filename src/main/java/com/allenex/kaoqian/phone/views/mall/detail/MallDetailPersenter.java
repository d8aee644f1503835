/*
 * Presenter for the goods detail screen. getNetData reads the ids from the view's intent, loads
 * the detail, caches it in mGoodsDetailBean and passes it to setView. addShopCart reads that cache
 * to build the add request, so it needs a finished load first. getShopCartNum fetches the cart
 * count. Each request is an Rx chain whose disposable is handed to addSubscription.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.core.exception.ErrorHandlers;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.ActivityBean;
import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.data.model.mall.GoodsInfoBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.UpdateUiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class MallDetailPersenter extends BasePersenter<MallDetailView> {

    /**
     * Set only in doOnNext of the detail load; addShopCart reads it.
     */
    private GoodsDetailBean mGoodsDetailBean;

    @Inject
    MallDetailPersenter() {
    }

    @Override
    public void getData() {
        getNetData();
    }

    public void getNetData() {
        // Offline, it shows the network error state and sends no request.
        if (!NetWorkUtils.isConnected(getMvpView().context())) {
            getMvpView().showNetworkError();
            return;
        }
        // The "" + prefix turns a missing extra into the text "null" instead of a null reference.
        Disposable disposable = ApiService.getGoodsDetail(ParamsUtils.getGoodsDetail("" + getMvpView().context().getIntent().getExtras().getString("vender_id"), "" + getMvpView().context().getIntent().getExtras().getString("goods_id")))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // The dialog opens on subscribe and closes in doFinally, which runs on
                        // success, error or disposal.
                        getMvpView().showDialogLoading();
                    }
                })
                .compose(RxUtils.retrofit())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getMvpView().hideDialogLoading();
                    }
                })
                .subscribeWith(new RxSubscriber<GoodsDetailBean>(getMvpView().context()) {
                    @Override
                    public void doOnNext(GoodsDetailBean goodsDetailBean) {
                        mGoodsDetailBean = goodsDetailBean;
                        getMvpView().setView(goodsDetailBean);
                    }

                    @Override
                    public void onEmpty() {
                    }

                    @Override
                    public void onNetWorkError() {
                        getMvpView().showNetworkError();
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                        getMvpView().showNetworkError();
                    }

                    @Override
                    public void doOnComplete() {
                        // Hides the page loading state, which is separate from the dialog closed
                        // in doFinally.
                        getMvpView().hideLoading();
                    }

                });
        addSubscription(disposable);
    }

    /**
     * Needs a finished detail load, since it reads mGoodsDetailBean. Offline, it only shows a
     * toast.
     */
    public void addShopCart() {
        if (!NetWorkUtils.isConnected(getMvpView().context())) {
            ToastBarUtils.showToast(getMvpView().context(), getMvpView().context().getString(R.string.app_nonetwork_message));
        } else {
            GoodsInfoBean goodsInfoBean = mGoodsDetailBean.getGoodsInfo();
            // With no goods info, nothing is sent and the user gets no feedback.
            if (goodsInfoBean != null) {

                // The promotion id is "-1" when there is no activity, or the first activity's id
                // otherwise; the quantity is always "1".
                String proId = "-1";
                if (mGoodsDetailBean.getActivityList() != null && mGoodsDetailBean.getActivityList().size() > 0) {
                    proId = ((ActivityBean) mGoodsDetailBean.getActivityList().get(0)).getId();
                }
                Disposable disposable = ApiService.getShopCartAddGoods(ParamsUtils.getShopCartAddGoods(goodsInfoBean.getShopId(), goodsInfoBean.getGoodsId(), proId, "1", goodsInfoBean.getGoodsDetail().getGoodsBase().getClassific()))
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                getMvpView().showDialogLoading();
                            }
                        })
                        .compose(RxUtils.retrofit())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                getMvpView().hideDialogLoading();
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String msg) throws Exception {
                                // Sets a shared static flag before telling the view, which then
                                // re-fetches the count.
                                UpdateUiUtils.SHOP_CART_ACTIVITY = true;
                                getMvpView().addShopCart(msg);
                            }
                        }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
                addSubscription(disposable);
            }
        }
    }

    /**
     * Sends no network check and shows no dialog. An empty reply becomes "0", so the view's
     * integer parse gets a number; errors go to the shared display handler.
     */
    public void getShopCartNum() {
        Disposable disposable = ApiService.getShopCartNum(ParamsUtils.getShopCartDetail())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {

                    }
                })
                .compose(RxUtils.retrofit())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String msg) throws Exception {
                        if (StringUtils.isEmpty(msg)) {
                            msg = "0";
                        }
                        getMvpView().setShopCartNum(msg);
                    }
                }, ErrorHandlers.displayErrorConsumer(getMvpView().context()));
        addSubscription(disposable);
    }
}
