/*
 * Holds a list of handouts, each with only an id and an end time, both strings.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class CourseHandoutListBean {
    private List<HandoutListBean> handoutList;

    public List<HandoutListBean> getHandoutList() { return handoutList; }
    public void setHandoutList(List<HandoutListBean> handoutList) { this.handoutList = handoutList; }
    public static class HandoutListBean {
        private String id;
        /**
         * endTime is text, not a parsed time, and the list itself is null until set.
         */
        private String endTime;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
    }
}
