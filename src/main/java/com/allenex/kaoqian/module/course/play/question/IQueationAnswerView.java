/*
 * View contract for the handout question list: it receives loaded question-answer items and the
 * result of the asking-permission check.
 */
package com.allenex.kaoqian.module.course.play.question;

import com.allenex.kaoqian.module.course.data.CourseQuestionAnswer;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IQueationAnswerView extends IView {
    void getQuestionAnswers(List<CourseQuestionAnswer> data);

    void getAuthority(boolean hasPermission);
}
