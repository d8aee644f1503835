/*
 * Calls the course presenter makes on the course list screen: the list states from IListView plus
 * exam and subject ids, a dialog for course label content and the sub-subject and lecturer menu
 * update.
 */
package com.allenex.kaoqian.module.course.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.module.course.home.bean.CourseListBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.lib.base.view.list.nopage.IListView;

import java.util.List;

public interface CourseHomeCourseView extends IListView<MultiItemEntity> {
    String getExamId();

    String getSubjectId();

    void showLabelDialog(String labelName, String labelContent);

    void setMenu(List<SSubjectBean> sSubjectList, String sSubjectId, CourseListBean.SelectLecturer selectLecturer);
}
