/*
 * Supplies MyCouponFragment with pages of coupons and sends activation codes, both through a
 * MineService built once in the constructor. The base paging presenter calls getPageDataObserver
 * with a page number. That method asks the view for its type to choose the time status, then
 * returns the response as the PageInterface the base class consumes. activate posts a code and
 * reports either a fixed success message or the error's message back to the view.
 */
package com.allenex.kaoqian.module.mine.coupon;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.CouponBean;
import com.allenex.kaoqian.module.mine.bean.MineCouponBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MyCouponFragmentPresenter extends BasePageListPresenter<CouponBean, MyCouponFragmentView<CouponBean>> {

    private MineService mService;

    public MyCouponFragmentPresenter() {
        mService = ServiceGenerator.createService(MineService.class);
    }

    @Override
    public Observable<PageInterface<CouponBean>> getPageDataObserver(int page) {
        String timeStatus;
        // The effective page queries time status "1". Any other type, including invalid, queries
        // "0".
        if (getMvpView().getType() == MyCouponFragment.TYPE_EFFECTIVE) {
            timeStatus = "1";
        } else {
            timeStatus = "0";
        }
        // The page number and the page size of 20 are sent as strings, so page 2 goes out as "2".
        // The rule-type filter "1,2,3,5" is fixed.
        return mService.getUserCoupon(timeStatus, "1,2,3,5", page + "", "20")
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .map(new Function<MineCouponBean, PageInterface<CouponBean>>() {
                    @Override
                    public PageInterface<CouponBean> apply(MineCouponBean mineCouponBean) throws Exception {
                        // The map can return the bean unchanged only because MineCouponBean is
                        // itself a PageInterface of CouponBean.
                        return mineCouponBean; //直接返回单个对象作为数据源的集合
                    }
                });

    }

    public void activate(String activationCode) {
        // The response payload is ignored, so any successful emission counts as an activation. The
        // subscription is bound to the presenter's lifecycle.
        mService.couponActivate(activationCode)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(ignored -> {
                    getMvpView().activateSuccess("激活成功");
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // A failure shows the throwable's message as a toast instead of calling
                        // activateSuccess, so the list is not reloaded.
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

}
