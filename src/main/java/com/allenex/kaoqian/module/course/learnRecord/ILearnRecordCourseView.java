/*
 * Paged list view contract that also receives a course learning-record bean and an exam-record
 * bean and supplies a subject id.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean;
import com.allenex.kaoqian.module.course.data.ExamRecordBean;
import com.allenex.lib.base.view.list.page.PageListView;

public interface ILearnRecordCourseView<D> extends PageListView<D> {
    void setData(CourseLearnRecordBean bean);

    String getSubjectId();

    void setExamData(ExamRecordBean bean);
}
