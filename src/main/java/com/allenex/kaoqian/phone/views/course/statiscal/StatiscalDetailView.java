/*
 * View contract that adds to MvpView one callback receiving the loaded statistics detail bean.
 */
package com.allenex.kaoqian.phone.views.course.statiscal;

import com.allenex.data.model.course.CourseStatiscalDetailBean;
import com.allenex.data.mvp.MvpView;

public interface StatiscalDetailView extends MvpView {

    void requestStatiscalDetailDataSuccess(CourseStatiscalDetailBean courseStatiscalDetailBean);
}
