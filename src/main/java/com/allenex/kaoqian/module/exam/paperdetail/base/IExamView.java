/*
 * Declares the callbacks a presenter uses to drive an exam screen: showing the paper and single
 * question pages, submit dialogs, favourite state, finishing a submit and exit.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IExamView extends IView {

    /**
     * Status codes passed to showSubmitDialog to choose which dialog appears; ExamNomalActivity
     * passes SUBMITSTATUS_UNFINISHED when questions remain unanswered.
     */
    public static final int SUBMITSTATUS_SAVERECORS_ERROR = 1;
    public static final int SUBMITSTATUS_SUBMIT_ERROR = 2;
    public static final int SUBMITSTATUS_UNFINISHED = 3;
    public static final int SUBMITSTATUS_SCORE_HINT = 4;
    public static final int SUBMITSTATUS_SCORE_UNFINISHED_HINT = 5;


    void showPaper(List<SeasonQuestionVo> baseQuestions, int currentPositon);

    void showNewQuestionPage(SeasonQuestionVo seasonQuestionVo, boolean isHideSubmitBtn);

    void showQuestionByIndex(int index);

    void showSubmitDialog(int submitStatusUnfinished);

    /**
     * 是否有主观题
     * @return
     */
    boolean isSupportSubjectiveAnswer();

    void onSubmitFinish(boolean autoRecord);

    void exit();

    boolean isAnysMode();

    void setFavor(boolean isFavor);

    boolean isEasyLearn();

    long getInitQuestionId();

    /**
     * 获取当前题目的位置
     *
     * @return
     */
    int getCurrentIndex();

}
