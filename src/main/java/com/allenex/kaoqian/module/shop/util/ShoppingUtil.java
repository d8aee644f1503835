/*
 * Wraps the shop service's shopping-cart calls: reading the cart quantity and adding one product
 * or a batch. Calls tied to an activity are bound to its lifecycle through a weak reference, and
 * they fall back to an empty result or do nothing when that activity is gone or was never given.
 * Results arrive as Strings produced by the base-result transformer.
 */
package com.allenex.kaoqian.module.shop.util;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.lib.communication.receiver.ShoppingCartChangeObserver;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.shop.ShopParams;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.ShopProvider;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class ShoppingUtil {

    private ShopService service;

    /**
     * Weak, so a pending request does not keep the activity alive; it is null when the no-argument
     * constructor is used.
     */
    private WeakReference<AppCompatActivity> activity;


    public ShoppingUtil() {
        service = ServiceGenerator.createService(ShopService.class);
    }

    /**
     * Builds its own service; the three-argument form lets the caller supply the service instead.
     */
    public ShoppingUtil(AppCompatActivity appCompatActivity) {
        activity = new WeakReference<>(appCompatActivity);
        service = ServiceGenerator.createService(ShopService.class);
    }

    public ShoppingUtil(AppCompatActivity appCompatActivity, ShopService service) {
        activity = new WeakReference<>(appCompatActivity);
        this.service = service;
    }


    /**
     * A missing login or activity gives a single empty string with an unbound scope, so callers
     * can subscribe the same way in every case.
     */
    public ObservableSubscribeProxy<String> getShoppingCartQuantity() {
        boolean logined = CommunicationSp.isLogin();
        //没有登录或者对象出现问题，返回空字符串的Observable
        if (!logined || (activity == null || activity.get() == null)) {
            return Observable.just("")
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
        }
        // Uses CommonService rather than the held service field, so a service passed to the
        // constructor does not affect this call.
        return ServiceGenerator.createService(CommonService.class)
                .getShoppingCartQuantity(ShopParams.userKey)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(activity.get()));
    }


    /**
     * Without a login the user is sent to the login route; without an activity the call is skipped
     * silently. The server's result String is shown as a toast on success, and the error message
     * on failure.
     */
    public void addToShoppingCart(long productId, long skuId, int quantity, long chooseId, int action) {
        if (!CommunicationSp.isLogin()) {
            Router.goToLogin();
            return;
        }
        if (activity == null || activity.get() == null) {
            return;
        }
        service.addToShoppingCart(ShopParams.userKey, productId, skuId, quantity, chooseId, action,"1")
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(activity.get()))
                .subscribe(s -> {
                            ToastUtils.showToast(s);
                        }
                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                ToastUtils.showToast(e.getMessage());
                            }
                        });
    }


    /**
     * Checks neither login nor activity and is not bound to a lifecycle, so the request runs until
     * it finishes. On success the callback runs first and then the cart-change broadcast is sent;
     * on failure only onFailed runs, and both callbacks are skipped when result is null.
     */
    public void addToShoppingCart(String productInfos, ShopProvider.Result result) {
        service.addToShoppingCartBatchs(ShopParams.userKey, productInfos)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(response -> {
                    if (result != null) result.onSuccess(response);
                    //发一个加入购物车成功的广播
                    ShoppingCartChangeObserver.sendBroadcast();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        if (result != null) result.onFailed(e);
                    }
                });
    }


    /**
     * Returns the request without scheduling or lifecycle binding, so the caller chooses threads
     * and disposal.
     */
    public Observable<String> addToShoppingCartResult(String productInfos) {
        return service.addToShoppingCartBatchs(ShopParams.userKey, productInfos)
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }


    /**
     * Same request as the single-product addToShoppingCart but without the login check; the caller
     * subscribes to the bound result.
     */
    public ObservableSubscribeProxy<String> addToShoppingCartResult(long productId, long skuId, int quantity, long chooseId, int action) {
        if (activity == null || activity.get() == null) {
            return Observable.just("")
                    .as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
        }
        return service.addToShoppingCart(ShopParams.userKey, productId, skuId, quantity, chooseId, action,"1")
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(activity.get()));
    }

}
