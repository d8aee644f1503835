/*
 * List view of course records that also receives the sub-subject menu, the merged record list and
 * the selected sub-subject id.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.db.entity.CourseListBean;
import com.allenex.lib.db.entity.CourseStagesRecord;

import java.util.List;

public interface DownloadHandoutView extends IListView<CourseStagesRecord> {
    void setMenu(List<CourseListBean.SSubjectBean> sSubjectBeans, List<CourseStagesRecord> cList, String sSubjectId);
}
