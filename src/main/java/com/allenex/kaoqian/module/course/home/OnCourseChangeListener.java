/*
 * Callback contract for reloading course data by subject, sub-subject, lecturer and category, and
 * refreshing the course menu.
 */
package com.allenex.kaoqian.module.course.home;

public interface OnCourseChangeListener {
    void getData(String subjectId, String sSubjectId, String lecturerId, String categoryId);

    void updateMenu();

    void setOnCourseMenuChangeListener(CourseHomeCourseFragment.OnCourseMenuChangeListener onCourseMenuChangeListener);
}
