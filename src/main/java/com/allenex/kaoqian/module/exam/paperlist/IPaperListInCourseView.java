/*
 * View callback that receives the course list to display.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import com.allenex.kaoqian.module.exam.data.ExamCourseBean;

import java.util.List;

interface IPaperListInCourseView {
    void showCourseList(List<ExamCourseBean> data);
}
