/*
 * Callbacks the wrong-question presenter uses to drive the screen. They cover the subject list for
 * the menu, the season and question-type breakdown, the total count, and the remove-rule dialog
 * with its current value. They also cover a hint carrying a removed-question count and the count
 * returned after a rule is saved.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import com.allenex.kaoqian.module.exam.data.wrong.ErrorDelRule;
import com.allenex.kaoqian.module.exam.data.wrong.SeasonBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface IMyWrongQuestionView extends IView {

    /**
     * 显示错题信息
     */
    void showMyWrongQuestion(List<SeasonBean> questionInfo);

    void showQuestionCount(int count);

    void removeQuestionHint(int count);

    void showRemoveDialog(List<ErrorDelRule> dialogData, int currentRuleVal);

    void saveRuleFinished(int removeCount);

    void showSubjectList(List<MyWrongQuestionActivity.TitleSubject> titleList);

}
