/*
 * Screen callbacks that CreateCirclePresenter invokes with the outcome of its requests.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

/**
 * The presenter also calls showToast, showContent, showNoNetwork and the dialog loading methods,
 * which are not declared here.
 */
public interface CreateCircleView extends IView {

    //删除圈子失败
    void delCircleFail(String message);

    //创建圈子成功
    void createCircleSuccess();

    //圈子退出成功
    void quitCircleSuccess();

    //转让管理员成功
    void transferAdministratorSuccess();

    //转让管理员失败
    void transferAdministratorFail(String message);

    //删除圈子成功
    void delCircleSuccess();

    //考试列表
    void examList(List<ExamListBean> examListBeans);

    //圈子信息
    void circleInformation(CircleListBean circleBean);
}
