/*
 * Contract through which the click-learn presenter reads the task and lecture ids from its screen
 * and returns the like count and the outcome of a saved like.
 */
package com.allenex.kaoqian.module.course.play.clickLearn;

import com.allenex.kaoqian.module.course.data.CourseClickLearnNumBean;
import com.allenex.lib.base.mvp.IView;

public interface IClickLearnView extends IView {

    String getLectureId();

    String getClickLearningId();

    void getPraiseNum(CourseClickLearnNumBean bean);

    void praiseSaveSuccess();

}
