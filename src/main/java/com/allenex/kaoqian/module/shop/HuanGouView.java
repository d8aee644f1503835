/*
 * Callbacks HuanGouPresenter uses to hand the activity name and goods lists to the screen.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.HuanGouBean;
import com.allenex.lib.base.mvp.IView;

public interface HuanGouView extends IView {
    void setContentView(HuanGouBean list);

    void setPromotionName(String activityName);
}
