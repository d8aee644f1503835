/*
 * Drives password recovery: it requests and checks a verification code, looks up the account by
 * phone or email, then submits a new password hashed with MD5. Each request goes through
 * LoginService, a response transformer, a loading-dialog scheduler and the presenter's lifecycle
 * binding, with results reported to a GetBackPswView. Only requestVerificationCode splits errors
 * into network, data and other cases; the rest pass the error message, and both account lookups
 * report failure through verifyTheCodeFail. getBackPw hands the raw Throwable to the view instead
 * of its message.
 */
package com.allenex.kaoqian.module.login.getbackpsw;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.login.R;
import com.allenex.kaoqian.module.login.bean.GetBackPwUserInfoBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.functions.Consumer;

public class GetBackPswPresenter extends BasePresenter<GetBackPswView> {

    /**
     * Set once by the constructor and used for every request in this presenter.
     */
    private LoginService apiService;

    public GetBackPswPresenter(LoginService apiService) {
        this.apiService = apiService;
    }

    /***
     *  请求验证码
     * @param account
     * @param identify
     * @param from
     */
    public void requestVerificationCode(String account, String identify, String from) {
        // The payload is ignored; BaseViewError receives the view and routes each error kind to
        // one of the overrides below.
        apiService.requestVerificationCode(account, identify, from)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> getMvpView().requestVerifyCodeSuccess(),
                        new ErrorHandler.BaseViewError(getMvpView()) {
                            @Override
                            protected void netError(Throwable e) {
                                // Network failures show the app's no-network string from resources
                                // instead of the exception text.
                                getMvpView().requestVerifyCodeFail(Utils.getApp().getString(R.string.app_nonetwork_message));
                            }

                            @Override
                            protected void dataError(ApiException e) {
                                // Data errors carry the server-side message inside ApiException,
                                // passed through unchanged.
                                getMvpView().requestVerifyCodeFail(e.getMessage());
                            }

                            @Override
                            protected void otherError(Throwable e) {
                                getMvpView().requestVerifyCodeFail(e.getMessage());
                            }
                        });
    }

    /***
     * 校验验证码
     * @param phoneNum
     * @param messageCode
     */
    public void verifyTheCode(String phoneNum, String messageCode) {
        apiService.verifyTheCode(phoneNum, messageCode)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) throws Exception {
                        // Success requires an empty obj; a non-null obj produces no view callback
                        // at all.
                        if (bean.getObj() == null) {
                            getMvpView().verifyTheCodeSuccess();
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().verifyTheCodeFail(e.getMessage());
                    }
                });
    }

    /***
     *  根据邮箱获取账号信息
     * @param email
     */
    public void reqeuestAccountInfoByEmail(String email) {
        // The unwrapped account bean goes straight to returnAccountInfo; failures share the
        // verify-code failure callback.
        apiService.requestAccountInfoByEmail(email)
                .compose(BaseResTransformers.<GetBackPwUserInfoBean>baseRes2ObjTransformer())
                .compose(RxUtils.<GetBackPwUserInfoBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().returnAccountInfo(bean), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().verifyTheCodeFail(e.getMessage());
                    }
                });
    }

    /***
     *  根据手机号获取账号信息
     * @param phoneNum    手机号
     */
    public void reqeuestAccountInfoByPhone(String phoneNum) {
        // Same flow as the email lookup, keyed by phone number instead.
        apiService.requestAccountInfoByPhone(phoneNum)
                .compose(BaseResTransformers.<GetBackPwUserInfoBean>baseRes2ObjTransformer())
                .compose(RxUtils.<GetBackPwUserInfoBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().returnAccountInfo(bean), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().verifyTheCodeFail(e.getMessage());
                    }
                });
    }

    /***
     *  找回密码
     * @param phoneNum     手机号 或者是邮箱
     * @param messageCode  验证码
     * @param pw           新密码，提交前做MD5
     * @param regType     注册类型
     */
    public void getBackPw(String phoneNum, String messageCode, String pw, String regType) {
        // phoneNum may hold an email; only the new password is hashed before sending.
        String newPassword = EncryptUtils.encryptMD5ToString(pw);
        // The response body is not inspected; any emission counts as success, and errors reach
        // getBackPswFail as the full Throwable so the view can inspect its type.
        apiService.getBackPw(phoneNum, messageCode, newPassword, regType)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().getBackPwSuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().getBackPswFail(e);
                    }
                });
    }
}
