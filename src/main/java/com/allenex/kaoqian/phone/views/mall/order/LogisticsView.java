/*
 * Screen contract that adds one callback to fill the logistics screen from a LogisticsBean.
 */
package com.allenex.kaoqian.phone.views.mall.order;

import com.allenex.data.model.mall.LogisticsBean;
import com.allenex.data.mvp.MvpView;

public interface LogisticsView extends MvpView {
    void setData(LogisticsBean logisticsBean);
}
