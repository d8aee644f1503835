package com.allenex.kaoqian.phone.views.mine.settings;

import com.allenex.data.mvp.MvpView;

/**
 * Callbacks for the three steps: send a code, check the code, apply the change. Each failure
 * carries a message to show.
 */
public interface ResetEmailOrPhoneView extends MvpView{

    /**
     * 验证码发送成功
     */
    void requestVerifyCodeSuccess();

    /**
     * 验证码发送失败
     *
     * @param message 文案
     */
    void requestVerifyCodeFail(String message);

    /**
     * 验证验证码是否正确成功
     */
    void verifyTheCodeSuccess ();

    /**
     * 验证验证码是否正确失败
     *
     * @param message 文案
     */
    void verifyTheCodeFail (String message);

    /**
     * 修改成功
     */
    void modifySuccess();

    /**
     * 修改失败
     * @param message 文案
     */
    void modifyFail(String message);
}
