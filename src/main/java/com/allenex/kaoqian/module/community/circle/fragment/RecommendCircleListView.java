/*
 * Lists circles and adds one callback the presenter uses to report a successful join or circle
 * change.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.lib.base.view.list.nopage.IListView;

public interface RecommendCircleListView extends IListView<CircleListBean> {
    void joinCircleSuccess();
}
