/*
 * Callbacks ResetPswPresenter uses to report the password change result.
 */
package com.allenex.kaoqian.module.login.modify;

import com.allenex.lib.base.mvp.IView;

/**
 * <p>修改密码</p>
 *
 */
public interface ResetPswView extends IView {
    void modifySuccess();
    void modifyFail(String message);
}
