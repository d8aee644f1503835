/*
 * Contract the presenter relies on: it supplies the subject and exam ids and receives the lecturer
 * list and course list results.
 */
package com.allenex.kaoqian.module.course.corrections;

import com.allenex.kaoqian.module.course.data.CourseCorrectionsListBean;
import com.allenex.kaoqian.module.course.data.CourseCorrectionsTeacherBean;
import com.allenex.lib.base.mvp.IView;

/**
 * function： 课程纠错
 */
public interface CourseCorrectionsView extends IView {
    String getSubjectId();

    String getExamId();

    void getCourseCorrectionTeacherListBean(CourseCorrectionsTeacherBean wardBean);

    void getCourseCorrectionCourseListBean(CourseCorrectionsListBean courseListBeans);
}
