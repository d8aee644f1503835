/*
 * Contract the presenter relies on: it reads getExamId for the request and delivers the loaded
 * subject list.
 */
package com.allenex.kaoqian.module.home.exercise;

import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.lib.base.mvp.IView;

public interface DailyExerciseView extends IView {
    String getExamId();

    void subjectList(SubjectListBean subjectList);
}
