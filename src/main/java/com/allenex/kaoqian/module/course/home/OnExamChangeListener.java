/*
 * Callback contract for reloading exam data by exam and subject, and refreshing the exam menu.
 */
package com.allenex.kaoqian.module.course.home;

public interface OnExamChangeListener {
    void getData(String examId, String subjectId);

    void setOnExamMenuChangeListener(CourseHomeExamFragment.OnExamMenuChangeListener onExamMenuChangeListener);

    void updateMenu();
}
