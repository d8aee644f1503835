/*
 * Declares an outer class and a nested PaidListBean, both with no fields or methods.
 */
package com.allenex.kaoqian.module.course.teacher;

public class PaidCourseListBean {

    public static class PaidListBean {

    }
}
