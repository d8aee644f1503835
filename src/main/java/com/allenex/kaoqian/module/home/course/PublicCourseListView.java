/*
 * Extends BaseHomeFragmentView, typed to PublishCourseBean items, and adds one callback, initMenu,
 * which takes a list of TabCategory.
 */
package com.allenex.kaoqian.module.home.course;

import com.allenex.kaoqian.lib.communication.home.bean.PublishCourseBean;
import com.allenex.kaoqian.module.home.base.BaseHomeFragmentView;
import com.allenex.kaoqian.module.home.bean.TabCategory;

import java.util.List;

public interface PublicCourseListView extends BaseHomeFragmentView<PublishCourseBean> {

    void initMenu(List<TabCategory> tabCategories);
}
