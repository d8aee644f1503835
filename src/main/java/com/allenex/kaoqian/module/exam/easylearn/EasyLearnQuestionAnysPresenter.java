/*
 * Analysis presenter for easy-learn questions: getNoteData fetches nothing and answers at once
 * with showMyNote(null).
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.allenex.kaoqian.module.exam.paperdetail.base.anys.MyAnysPresenter;

/**
 * 易学考试详情--解析Presenter
 */

public class EasyLearnQuestionAnysPresenter extends MyAnysPresenter {

    @Override
    public void getNoteData(long questionId, long subjectId, boolean fromNewNote) {
        getMvpView().showMyNote(null);
    }
}
