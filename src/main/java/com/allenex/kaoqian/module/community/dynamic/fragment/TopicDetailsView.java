/*
 * Callbacks for the topic detail screen: TopicDetailsPresenter fills the list header from each
 * page response, hands back report types and delete results, and sets the follow button state.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.bean.TopicDetailsBean;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.DynamicDate;

public interface TopicDetailsView extends PageListView<DynamicDate> {

    /**
     * 初始化列表头部
     *
     * @param bean
     */
    void bindView(TopicDetailsBean.TopicInfoBean bean);

    /**
     * 获取举报类型
     *
     * @param bean
     */
    void getReportType(ReportTypeBean bean, String dynamicId);


    /**
     * 删除成功
     */
    void deleteSuccess(int position);

    /**
     * 右上角关注话题
     */
    void changeTopicFollowupStatus(int opType);
}
