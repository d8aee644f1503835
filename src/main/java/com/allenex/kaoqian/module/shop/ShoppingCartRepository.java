/*
 * Wraps the cart endpoints of ShopService for ShoppingCartActivity, reading ShopParams.userKey on
 * every call. Each method first checks that the activity's weak reference is set and not yet
 * cleared. Refresh, select-all, batch-delete and cancel-select-all return an unsubscribed
 * ObservableSubscribeProxy for the caller. The per-product, per-vendor, promo and gift methods
 * instead build the chain with their own loading-dialog hooks and give it to the activity's
 * presenter through handleResult. The Edit variants never touch the network and only change
 * presenter state.
 */
package com.allenex.kaoqian.module.shop;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.lib.communication.shop.ShopParams;
import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.mvp.IModelRepository;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ShoppingCartRepository implements IModelRepository {
    /**
     * Weak so the repository does not keep the activity alive. It stays null when the constructor
     * got another activity type, and get() turns null once the activity is collected, which is why
     * every method checks both conditions.
     */
    private WeakReference<ShoppingCartActivity> activity = null;
    /**
     * Built once in the constructor by ServiceGenerator; every request below goes through this one
     * instance.
     */
    private ShopService service;

    /**
     * Only a ShoppingCartActivity is kept. Any other activity leaves the reference null, so every
     * method below skips its work or takes its early branch, which returns null for the presenter
     * to skip.
     */
    public ShoppingCartRepository(AppCompatActivity activity) {
        ShoppingCartActivity mActivity = null;
        if (activity instanceof ShoppingCartActivity) {
            mActivity = (ShoppingCartActivity) activity;
        }
        if (mActivity != null) {
            this.activity = new WeakReference<>(mActivity);
        }
        service = ServiceGenerator.createService(ShopService.class);

    }

    /**
     * Returns the chain unsubscribed, so the caller decides when the request runs. Both branches
     * send the same request and map the base response to a ShoppingCartBean. They differ only in
     * the RxUtils loading transformer: showLoadingScheduler when isFrist is true,
     * showDialogLoadingHideFinallyScheduler otherwise. The final .as step turns the chain into an
     * AutoDispose proxy bound to the activity through RxLifecycleUtils.
     */
    public ObservableSubscribeProxy<ShoppingCartBean> getShoppingCartInfo(boolean isFrist) {
        if (activity == null || activity.get() == null) {
            return null;
        }
        if (isFrist) {
            return service.getShoppingCartInfo(ShopParams.userKey)
                    .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                    .compose(RxUtils.<ShoppingCartBean>showLoadingScheduler(activity.get()))
                    .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        } else {
            return service.getShoppingCartInfo(ShopParams.userKey)
                    .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                    .compose(RxUtils.<ShoppingCartBean>showDialogLoadingHideFinallyScheduler(activity.get()))
                    .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        }

    }

    /**
     * Built like the non-first refresh: dialog loading through RxUtils, bound to the activity, and
     * returned for the caller to subscribe.
     */
    public ObservableSubscribeProxy<ShoppingCartBean> shoppingCartSelectAll() {
        if (activity == null || activity.get() == null) {
            return null;
        }
        return service.shoppingCartSelectAll(ShopParams.userKey)
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .compose(RxUtils.<ShoppingCartBean>showDialogLoadingHideFinallyScheduler(activity.get()))
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
    }

    /**
     * ids goes to the service as one string, exactly as given; no splitting, trimming or empty
     * check happens here.
     */
    public ObservableSubscribeProxy<ShoppingCartBean> shoppingCartGoodsBatchsDelete(String ids) {
        if (activity == null || activity.get() == null) {
            return null;
        }
        return service.shoppingCartGoodsBatchsDelete(ShopParams.userKey, ids)
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .compose(RxUtils.<ShoppingCartBean>showDialogLoadingHideFinallyScheduler(activity.get()))
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
    }

    /**
     * Counterpart of shoppingCartSelectAll, with the same transformers but the cancel endpoint.
     */
    public ObservableSubscribeProxy<ShoppingCartBean> shoppingCartSelectAllCancel() {
        if (activity == null || activity.get() == null) {
            return null;
        }
        return service.shoppingCartSelectAllCancel(ShopParams.userKey)
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .compose(RxUtils.<ShoppingCartBean>showDialogLoadingHideFinallyScheduler(activity.get()))
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
    }

    /**
     * Unlike the methods above, this builds the chain itself and passes it to the presenter
     * instead of returning it. Of the two subscribeOn calls, the io one nearest the source decides
     * where the request is subscribed. The later mainThread one makes doOnSubscribe, and so
     * showDialogLoading, run on the main thread. doFinally hides the dialog after completion,
     * error or disposal alike.
     */
    public void shoppingCartSelectProduct(long venderId, long productId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        // userKey is read from ShopParams at this moment, so a change to it affects the next call,
        // not chains already built.
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectProduct(ShopParams.userKey, venderId, productId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        // Nothing here subscribes. doOnSubscribe fires only when the proxy is subscribed, so both
        // the dialog and the request depend on what handleResult does with it.
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Local only, with no service call. The product's choose flag is set to true first, so
     * setCheckedProduct runs after the flag has changed.
     */
    public void shoppingCartSelectProductEdit(long venderId, long productId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        activity.get().getPresenter().setProductChooseStatus(venderId, productId, true);
        activity.get().getPresenter().setCheckedProduct();
    }

    /**
     * Same chain as shoppingCartSelectProduct, aimed at the cancel endpoint and handed to
     * handleResult the same way.
     */
    public void shoppingCartSelectProductCancel(long venderId, long productId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectProductCancel(ShopParams.userKey, venderId, productId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Local mirror of shoppingCartSelectProductEdit: it sets the flag to false and then calls
     * setCheckedProduct.
     */
    public void shoppingCartSelectProductCancelEdit(long venderId, long productId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        activity.get().getPresenter().setProductChooseStatus(venderId, productId, false);
        activity.get().getPresenter().setCheckedProduct();
    }

    /**
     * count and changeValue are both forwarded unchanged; this method does not compute or bound
     * the new quantity itself.
     */
    public void shoppingCartChangeQuantity(long venderId, long productId, int count, int changeValue) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartChangeQuantity(ShopParams.userKey, venderId, productId, count, changeValue)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Deletes a single product through the same io and main-thread chain; the presenter receives
     * the resulting cart bean via handleResult.
     */
    public void shoppingCartSelectProductDelete(long venderId, long productId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectProductDelete(ShopParams.userKey, venderId, productId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * primaryProductId and promoId are passed through as given; the updated cart comes back as a
     * ShoppingCartBean.
     */
    public void shoppingCartChangePromo(long venderId, long primaryProductId, long promoId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartChangePromo(ShopParams.userKey, venderId, primaryProductId, promoId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * productGiftIds is forwarded as one string, unchanged, together with the vendor and promotion
     * ids.
     */
    public void shoppingCartSelectGift(long venderId, String productGiftIds, long promotionId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectGift(ShopParams.userKey, venderId, productGiftIds, promotionId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Clears the gift choice for one vendor and promotion, with the same loading dialog around the
     * request.
     */
    public void shoppingCartSelectGiftClean(long venderId, long promotionId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectGiftClean(ShopParams.userKey, venderId, promotionId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Vendor-level selection, built like the product-level calls and routed through handleResult.
     */
    public void shoppingCartSelectVender(long venderId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectVender(ShopParams.userKey, venderId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Local only: it makes no service call and calls the presenter's setCheckedVender with no
     * arguments.
     */
    public void shoppingCartSelectVenderEdit(long venderId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        activity.get().getPresenter().setCheckedVender();
    }

    /**
     * Server-side cancel of a vendor selection, with the same dialog hooks and threading as
     * shoppingCartSelectVender.
     */
    public void shoppingCartSelectVenderCancel(long venderId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> result = service.shoppingCartSelectVenderCancel(ShopParams.userKey, venderId)
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.<ShoppingCartBean>baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> {
                    activity.get().showDialogLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    activity.get().hideDialogLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.<ShoppingCartBean>bindLifecycle(activity.get()));
        activity.get().getPresenter().handleResult(result);
    }

    /**
     * Local only: like shoppingCartSelectVenderEdit, it makes no request and calls the same
     * argument-less setCheckedVender.
     */
    public void shoppingCartSelectVenderCancelEdit(long venderId) {
        if (activity == null || activity.get() == null) {
            return;
        }
        activity.get().getPresenter().setCheckedVender();
    }

}
