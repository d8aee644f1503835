/*
 * View callbacks reporting how an answer image upload ended.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.subjectquestion;

import com.allenex.lib.base.mvp.IView;

interface IAnswerQuestionView extends IView {
    void postImgSuccess();

    void postImgfailed();
}
