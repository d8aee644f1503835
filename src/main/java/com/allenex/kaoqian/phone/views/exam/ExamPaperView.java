/*
 * Callbacks and getters that an exam-paper screen offers its presenter: paper data for the engine,
 * save and submit results with the record id, note and favorite results, and wrong-question
 * deletion. It also exposes the ids, intent and start time the presenter reads.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Intent;

import com.allenex.data.model.exam.newmodle.PaperVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.data.model.play.NoteDetail;
import com.allenex.data.mvp.MvpView;

public interface ExamPaperView extends MvpView {

    void setDataToEngine(PaperVo data);

    String paperId();
    void saveExamPaperSuccess(String examRecordId);
    void saveExamPaperFail();

    void postExamPaperFail();

    SeasonQuestionVo getCurrentSques();
    void postExamPaperSuccess(String examRecordId);

    /**
     * 出现空笔记时候执行
     */
    void haveNoneNotes();

    void haveNotes(NoteDetail data);

    void addFavorSuccess(boolean getSuccess,boolean isAddFavor,String msg);

    Intent currentIntent();

    String startTime();

    String errorId();

    void deleteWrongQuesSuccess();
}
