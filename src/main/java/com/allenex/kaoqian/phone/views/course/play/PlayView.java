/*
 * A play screen exposes its course id and a Handler. It receives callbacks for course detail,
 * playback of a CourseWare, study-log success, courseware list errors, and collect or delete
 * results.
 */
package com.allenex.kaoqian.phone.views.course.play;

import android.os.Handler;

import com.allenex.data.model.play.CourseDetail;
import com.allenex.data.model.play.CourseWare;
import com.allenex.data.mvp.MvpView;

public interface PlayView extends MvpView {

    String getCourseId();

    Handler getHandler();

    void openComment();

    void initAdapter(CourseDetail courseDetail);

    void playError(String error);

    /**
     * The two flags travel unchanged to the implementation, which decides what play and finish
     * mean.
     */
    void startPlayVideo(CourseWare cw, boolean play, boolean finish);

    void postStudyLogSucess();

    void showCwsError(String error);

    void isCollectResult(String error);

    void delCwResult();

    void collectCwResult();
}
