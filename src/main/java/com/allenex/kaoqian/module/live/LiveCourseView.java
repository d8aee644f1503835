/*
 * Callbacks the course presenter drives: initDatas starts loading, and showResult delivers the
 * course with its download flags already set.
 */
package com.allenex.kaoqian.module.live;

import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.db.entity.LiveCourse;

/**
 * @describe 选课直播的接口
 */
public interface LiveCourseView extends IView {

    void initDatas();

    void showResult(LiveCourse liveCourseItemBean);

}
