/*
 * Callbacks that AuthenticationPresenter drives: real-name results, face-detect token results,
 * goods names, and the source tag that decides whether goods names load at creation.
 */
package com.allenex.kaoqian.module.user.userauthen;

import com.allenex.kaoqian.module.user.bean.AliDetectTokenBean;
import com.allenex.lib.base.mvp.IView;

public interface AuthenticationView extends IView {


    /**
     * 实名信息提交过程出行 错误返回以及最后三次动作
     *
     * @param errorFrequency 实名信息提交错误次数
     */
    void authenticationFailed(int errorFrequency);

    /**
     * 实名信息提交完成，返回信息
     */
    void authenticationSuccess();

    /**
     * 获取人脸识别token失败
     */
    void getDetectokenError(String msg);

    /**
     * 获取到阿里人脸识别参数
     */
    void getDetectoken(AliDetectTokenBean aliDetectTokenBean);

    /**
     * Receives "" rather than null when the server returns no names or a non-zero code.
     */
    void setGoodsNames(String goodsNames);

    /**
     * The presenter compares this with "mustRealName" in onCreate.
     */
    String getSourceFrom();
}
