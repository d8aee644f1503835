/*
 * Drives sign-in for a LoginView over LoginService: password, third-party and one-key login each
 * end either in a view failure callback or, for password and one-key, in authenStatus.
 * authenStatus asks the authentication provider found through ARouter for the user's status, then
 * getUserImgAndName fetches the avatar and nickname, stores them in CommunicationSp and hands both
 * beans to the view, even when that fetch fails. The remaining methods run on their own: loading
 * the easy-learn status into CommunicationSp and an RxBus event, posting login info, and sending
 * login analytics events.
 */
package com.allenex.kaoqian.module.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.event.EasyLearnStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.bean.UserInfosBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.AuthenProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request binds to the view's lifecycle except getEasyLearnStatus and postCommonInfo, which
 * run unbound and call no view method.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 账号已锁定
     */
    public static final int CODE_ACCOUNT_LOCKED = 10001;

    private LoginService apiService;

    public LoginPresenter(LoginService apiService) {
        this.apiService = apiService;
    }

    /**
     * 帐号密码登录,成功后查询认证状态
     */
    public void login(String username, String password, String loginIp, String activityFlag, String sac) {
        // The password goes through EncryptUtils.encryptMD5ToString before it is sent, and the
        // loading dialog is shown for the request and hidden when it ends.
        apiService.login(username, EncryptUtils.encryptMD5ToString(password), loginIp, activityFlag, sac)
                .compose(RxUtils.<BaseBean<LoginUserBean>>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // Success needs both the flag and a user; a success with no user falls through
                    // to the failure branch.
                    if (bean.isSuccess() && bean.getObj() != null) {
                        // Analytics gets the member id on success but the typed username on
                        // failure.
                        postLoginFinishEvent(true, "password", bean.getObj().getId());
                        authenStatus(bean.getObj());
                    } else if (bean.getCode() == CODE_ACCOUNT_LOCKED && bean.getObj() != null) {
                        // A locked account (code 10001) only takes this branch when the server
                        // still returns the user; otherwise it is reported as a plain failure.
                        getMvpView().accountLocked(bean.getObj().getId(), bean.getObj().getMobilePhone());
                    } else {
                        postLoginFinishEvent(false, "password", username);
                        getMvpView().loginFail(bean.getMsg());
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // Network and parse errors also count as failed logins for analytics.
                        postLoginFinishEvent(false, "password", username);
                        getMvpView().loginFail(throwable.getMessage());
                    }
                });
    }

    /**
     * 三方登录: obj 是用户信息的 json, code 决定之后的页面
     */
    public void thirdPartyLogin(String type, String unionId, String activityFlag, String sac, String token) {
        apiService.thirdPartyLogin(type, unionId, activityFlag, sac, "1", token)
                .compose(RxUtils.<BaseBean<String>>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // obj is JSON text, so it is parsed here; a null obj or a null parse result
                    // ends as loginFail with the server message.
                    LoginUserBean userBean = bean.getObj() == null ? null : JSON.parseObject(bean.getObj(), LoginUserBean.class);
                    if (userBean == null) {
                        getMvpView().loginFail(bean.getMsg());
                        return;
                    }
                    // Sent before thirdPartySuccess, so the view has the code when the user
                    // arrives; unlike the password path, authenStatus is not called here.
                    getMvpView().thirdPartyCode(bean.getCode());
                    getMvpView().thirdPartySuccess(userBean);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().loginFail(throwable.getMessage());
                    }
                });
    }

    /**
     * 一键登录: 用运营商网关返回的 token 换取用户
     */
    public void oneKeyLogin(String accessToken) {
        // The activity flags come from CommunicationSp, not from the caller; on success the user
        // goes straight to authenStatus, and only failure sends an analytics event, with an empty
        // tag.
        apiService.oneKeyLogin(accessToken, CommunicationSp.getActivityFlag(), CommunicationSp.getSecondActivityFlag())
                .compose(BaseResTransformers.<LoginUserBean>baseRes2ObjTransformer())
                .compose(RxUtils.<LoginUserBean>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(this::authenStatus, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        postLoginFinishEvent(false, "oneKey", "");
                        getMvpView().loginFail(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取认证状态, 再取头像和昵称
     */
    public void authenStatus(LoginUserBean userBean) {
        // The provider is looked up by route on each call; when it is missing the method returns
        // without telling the view.
        AuthenProvider authenProvider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (authenProvider == null) {
            return;
        }
        authenProvider.getAuthStatusWithCallBack(userBean.getId(), new Utils.Callback() {
            @Override
            public void onCall(Object object) {
                // The callback may arrive after the view has detached; this stops there, so no
                // view method is called.
                if (!isViewAttached()) {
                    return;
                }
                // The result is either the status bean, passed on to fetch the name and avatar, or
                // a Throwable shown as a login failure; any other object is ignored.
                if (object instanceof AuthenticationInfoBean) {
                    getUserImgAndName((AuthenticationInfoBean) object, userBean);
                } else if (object instanceof Throwable) {
                    getMvpView().loginFail(((Throwable) object).getMessage());
                }
            }
        });
    }

    private void getUserImgAndName(AuthenticationInfoBean authenticationInfoBean, LoginUserBean userBean) {
        apiService.getUserAndCircleInfo(userBean.getId())
                .compose(BaseResTransformers.<UserInfosBean>baseRes2ObjTransformer())
                .compose(RxUtils.<UserInfosBean>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // Stores the avatar and nickname before telling the view, so they are already
                    // in CommunicationSp when the view goes on.
                    CommunicationSp.setUserInfoImg(bean.getAvatarMiddle());
                    CommunicationSp.setUserInfoName(bean.getNickName());
                    getMvpView().requestAuthenticationInfoSuccess(authenticationInfoBean, userBean);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // A failed profile fetch still finishes the login with the same beans;
                        // only the stored avatar and name are left as they were.
                        getMvpView().requestAuthenticationInfoSuccess(authenticationInfoBean, userBean);
                    }
                });
    }

    /**
     * 极速学习信息
     */
    public void getEasyLearnStatus() {
        // Uses a CommonService of its own, not the injected LoginService, and reads the user and
        // exam ids CommunicationSp holds at call time.
        ServiceGenerator.createService(CommonService.class)
                .getEasyLearnStatus(CommunicationSp.getUserId(), CommunicationSp.getExamId())
                .compose(BaseResTransformers.<EasyLearnStatusBean>baseRes2ObjTransformer())
                .compose(RxUtils.<EasyLearnStatusBean>io2MainSchedulers())
                .subscribe(bean -> {
                    CommunicationSp.setUserExtendId(bean.getUserExtendId());
                    CommunicationSp.setEasyLearnStatus(bean);
                    // Posted after both values are stored, so subscribers read the new status.
                    RxBus.getDefault().post(new EasyLearnStatusChangedEvent(bean));
                }, new ErrorHandler.BaseError() {
                    // Failures are dropped: the stored status is unchanged and nothing is posted.
                    @Override
                    public void handler(Throwable e) throws Exception {
                    }
                });
    }

    /**
     * 上报登录设备信息
     */
    public void postCommonInfo() {
        // userId and userName from CommunicationSp go as one JSON string under the type "login";
        // both the result and any error are ignored.
        Map<String, String> data = new HashMap<>(2);
        data.put("userId", CommunicationSp.getUserId());
        data.put("userName", CommunicationSp.getUserName());
        apiService.postCommonInfo("login", JSON.toJSONString(data))
                .compose(RxUtils.<String>io2MainSchedulers())
                .subscribe(result -> {
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                    }
                });
    }

    /**
     * 登录完成埋点
     *
     * @param success   是否成功
     * @param loginType 登录方式
     * @param tag       成功传memberId,失败传帐号
     */
    public static void postLoginFinishEvent(boolean success, String loginType, String tag) {
        // Both outcomes carry loginType plus one more key: memberId on success, username on
        // failure.
        Map<String, String> map = new HashMap<>(2);
        map.put("loginType", loginType);
        String event;
        if (success) {
            event = "b-system.loginsuccess.$";
            map.put("memberId", tag);
        } else {
            event = "b-system.loginfailed.$";
            map.put("username", tag);
        }
        AnalyticsManager.getInstance().traceClickEvent(event, map);
    }
}
