/*
 * Callbacks that OpenClassPresenter uses to deliver the class list and the result of an open
 * request; openCourseFail echoes back the request ids for a retry.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import androidx.annotation.NonNull;

import com.allenex.kaoqian.module.mine.bean.OpenClassListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface OpenClassView extends IView {
    void responseOpenClassList(@NonNull List<OpenClassListBean> list);

    void openCourseSuccess();
    void openCourseFail(String orderId, String orderNo, String orderDetailId, String subId);
}
