/*
 * Sends the code typed on the activation screen to the server and turns the reply into calls on
 * the view. Both methods build the same chain: switch threads, show a loading dialog on subscribe,
 * unwrap the response, hide the dialog in doFinally, and subscribe with handlers for server
 * errors, network errors and the result. Each resulting Disposable is passed to addSubscription.
 * activeCoupon maps a status string to an error text or to success. activeJobNo hands the found
 * record straight to the view.
 */
package com.allenex.kaoqian.phone.views.mall.coupon;

import android.text.TextUtils;
import android.util.Log;

import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.JobNumBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxSubscriber;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.kaoqian.phone.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class ActiveCouponPresenter extends BasePersenter<ActiveCouponView> {

    @Inject
    public ActiveCouponPresenter() {
    }

    @Override
    public void getData() {

    }

    /**
     * isCoupon is sent with the request. It also picks the redirect text for status "4".
     */
    public void activeCoupon(String coupon_no, boolean isCoupon) {
        Log.i("6666", "6666");
        Disposable disposable = ApiService.activityCoupon(coupon_no, isCoupon)
                .compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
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
                .subscribeWith(new RxSubscriber<String>(getMvpView().context()) {
                    @Override
                    public void onApiError(int code, String msg) {
                        // A non-negative code shows the server message, or a default failure text
                        // when that message is empty. A negative code always shows the default
                        // text.
                        if (code >= 0) {
                            getMvpView().showError(TextUtils.isEmpty(msg) ? "激活失败" : msg);
                        } else {
                            getMvpView().showError("激活失败");
                        }
                    }

                    @Override
                    public void onNetWorkError() {
                        ToastBarUtils.showToast(getMvpView().context(), getMvpView().context().getString(R.string.app_nonetwork_message));
                    }

                    @Override
                    public void doOnNext(String result) {
                        // Only "1" counts as success and closes the screen through
                        // setCouponSuccess. "2" reports that the card is missing or already
                        // activated, and "3" reports that it has expired. "0" and any unlisted
                        // value show the generic failure.
                        switch (result) {
                            case "0":
                                getMvpView().showError("激活失败");
                                break;
                            case "1":
                                getMvpView().setCouponSuccess();
                                break;
                            case "2":
                                getMvpView().showError("无此卡券或者卡券已被激活");
                                break;
                            case "3":
                                getMvpView().showError("卡券过期");
                                break;
                            case "4":
                                // "4" means the code belongs to the other kind, so the text points
                                // to the opposite screen: cash coupons when isCoupon is true,
                                // coupons otherwise.
                                if (isCoupon) {
                                    getMvpView().showError("请到现金券激活");
                                } else {
                                    getMvpView().showError("请到优惠券激活");
                                }
                                break;
                            default:
                                getMvpView().showError("激活失败");
                                break;
                        }
                    }

                    @Override
                    public void doOnComplete() {

                    }

                    @Override
                    public void onEmpty() {

                    }
                });
        addSubscription(disposable);
    }


    /**
     * 激活邀请码
     */
    public void activeJobNo(String job_no) {
        // Uses the same chain as activeCoupon, except that the reply is a JobNumBean instead of a
        // status string.
        Disposable disposable = ApiService.findUserByJobnum(job_no)
                .compose(RxUtils.ioMain())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(@NonNull Subscription subscription) throws Exception {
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
                .subscribeWith(new RxSubscriber<JobNumBean>(getMvpView().context()) {
                    @Override
                    public void onApiError(int code, String msg) {
                        // The server message is passed on unchanged, with no fallback text, unlike
                        // in activeCoupon.
                        getMvpView().showError(msg);
                    }

                    @Override
                    public void onNetWorkError() {
                        // Network failures here go to the view's showNetworkError instead of a
                        // toast.
                        getMvpView().showNetworkError();
                    }

                    @Override
                    public void doOnNext(JobNumBean jobNumBean) {
                        // The view returns the code to its caller and closes.
                        getMvpView().setJobNum(jobNumBean);
                    }

                    @Override
                    public void doOnComplete() {

                    }

                    @Override
                    public void onEmpty() {

                    }
                });
        addSubscription(disposable);
    }
}
