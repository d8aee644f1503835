package com.allenex.kaoqian.module.login.getbackpsw;

import com.allenex.kaoqian.module.login.bean.GetBackPwUserInfoBean;
import com.allenex.lib.base.mvp.IView;

public interface GetBackPswView extends IView {

    /***
     *  请求发送验证码 成功
     */
    void requestVerifyCodeSuccess();

    /***
     *  请求发送验证码 失败
     *  @param errorMsg
     */
    void requestVerifyCodeFail(String errorMsg);

    /***
     *  校验验证码成功
     *
     */
    void verifyTheCodeSuccess();

    /***
     *  校验验证码失败
     * @param errorMsg
     */
    void verifyTheCodeFail(String errorMsg);

    /***
     *  获取用户信息 成功
     * @param bean
     */
    void returnAccountInfo(GetBackPwUserInfoBean bean);

    /**
     * 找回密码成功
     */
    void getBackPwSuccess();

    /***
     *  找回密码失败
     * @param throwable
     */
    void getBackPswFail(Throwable throwable);
}
