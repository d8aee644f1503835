/*
 * View contract for the teacher try list; its list data is typed as PaidCourseListBean.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.lib.base.view.list.nopage.IListView;

public interface HomeTeacherDetailTryListView extends IListView<PaidCourseListBean> {


}
