/*
 * View side of the course screen, which its presenter calls with home data, error messages, and
 * the result of a continue-playback lookup.
 */
package com.allenex.kaoqian.phone.views.course;

import com.allenex.data.model.play.ClassHomeBean;
import com.allenex.data.mvp.MvpView;

/**
 * 描述：课程View
 */

public interface CourseView extends MvpView {

    /**
     * Called with the loaded home data.
     */
    void showHomeData(ClassHomeBean result);

    /**
     * Called with a message when a request fails.
     */
    void onError(String msg);

    /**
     * 继续播放
     */
    void continuePlay(String subId, String parentId, String subjectName,String mCourseware);

    /**
     * 获取课件失败
     */
    void continuePlayError();

}
