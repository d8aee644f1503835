/*
 * View contract for the free-course screen: it supplies a lecture id and accepts a
 * StudentsEvaluateInfo to fill the screen.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import com.allenex.data.model.main.StudentsEvaluateInfo;
import com.allenex.data.mvp.MvpView;

public interface FreeCourseFragmentView extends MvpView {

    String getLectureId();//获取课程Id

    void resetView(StudentsEvaluateInfo evaluateInfo);//填充数据
}
