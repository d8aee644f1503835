/*
 * Callbacks CircleDetailsPresenter uses to pass loaded circle details to the screen and to report
 * a successful join or switch.
 */
package com.allenex.kaoqian.module.community.circle.activity;

import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.lib.base.mvp.IView;

public interface CircleDetailsView extends IView {
    void circleDetails(CircleListBean result);

    void joinCircleSuccess();

}
