/*
 * Lets the coupon course presenter read its ids and report the limit and success.
 */
package com.allenex.kaoqian.module.mine.coupon;

import com.allenex.lib.base.view.list.nopage.IListView;

public interface OpenCourseView<D> extends IListView<D> {
    void openCourseSuccess(String message);
    String getCouponNo();
    String getRuleId();
    void initLimit(int limit);
}
