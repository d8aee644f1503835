/*
 * Callbacks for a found invitation code and a successful activation; error reporting comes from
 * MvpView.
 */
package com.allenex.kaoqian.phone.views.mall.coupon;

import com.allenex.data.model.mall.JobNumBean;
import com.allenex.data.mvp.MvpView;

public interface ActiveCouponView extends MvpView {
    void setJobNum(JobNumBean jobNumBean);
    void setCouponSuccess();
}
