package com.allenex.kaoqian.phone.views.course.play.audition;

import android.os.Handler;

import com.allenex.data.model.play.CourseWare;
import com.allenex.data.mvp.MvpView;

/**
 * The audition play screen supplies a Handler and its current CourseWare, and receives a
 * CourseWare to play or an error string.
 */
public interface AuditionPlayView extends MvpView {

    Handler getHandler();

    void startPlay(CourseWare cw);

    CourseWare getCw();

    void playError(String error);
}
