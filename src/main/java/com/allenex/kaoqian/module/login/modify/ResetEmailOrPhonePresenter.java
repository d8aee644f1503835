/*
 * Runs the requests behind changing an account's email or phone: asking for a verification code,
 * checking a code, and saving the new email or phone. Each public method makes one LoginService
 * call and passes the stream through a response transformer, an RxUtils transformer that is given
 * the view, and the presenter's lifecycle binding. It then reports the outcome to the
 * ResetEmailOrPhoneView through one success and fail callback pair. The methods do not call each
 * other, so the order of the steps is left to the caller, and the only stored state is the
 * injected service.
 */
package com.allenex.kaoqian.module.login.modify;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.functions.Consumer;

public class ResetEmailOrPhonePresenter extends BasePresenter<ResetEmailOrPhoneView> {


    /**
     * Set once in the constructor and used by every request; nothing in this class replaces it.
     */
    private LoginService loginService;

    public ResetEmailOrPhonePresenter(LoginService loginService) {
        this.loginService = loginService;
    }

    /**
     * The unwrapped String is ignored, so success only means the transformer let the response
     * through. Any error, whether from the network or the transformer, reaches
     * requestVerifyCodeFail with its message, which can be null.
     */
    public void requestVerificationCode(String oldAccount, String account, String accountType) {
        loginService.requestVerificationCode(oldAccount, account, accountType).compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<String>bindLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object bean) throws Exception {
                        getMvpView().requestVerifyCodeSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // getMvpView() is called again when the error arrives, not captured when
                        // the chain is built.
                        getMvpView().requestVerifyCodeFail(throwable.getMessage());
                    }
                });
    }


    /**
     * checkBeanResTransformer keeps the whole BaseBean, so the success callback can inspect
     * getObj() instead of receiving an unwrapped value.
     */
    public void verifyTheCode(String verifyCode, String oldAccount) {
        loginService.verifyTheCode(verifyCode, oldAccount).compose(BaseResTransformers.<BaseBean>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<BaseBean>bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // The code only counts as verified when the response carries no payload
                        if (bean.getObj() == null) getMvpView().verifyTheCodeSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().verifyTheCodeFail(throwable.getMessage());
                    }
                });
    }


    /**
     * Same chain as modifyPhone apart from the service call, and both report through modifySuccess
     * and modifyFail. The callback alone does not tell the view which field was changed.
     */
    public void modifyEmail(String email, String loginId) {
        loginService.modifyEmail(email, loginId).compose(BaseResTransformers.<BaseBean>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<BaseBean>bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        getMvpView().modifySuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().modifyFail(throwable.getMessage());
                    }
                });
    }


    /**
     * Takes the new phone and the login id in that order, matching the argument order of
     * modifyEmail.
     */
    public void modifyPhone(String phone, String loginId) {
        loginService.modifyPhone(phone, loginId).compose(BaseResTransformers.<BaseBean>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<BaseBean>bindLifecycle())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        getMvpView().modifySuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().modifyFail(throwable.getMessage());
                    }
                });
    }


}
