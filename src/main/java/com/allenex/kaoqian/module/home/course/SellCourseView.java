/*
 * Paged list view for SellCourseBean items that also receives the free-trial list, which
 * SellPresenter.getTry delivers on the main thread.
 */
package com.allenex.kaoqian.module.home.course;

import com.allenex.kaoqian.lib.communication.home.bean.SellCourseBean;
import com.allenex.kaoqian.module.home.bean.FreeCourseListBean;
import com.allenex.lib.base.view.list.page.PageListView;

public interface SellCourseView extends PageListView<SellCourseBean> {

    void showTryList(FreeCourseListBean freeCourseListBean);
}
