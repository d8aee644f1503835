/*
 * View contract for the free-course list: the base home list view plus initMenu, which receives
 * the subject tabs the presenter builds.
 */
package com.allenex.kaoqian.module.home.fragment;

import com.allenex.kaoqian.lib.communication.home.bean.FreeLeanBean;
import com.allenex.kaoqian.module.home.base.BaseHomeFragmentView;
import com.allenex.kaoqian.module.home.bean.TabCategory;

import java.util.List;

public interface FreeLeanListView extends BaseHomeFragmentView<FreeLeanBean> {

    void initMenu(List<TabCategory> category);
}
