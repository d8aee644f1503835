/*
 * Callbacks that CouponPresenter calls to replace or append coupon lists, end or complete paging,
 * and set the first-request flag.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import com.allenex.data.model.mine.CouponBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface CouponView extends MvpView {
    void refreshData(List<CouponBean> newsBeanList);

    void setLoadMoreEnd(boolean isFrist);

    void setLoadMoreComplete();

    void loadMore(List<CouponBean> newsBeanList);

    void setIsFristRequest(boolean isFrist);
}
