/*
 * Contract the presenter drives after a load; the fragment implements each setter by filling or
 * appending one page section, and examId is passed along for teacher navigation.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.allenex.kaoqian.module.shop.bean.ShoppingHomeBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface ShoppingHomeBooksView extends IView {

    void setBannerView(List<ShoppingHomeBean.BannerItemBean> list);

    void setNavigationView(List<ShoppingHomeBean.NavbarItemBean> list);

    void setModuleView(List<ShoppingHomeBean.ModuleItemBean> list);

    void setIntroductionView(List<ShoppingHomeBean.IntroductionItemBean> list);

    void setTeacherView(long examId, List<ShoppingHomeBean.TeacherItemBean> list);

    void setFootView();

}
