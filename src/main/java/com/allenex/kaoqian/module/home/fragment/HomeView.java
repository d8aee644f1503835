/*
 * Callbacks a presenter uses to hand loaded home-screen data to the view: ads, exam info, hot
 * search terms, tabs, modules, free-learning groups, and live entries, plus a module error state
 * and hiding of the floating view shown by initFloatView.
 */
package com.allenex.kaoqian.module.home.fragment;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.module.home.bean.AdvertTabListBean;
import com.allenex.kaoqian.module.home.bean.HomeFreeLeanListBean;
import com.allenex.kaoqian.module.home.bean.HomeModuleListBean;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface HomeView extends IView {

    void initAd(AdvertTabListBean.AdvertBean data);

    void successBean(ExamBean data);


    void showSearchHotList(List<String> list);
    void initTable(List<AdvertTabListBean.TabListBean> tabListBeanList);

    void initModuleView(List<HomeModuleListBean.ModuleBean> tabListBeans);

    void showHomeModuleError();

    /**
     * The outer list holds groups, and each inner list holds the items of one group.
     */
    void initFreeLeanModule(List<List<HomeFreeLeanListBean.HomeFreeItemBean>> list);

    void initFloatView(LiveBean mLiveBean);

    void hideFloatView();

    void initLive(List<LiveBean> list);
}
