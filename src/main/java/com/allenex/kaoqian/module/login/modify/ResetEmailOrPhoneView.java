/*
 * Callbacks the presenter invokes, one success and fail pair per request step; fail methods
 * receive the error message, possibly null.
 */
package com.allenex.kaoqian.module.login.modify;

import com.allenex.lib.base.mvp.IView;

public interface ResetEmailOrPhoneView extends IView {

    void requestVerifyCodeSuccess();

    void requestVerifyCodeFail(String msg);

    void verifyTheCodeSuccess();

    void verifyTheCodeFail(String msg);

    void modifySuccess();

    void modifyFail(String msg);
}
