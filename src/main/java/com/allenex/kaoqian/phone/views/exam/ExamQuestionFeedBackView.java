/*
 * Callbacks that the presenter uses to read the question, subject and text, and to report results.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.data.mvp.MvpView;

public interface ExamQuestionFeedBackView extends MvpView {
    String getQuestionId();

    String getSsubjectId();

    String feedbackContent();

    void postSuccess();

    void showData();

    void postFail();
}
