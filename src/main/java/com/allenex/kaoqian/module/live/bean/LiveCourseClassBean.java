/*
 * Holds one LiveCourse entity from the db entity package, stored and returned unchanged.
 */
package com.allenex.kaoqian.module.live.bean;

import com.allenex.lib.db.entity.LiveCourse;

public class LiveCourseClassBean {
    private LiveCourse liveCourse;

    public LiveCourse getLiveCourse() {
        return liveCourse;
    }

    public void setLiveCourse(LiveCourse liveCourse) {
        this.liveCourse = liveCourse;
    }
}
