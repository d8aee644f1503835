/*
 * Drives the phone-binding step of login: it sends and checks SMS codes through LoginService,
 * binds a phone to a password-less, old, newly registered or existing account, and reports each
 * outcome to an AddPhoneNumView. Most requests pass through a response transformer, a loading
 * scheduler and the presenter's lifecycle binding before subscribing. A successful bind goes
 * either to authenStatus, which asks an AuthenProvider found through ARouter for the user's auth
 * status, or straight to getUserImgAndName, which stores avatar and nickname and picks the success
 * callback. The public IS_OLD_USER flag is set by the bind callbacks before getUserImgAndName runs
 * and decides that callback when no auth info is present.
 */
package com.allenex.kaoqian.module.login.addphone;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.bean.UserInfosBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.router.provider.AuthenProvider;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class AddPhoneNumPresenter extends BasePresenter<AddPhoneNumView> {

    /**
     * Set once by the constructor and used for every network request in this presenter.
     */
    private LoginService loginService;

    /**
     * Written only by bindByOldUser (true) and bindByPhoneExistAccount (false) on their non-authen
     * branch, and read in both callbacks of getUserImgAndName. It starts false, so until one of
     * those runs, the no-auth-info path reports bindByUnPswSuccess.
     */
    public boolean IS_OLD_USER;

    public AddPhoneNumPresenter(LoginService loginService) {
        this.loginService = loginService;
    }

    /***
     *  请求验证码
     * @param account
     * @param identify
     * @param from
     */
    public void requestVerificationCode(String account, String identify, String from) {
            // The unwrapped payload is ignored; reaching onNext is the success signal. Any error
            // is passed to the view only as its message text.
            loginService.requestVerificationCode(account, identify, from)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> getMvpView().requestVerifyCodeSuccess(),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                getMvpView().requestVerifyCodeFail(e.getMessage());
                            }
                        });

    }

    /***
     *  校验验证码
     * @param phoneNum
     * @param messageCode
     */
    public void verifyTheCode(String phoneNum, String messageCode) {
        // checkBeanResTransformer keeps the whole BaseBean instead of unwrapping it, so the
        // callback can inspect obj itself.
        loginService.verifyTheCode(phoneNum, messageCode)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) throws Exception {
                        // Success means an empty obj; when obj is non-null no view callback is
                        // made at all, neither success nor failure.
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
     *  无密码的用户绑定手机号  成功后获取认证状态
     * @param password
     * @param phoneNum
     * @param messageCode
     * @param userName
     * @param cno
     */
    public void bindByUnPsw(String password, String phoneNum, String messageCode,
                            String userName, String cno) {
        // The password is turned into an MD5 hex string here, so the service receives only the
        // digest.
        String newPassword = EncryptUtils.encryptMD5ToString(password);
        // Success does not notify the view directly; the bean is handed to authenStatus, and the
        // view hears of it only when the auth-status and profile requests complete.
        loginService.bindByUnPsw(newPassword, phoneNum, messageCode, userName, cno)
                .compose(BaseResTransformers.<LoginUserBean>baseRes2ObjTransformer())
                .compose(RxUtils.<LoginUserBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<LoginUserBean>() {
                    @Override
                    public void accept(LoginUserBean bean) throws Exception {
                        authenStatus(bean);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().bindByUnPswFail(e.getMessage());
                    }
                });
    }

    /**
     * 旧用户绑定
     *
     * @param authen      是否获取认证状态
     * @param phoneNum    手机号
     * @param messageCode 验证码
     * @param userName
     * @param cno
     */
    public void bindByOldUser(boolean authen, String phoneNum, String messageCode, String userName, String cno) {
        // No password is sent on this path; the account is identified by user name and cno
        // alongside the phone and code.
        loginService.bindByOldUser(phoneNum, messageCode, userName, cno)
                .compose(BaseResTransformers.<LoginUserBean>baseRes2ObjTransformer())
                .compose(RxUtils.<LoginUserBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<LoginUserBean>() {
                    @Override
                    public void accept(LoginUserBean bean) throws Exception {
                        // With authen false the auth lookup is skipped and getUserImgAndName gets
                        // null auth info, so its choice falls to IS_OLD_USER.
                        if (authen) {
                            authenStatus(bean);
                        } else {
                            // Must be set before getUserImgAndName, whose asynchronous callbacks
                            // read the flag to choose bindByOldUserSuccess.
                            IS_OLD_USER = true;
                            getUserImgAndName(null, bean);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().bindByOldUserFail(e.getMessage());
                    }
                });
    }

    /***
     *   根据手机号查询绑定的账号信息
     * @param mobilePhone
     */
    public void requestAccountInfoByPhone(String mobilePhone) {
        loginService.requestBindAccountInfoByPhone(mobilePhone)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(objBaseBean -> {
                    // Both branches forward getBody(); a null body reaches getAccountInfoSuccess
                    // as null, not as a failure.
                    if (objBaseBean.getBody() == null) {
                        getMvpView().getAccountInfoSuccess(null);
                    } else {
                        getMvpView().getAccountInfoSuccess(objBaseBean.getBody());
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Lookup failures are reported through the verify-code failure callback.
                        getMvpView().verifyTheCodeFail(e.getMessage());
                    }
                });
    }

    /***
     *  绑定手机号 -- 新注册用户
     * @param phone
     * @param code
     * @param type          注册类型
     * @param userInfoImg
     * @param userInfoName
     */
    public void bindByNewRegisterUser(String phone, String code, String type, String password,
                                      String email, String address,
                                      String birthday, String education,
                                      String userInfoImg, String userInfoName) {

        // Unlike the other binds, success stores the session locally here and never goes through
        // authenStatus or getUserImgAndName.
        loginService.bindByNewRegisterUser(phone, code, type, password, email, address, birthday, education, userInfoImg, userInfoName)
                .compose(BaseResTransformers.<LoginUserBean>baseRes2ObjTransformer())
                .compose(RxUtils.<LoginUserBean>showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<LoginUserBean>() {
                    @Override
                    public void accept(LoginUserBean bean) throws Exception {
                        // Marks the session as a third-party login and saves id, name, avatar,
                        // phone, email and access token from the returned bean.
                        CommunicationSp.setIsThirdPartyLogin(true);
                        CommunicationSp.setUserId(bean.getId());
                        CommunicationSp.setUserName(bean.getUsername());
                        CommunicationSp.setUserImg(bean.getAvatarImageUrl());
                        CommunicationSp.setUserPhoneNumber(bean.getMobilePhone());
                        CommunicationSp.setUserEmail(bean.getEmail());
                        CommunicationSp.setToken(bean.getAccessToken());
                        // The caller's image and name are stored only when both are non-empty;
                        // otherwise any previously stored values stay.
                        if (ObjectUtils.isNotEmpty(userInfoImg) && ObjectUtils.isNotEmpty(userInfoName)) {
                            CommunicationSp.setUserInfoImg(userInfoImg);
                            CommunicationSp.setUserInfoName(userInfoName);
                        }

                        // The view is told of success before the registration event is sent, using
                        // the new user id as memberId.
                        getMvpView().bindByUnPswSuccess(bean);
                        postRegisterFinishEvent(true, bean.getId(), type);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().bindByUnPswFail(throwable.getMessage());
                        // No account exists on failure, so the event is keyed by the phone number
                        // instead of an id.
                        postRegisterFinishEvent(false, phone, type);
                    }
                });
    }

    /***
     *   绑定手机号  绑定已有账号
     * @param authen       是否获取认证状态
     * @param type         注册类型
     * @param userName
     * @param messageCode
     * @param userPhone    要绑定的手机号
     */
    public void bindByPhoneExistAccount(boolean authen, String type, String userName, String messageCode, String userPhone) {
        // userPhone is not sent with the request; it is used only as the key of the failure
        // analytics event.
        loginService.bindByPhoneExistAccount(type, userName, messageCode)
                .compose(BaseResTransformers.<LoginUserBean>baseRes2ObjTransformer())
                .compose(RxUtils.<LoginUserBean>showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<LoginUserBean>() {
                    @Override
                    public void accept(LoginUserBean bean) throws Exception {
                        if (authen) {
                            authenStatus(bean);
                        } else {
                            // Set false so getUserImgAndName reports bindByUnPswSuccess rather
                            // than bindByOldUserSuccess.
                            IS_OLD_USER = false;
                            getUserImgAndName(null, bean);
                            // The registration-success event is sent only on this branch; the
                            // authen branch sends none.
                            postRegisterFinishEvent(true, bean.getId(), type);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().bindByUnPswFail(throwable.getMessage());
                        postRegisterFinishEvent(false, userPhone, type);
                    }
                });

    }

    /***
     *  获取认证状态
     *  @param userBean
     */
    public void authenStatus(LoginUserBean userBean) {
        // The provider is looked up by route path; if none is found the method returns without any
        // view callback.
        AuthenProvider authenProvider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (authenProvider != null) {
            authenProvider.getAuthStatusWithCallBack(userBean.getId(), new Utils.Callback() {
                @Override
                public void onCall(Object object) {

                    // The callback can arrive after the view has detached, so it stops before
                    // touching getMvpView.
                    if (!isViewAttached()) {
                        return;
                    }

                    // Only two result types are handled: auth info continues to the profile fetch,
                    // a Throwable becomes requestAuthenticationInfoFail, and any other object is
                    // ignored.
                    if (object instanceof AuthenticationInfoBean) {
                        AuthenticationInfoBean authenticationInfoBean = (AuthenticationInfoBean) object;
                        // 获取当前登录用户头像和姓名
                        getUserImgAndName(authenticationInfoBean, userBean);

                    } else if (object instanceof Throwable) {
                        Throwable throwable = (Throwable) object;
                        getMvpView().requestAuthenticationInfoFail(throwable.getMessage());
                    }
                }
            });
        }
    }

    /***
     *  获取用户头像和姓名  存储本地
     */
    public void getUserImgAndName(AuthenticationInfoBean authenticationInfoBean, LoginUserBean userBean) {
        // Runs with io2MainSchedulers, so no loading dialog is shown. Success and failure choose
        // the same view callback; a failed profile fetch only skips storing avatar and nickname.
        loginService.getUserAndCircleInfo(userBean.getId()).compose(BaseResTransformers.<UserInfosBean>baseRes2ObjTransformer())
                .compose(RxUtils.<UserInfosBean>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<UserInfosBean>() {
                    @Override
                    public void accept(UserInfosBean bean) throws Exception {
                        CommunicationSp.setUserInfoImg(bean.getAvatarMiddle());
                        CommunicationSp.setUserInfoName(bean.getNickName());

                        // Example: bindByOldUser(false, ...) passes null auth info with
                        // IS_OLD_USER true, so this ends in bindByOldUserSuccess; from
                        // authenStatus the non-empty info leads to
                        // requestAuthenticationInfoSuccess.
                        if (ObjectUtils.isNotEmpty(authenticationInfoBean)) {
                            getMvpView().requestAuthenticationInfoSuccess(authenticationInfoBean, userBean);
                        } else {
                            if (IS_OLD_USER) {
                                getMvpView().bindByOldUserSuccess(userBean);
                            } else {
                                getMvpView().bindByUnPswSuccess(userBean);
                            }
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Same choice as on success, so the bind still completes for the view even
                        // though the profile request failed.
                        if (ObjectUtils.isNotEmpty(authenticationInfoBean)) {
                            getMvpView().requestAuthenticationInfoSuccess(authenticationInfoBean, userBean);
                        } else {
                            if (IS_OLD_USER) {
                                getMvpView().bindByOldUserSuccess(userBean);
                            } else {
                                getMvpView().bindByUnPswSuccess(userBean);
                            }
                        }
                    }
                });
    }

    /***
     *  上报注册成功、失败的埋点
     * @param bingSuccess     bingSuccess 是否绑定成功
     * @param memberId        绑定成功时上传的是memberId,绑定失败时上传的是手机号
     * @param regType         注册类型
     */
    private void postRegisterFinishEvent(boolean bingSuccess, String memberId, String regType) {
        // Every event carries regType; the second key depends on the outcome.
        Map mapParam = new HashMap<>();
        mapParam.put("regType", regType);
        String eventName;
        // On success the id goes under memberId; on failure callers pass a phone number in the
        // same parameter, stored under mobilePhone. Example: a failed new-register bind sends
        // regfailed with regType and mobilePhone.
        if (bingSuccess) {
            mapParam.put("memberId", memberId);
            eventName = "b-system.regsuccess.$";
        } else {
            mapParam.put("mobilePhone", memberId);
            eventName = "b-system.regfailed.$";
        }
        // The event name is passed as-is with the raw map to the analytics singleton.
        AnalyticsManager.getInstance().traceClickEvent(eventName, mapParam);
    }
}
