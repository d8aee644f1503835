/*
 * Drives the phone registration screen. Each public method sends one LoginService request, shows a
 * loading dialog while it runs and reports the outcome to the attached RegisterView. Besides the
 * injected service, the presenter keeps no state between calls and enforces no order among them.
 * register also records a success or failure analytics event through postRegisterFinishEvent,
 * after the view has been told the result.
 */
package com.allenex.kaoqian.module.login.register;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    private LoginService apiService;

    public RegisterPresenter(LoginService apiService) {
        this.apiService = apiService;
    }

    /**
     * 发送短信验证码
     */
    public void requestVerificationCode(String dest, String sendType, String type) {
        // baseRes2ObjTransformer hands the subscriber the unwrapped payload rather than the
        // BaseBean, as register relies on. Here the success callback ignores that payload and only
        // tells the view the code was sent.
        apiService.requestVerificationCode(dest, sendType, type)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                            getMvpView().requestVerifyCodeSuccess();
                        }, new ErrorHandler.BaseViewError(getMvpView()) {

                            @Override
                            protected void netError(Throwable e) {
                                // Network failures get a fixed message instead of the exception
                                // text.
                                getMvpView().requestVerifyCodeFail("糟糕，貌似没网~");
                            }

                            @Override
                            protected void dataError(ApiException e) {
                                // Code 10010 is reported as its own digits, the string "10010",
                                // instead of the server message, so the view can tell this case
                                // apart by comparing strings. Every other data error passes the
                                // server message through.
                                if (e.getCode() == 10010) {
                                    getMvpView().requestVerifyCodeFail(e.getCode() + "");
                                } else {
                                    getMvpView().requestVerifyCodeFail(e.getMessage());
                                }
                            }

                            @Override
                            protected void otherError(Throwable e) {
                                // Errors that are neither network nor data errors forward the raw
                                // exception message, which may be null.
                                getMvpView().requestVerifyCodeFail(e.getMessage());
                            }
                        }
                );
    }


    /**
     * 校验短信验证码是否正确
     */
    public void verifyTheCode(String username, String code) {
        // checkBeanResTransformer keeps the whole BaseBean, so the subscriber receives
        // BaseBean<String>. The other two requests use the unwrapping transformer instead.
        apiService.verifyTheCode(username, code)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                               @Override
                               public void accept(BaseBean<String> stringBaseBean) throws Exception {
                                   // Success is reported only when the response's obj is null. A
                                   // response with a non-null obj produces no view callback at
                                   // all, neither success nor failure.
                                   if (stringBaseBean.getObj() == null) {
                                       getMvpView().verifyTheCodeSuccess();
                                   }
                               }
                           }, new ErrorHandler.BaseError() {
                               @Override
                               public void handler(Throwable throwable) throws Exception {
                                   // Every error, whatever its kind, goes to verifyTheCodeFail
                                   // with the exception message.
                                   getMvpView().verifyTheCodeFail(throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * 注册
     */
    public void register(String cellPhoneNumber, String password, String validateCode, String activityFlag,String sac) {
        // Only the result of EncryptUtils.encryptMD5ToString is sent as the password field; the
        // plain password is not put in the request.
        String pswMD5 = EncryptUtils.encryptMD5ToString(password);
        apiService.register(cellPhoneNumber, pswMD5, validateCode, activityFlag,sac)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().registerSuccess(bean);
                    // On success the analytics tag is the id of the returned LoginUserBean.
                    // registerSuccess runs first, so the view gets the result before the event is
                    // posted.
                    postRegisterFinishEvent(true, bean.getId());
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().registerFail(throwable);
                        // On failure no user bean exists, so the phone number the user entered
                        // becomes the tag.
                        postRegisterFinishEvent(false, cellPhoneNumber);
                    }
                });
    }

    /**
     * 注册完成埋点
     *
     * @param success Boolean
     * @param tag     String : 成功传memberId,失败传手机号
     */
    private void postRegisterFinishEvent(boolean success, String tag) {
        Map<String, String> map = new HashMap<>(1);
        map.put("regType", "mobile");
        String event;
        // Example: postRegisterFinishEvent(true, id) sends b-system.regsuccess.$ with
        // regType=mobile and memberId=id. With false and a phone number it sends
        // b-system.regfailed.$ with regType=mobile and mobilePhone set to that number.
        if (success) {
            event = "b-system.regsuccess.$";
            map.put("memberId", tag);
        } else {
            event = "b-system.regfailed.$";
            map.put("mobilePhone", tag);
        }
        AnalyticsManager.getInstance().traceClickEvent(event, map);
    }


}
