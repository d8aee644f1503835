/*
 * View contract through which the presenter delivers a submission's correct count and correct
 * rate.
 */
package com.allenex.kaoqian.module.live.fragment.exam;

import com.allenex.lib.base.mvp.IView;

public interface LiveExamPaperView extends IView {

    void postAnswerSuccess(String rightNum, String correctRate);

}
