/*
 * Holds the teachers for a lecture, each with ids, a name, a picture, a purchase link and an
 * isOptional flag.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class CourseLectureTeacherListBean {
    public List<TeacherListBean> teacherList;
    public static class TeacherListBean {
        public long teacherId;
        public String teacherName;
        public long lectureId;
        public boolean isOptional;
        public String purchaseLink;
        public String picUrl;
    }
}
