/*
 * Callbacks through which DynamicDetailsPresenter hands the detail screen its start signal, the
 * fetched post, the report types and a finished deletion.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.mvp.IView;

/**
 * 注释:详情
 */
public interface DynamicDetailsView extends IView {
    void initData();

    void dynamicDetailSuccess(DynamicDetailsBean dynamicDetailsBean);

    /**
     * 获取举报类型
     *
     * @param typeBean
     */
    void getReportType(ReportTypeBean typeBean);

    void deleteSuccess();
}
