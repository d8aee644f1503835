/*
 * View contract for following and follower lists. It exposes the list adapter alongside the
 * paged-list view methods.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.module.community.bean.FollowedBean;
import com.allenex.lib.base.view.list.page.PageListView;

/**
 *
 * 我的关注/粉丝
 */

public interface FollowedView extends PageListView<FollowedBean> {

    BaseQuickAdapter getAdapter();
}
