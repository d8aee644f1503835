/*
 * Holds the id and name of a course linked to a knowledge point.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 知识点关联的课程
 */
public class KnowledgeCourseInfo {
    public String courseId;
    public String courseName;
}
