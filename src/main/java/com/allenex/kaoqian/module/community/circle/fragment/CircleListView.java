/*
 * Paged circle-list view that is also told when a join succeeds.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.lib.base.view.list.page.PageListView;

public interface CircleListView extends PageListView<CircleListBean> {

    void joinCircleSuccess();
}
