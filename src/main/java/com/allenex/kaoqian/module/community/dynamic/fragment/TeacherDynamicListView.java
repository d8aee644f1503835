/*
 * Callbacks that TeacherDynamicListPresenter uses to hand report types and the result of a delete
 * back to the paged post list it drives.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.DynamicDate;

public interface TeacherDynamicListView extends PageListView<DynamicDate> {

    /**
     * 获取举报类型
     *
     * @param bean
     */
    void getReportType(ReportTypeBean bean, String dynamicId);

    /**
     * 点赞成功
     *
     * @param position
     */
    void doLikeSuccess(int position);

    /**
     * 删除成功
     * @param position
     */
    void deleteSuccess(int position);


    /**
     * 评论成功
     */
    void publishCommentSuccess();
}
