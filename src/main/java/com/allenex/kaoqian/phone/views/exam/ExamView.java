/*
 * MVP view contract for the exam home screen: showing loaded ExamMain data, building the menu,
 * supplying the selected subjects, and showing empty, network-error and error states.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.data.model.exam.newmodle.ExamMain;
import com.allenex.data.model.play.Ssubject;
import com.allenex.data.model.play.Subject;
import com.allenex.data.mvp.MvpView;

public interface ExamView extends MvpView {
    /**
     * 展示数据
     * @param examMain
     */
    void showData(ExamMain examMain);
    void initMenu();

    Subject getSubject();

    Ssubject getSsubject();

    void showPracticeEmpty();

    void showPracticeNetError();

    void showPracticeError();
}
