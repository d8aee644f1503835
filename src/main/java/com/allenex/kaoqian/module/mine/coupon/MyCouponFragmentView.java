/*
 * Lets the presenter read the page's coupon type and report that activation succeeded.
 */
package com.allenex.kaoqian.module.mine.coupon;

import com.allenex.lib.base.view.list.page.PageListView;

public interface MyCouponFragmentView<D> extends PageListView<D> {
    void activateSuccess(String requestResult);

    int getType();
}
