/*
 * Callbacks that DynamicPresenter uses to hand the feed screen its post-type list and its
 * recommended circle list after successful loads.
 */
package com.allenex.kaoqian.module.community.dynamic;

import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.DynamicTypeListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface DynamicView extends IView {
    void bindTypeListView(List<DynamicTypeListBean.KindListBean> kindList);
    void bindCircleListView(List<CircleListBean> circleList);
}
