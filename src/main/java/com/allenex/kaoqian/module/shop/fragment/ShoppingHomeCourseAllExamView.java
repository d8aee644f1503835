/*
 * Callbacks the presenter uses to fill the shop home page's banner, navigation, module sections
 * and footer, in addition to the base IView states.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.bean.ShoppingHomeBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface ShoppingHomeCourseAllExamView extends IView {
    void setBannerView(List<ShoppingHomeBean.BannerItemBean> bannerList);
    void setNavigationView(List<ShoppingHomeBean.NavbarItemBean> bannerList);
    void setModuleView(List<ShoppingHomeBean.ModuleItemBean> bannerList);
    void setFootView();
}
