/*
 * Screen contract for daily practice, extending the exam view: the presenter shows subject tabs,
 * renders one question at a time and updates the user's records.
 */
package com.allenex.kaoqian.module.exam.dailypractice;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.dailypractice.MyRecordResponse;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;

import java.util.List;

public interface IDailyPracticeView extends IExamView {
    void showSubjectList(List<DailyPracticeActivity.TitleSubject> titleSubjects);

    void showNewQuestion(SeasonQuestionVo vo);

    void updateMyRecord(MyRecordResponse response);
}
