/*
 * Sends a password change for ResetPswActivity. Both the old and new passwords are turned into MD5
 * strings by EncryptUtils before LoginService.modifyPsw is called, and the result goes to the
 * view's modifySuccess or modifyFail.
 */
package com.allenex.kaoqian.module.login.modify;

import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

/**
 * <p>修改密码</p>
 */
public class ResetPswPresenter extends BasePresenter<ResetPswView> {

    private LoginService loginService;

    public ResetPswPresenter(LoginService loginService) {
        this.loginService = loginService;
    }

    public void modifyPsw(String oldPsw,String newPsw) {
        String oldMD5 = EncryptUtils.encryptMD5ToString(oldPsw);
        String newMD5 = EncryptUtils.encryptMD5ToString(newPsw);
        // The call is composed with the base-response transformer and the RxUtils loading-dialog
        // scheduler, then bound to the presenter's lifecycle before subscribing.
        loginService.modifyPsw(oldMD5,newMD5)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(res -> getMvpView().modifySuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // e.getMessage() can be null, and is passed on unchanged.
                        getMvpView().modifyFail(e.getMessage());
                    }
                });
    }
}
