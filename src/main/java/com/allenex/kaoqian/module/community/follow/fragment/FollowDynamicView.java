/*
 * View contract for the followed-users feed. It adds the list adapter, which the presenter reads
 * for its paging cursor and edits on unfollow, and a report-type dialog.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.DynamicDate;

/**
 *
 * 关注的动态
 */
public interface FollowDynamicView extends PageListView<DynamicDate> {

    BaseQuickAdapter getAdapter();
    void showReportTypeDialog(ReportTypeBean reportTypeBean, String dynamicId);
}
