/*
 * View contract for the personal page: receive loaded data and finish setup when the presenter
 * starts.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.lib.base.mvp.IView;

public interface CirclePersonalPageView extends IView {
    void bindView(PersonalPageBean personalInfo);

    void initPresenter();
}
