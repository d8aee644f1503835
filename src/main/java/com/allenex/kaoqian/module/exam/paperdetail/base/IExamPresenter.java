/*
 * Declares what an exam screen asks of its presenter: the current main question, favourite
 * toggling, saving the answer record either automatically or into the score paper, loading,
 * submitting, the analysis layout and navigation checks between main and sub-questions.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.lib.base.mvp.IPresenter;
import com.allenex.lib.base.mvp.IView;

public interface IExamPresenter<V extends IView> extends IPresenter<V> {
    SeasonQuestionVo getCurrentMainQuestion();
    /**
     * 收藏或取消收藏题目
     *
     * @param currQuestionVo
     */
    void addOrDeleteFavor(SeasonQuestionVo currQuestionVo);

    /**
     * Index-based variant of the favourite toggle above, for callers that hold a position instead
     * of a question.
     */
    void addOrDeleteFavor(int currentIndex);

    boolean isCurrentFavor();

    boolean hasAnsweredSubjectiveQuestion();

    /**
     * 自动保存
     */
    void saveRecord(boolean autoRecord);

    /**
     * 保存到作答记录
     */
    void saveRecordToScorePaper();

    void getData();

    /**
     * 提交
     * @param intoScore 是否自动成绩页面
     */
    void postPaper(boolean intoScore);

    void setCurrentMainQusetionPosition(int currentpPosition);

    /**
     * 解析模式,显示题解,切换布局
     */
    void changeToAnysMode();

    /**
     * Navigation checks take the question being shown, so answers depend on where that question
     * sits in the presenter's list.
     */
    boolean hasNext(SeasonQuestionVo currQuestionVo);

    boolean hasPrevious(SeasonQuestionVo currQuestionVo);

    boolean hasNextSubQuestion(SeasonQuestionVo currQuestionVo);
}
