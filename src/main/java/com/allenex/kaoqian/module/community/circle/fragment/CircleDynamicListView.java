/*
 * Declares the view callbacks for a paged list of DynamicDate items, plus hooks for a successful
 * delete at a position and for loaded report types.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.db.entity.community.DynamicDate;

public interface CircleDynamicListView extends PageListView<DynamicDate> {
    void deleteSuccess(int pos);
    void getReportType(ReportTypeBean reportTypeBean, String id);
}
