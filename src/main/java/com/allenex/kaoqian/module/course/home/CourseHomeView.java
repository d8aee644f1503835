/*
 * Callbacks that CourseHomePresenter invokes on the main thread to render each section of the
 * course home screen, one method per piece of data, plus show and hide for the live bubble.
 */
package com.allenex.kaoqian.module.course.home;

import com.allenex.kaoqian.module.course.home.bean.ContinueLearn;
import com.allenex.kaoqian.module.course.home.bean.ContinuePager;
import com.allenex.kaoqian.module.course.home.bean.CourseHomeLiveBean;
import com.allenex.kaoqian.module.course.home.bean.CourseLeanTipBean;
import com.allenex.kaoqian.module.course.home.bean.CourseListBean;
import com.allenex.kaoqian.module.course.home.bean.SeasonSortLecturers;
import com.allenex.kaoqian.module.course.home.bean.StudyInfoBean;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.db.entity.CourseToolsRecord;

import java.util.List;

public interface CourseHomeView extends IView {

    /**
     * Both values are empty strings when the reply has no advert, and null after a failed request.
     */
    void showAd(String image, String url);

    void initTools(List<CourseToolsRecord> courseToolsRecords);

    void setContinueLearn(ContinueLearn continueLearn);

    void setContinuePager(ContinuePager continuePager);

    /**
     * Called after setContinueLearn or setContinuePager, including when they were given null.
     */
    void showRecord();

    void bindStudyInfo(StudyInfoBean studyInfoBean);

    /**
     * sortLecturers has one list per item, in the same order; defaultWindow indexes item and
     * defaultLecturerIndex indexes that window's lecturer list.
     */
    void showCoursePicker(List<SeasonSortLecturers.Item> item,
                          List<List<CourseListBean.SelectLecturer>> sortLecturers,
                          int defaultWindow,
                          int defaultLecturerIndex);

    void tipList(List<CourseLeanTipBean.Tip> tips);

    void showLive(CourseHomeLiveBean courseHomeLiveBean);

    /**
     * Called at the start of requestTools and when the live bubble request fails.
     */
    void hideLive();
}
