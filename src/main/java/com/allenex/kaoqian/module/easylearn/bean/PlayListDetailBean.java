/*
 * Holds a teacher id, one course record with id and name, and lecture entries, each with a boxed
 * id, name, sort order, download flag and duration.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class PlayListDetailBean {
    public long teacherId;
    public CourseInfoBean courseInfo;
    public List<LectureListBean> lectureList;
    public static class CourseInfoBean {
        public long courseId;
        public String courseName;
    }
    public static class LectureListBean {
        public Long lectureId;
        public String lectureName;
        public int sort;
        public String playNow;
        public boolean isDownload;
        public int videoDuration;
    }
}
