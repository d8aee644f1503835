/*
 * Callbacks the presenter uses to deliver the open-class list and the outcome of a course-opening
 * request.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import com.allenex.data.model.mine.OpenClassListBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface OpenClassListView extends MvpView {

    void responseOpenClassList(List<OpenClassListBean> data, boolean isFirst);

    void openCourseSuccess();

    /**
     * All four ids come back so that the same request can be repeated.
     */
    void openCourseFail(String orderId, String orderNo, String detailId, String detailGroupId);
}
