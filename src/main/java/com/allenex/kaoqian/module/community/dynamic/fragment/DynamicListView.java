package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.DynamicDate;

/**
 * 注释:帖子列表
 */
public interface DynamicListView extends PageListView<DynamicDate> {
    /**
     * 获取举报类型
     * @param typeBean
     * @param dynamicId
     */
    void getReportType(ReportTypeBean typeBean, String dynamicId);

    /**
     * 删除成功
     * @param position
     */
    void deleteSuccess(int position);
}
