/*
 * View contract that receives one circle's details from a presenter.
 */
package com.allenex.kaoqian.module.community.circle;

import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.lib.base.mvp.IView;

public interface CircleView extends IView {

    void circleDetails(CircleListBean bean);
}
