/*
 * Runs the real-name step of account verification for AuthenticationView: it fetches goods names
 * when the view reports the "mustRealName" source, requests a face-detect token, and submits a
 * name and ID number. Each request goes through an AuthenService built by ServiceGenerator, is
 * bound to the presenter's lifecycle, and reports back only through view callbacks. A real-name
 * submission ends in one of three ways: success, a typed failure, or a toast. Success and
 * typed-failure outcomes are also reported to the AuthenProvider found through ARouter.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.AuthenProvider;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView>{

    private AuthenService authenService;

    public AuthenticationPresenter(){
        // Built once here and reused by getDetectoken and authentication; getGoodsNames builds its
        // own instance instead.
        authenService = ServiceGenerator.createService(AuthenService.class);
    }


    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // Goods names are loaded at creation only for this source tag; other callers must call
        // getGoodsNames themselves.
        if ("mustRealName".equals(getMvpView().getSourceFrom())) {
            getGoodsNames();
        }
    }

    public void getGoodsNames() {
        ServiceGenerator.createService(AuthenService.class)
                .getGoodsNames()
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(s -> {
                    // Starts empty so that any non-zero code, or a null "obj", still leads to
                    // setGoodsNames("") rather than a null.
                    String goodsNames = "";
                    JSONObject json = JSON.parseObject(s);
                    int code = json.getIntValue("code");
                    String msg = json.getString("msg");

                    if (code== 0) {
                        goodsNames = json.getString("obj");
                    }
                    getMvpView().setGoodsNames(TextUtils.isEmpty(goodsNames) ? "" : goodsNames);
                }, throwable -> {
                    // A failure with no connection shows the no-network view; any other failure
                    // shows the throwable's message as a toast.
                    if (!NetworkUtils.isConnected()) {
                        getMvpView().showNoNetwork(
                                ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
                    } else {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取阿里云token
     */
    public void getDetectoken() {
        // Checks the connection before sending, so no request and no loading dialog start while
        // offline; the user sees only a toast.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
            return;
        }
        // The auth scene stored in CommunicationSp goes with the request, and the base-response
        // transformer hands the subscriber an AliDetectTokenBean.
        authenService.getDetectoken(CommunicationSp.getAuthScene())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(aliDetectTokenBean -> getMvpView().getDetectoken(aliDetectTokenBean), throwable -> {
                    getMvpView().getDetectokenError(throwable.getMessage());
                });
    }

    /**
     * 实名验证
     */
    public void authentication(String realName, String idNumber) {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
            return;
        }
        // The response is raw JSON, so "success", "code", "msg" and "obj" are read by hand instead
        // of going through the base-response transformer.
        authenService.realNameAuthentication(realName, idNumber, CommunicationSp.getAuthScene())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(response -> {
                    JSONObject json = JSON.parseObject(response);
                    boolean success = json.getBoolean("success");
                    int statusCode = json.getIntValue("code");
                    String msg = json.getString("msg");

                    // Checked before "success": while login is locked, code 10205 counts as
                    // success whatever "success" says, and nothing is tracked.
                    if (CommunicationSp.isLoginLocked() && statusCode == 10205) {
                        getMvpView().authenticationSuccess();
                        return;
                    }

                    // "success" set with code 0 is a pass; "success" set with any other code is a
                    // typed failure; "success" false only toasts "msg" and tracks nothing.
                    if (success) {
                        if (statusCode == 0) {
                            getMvpView().authenticationSuccess();
                            postTrackAuth(true);
                        } else {
                            int failedType;
                            // Code 10206 maps to type 3, which the modulo below never yields (0 to
                            // 2). For example, obj 4 gives 4 % 3 = 1, and obj 6 gives 0.
                            if (statusCode == 10206) {
                                failedType = 3;
                            } else {
                                // 失败次数对三取余
                                failedType = json.getIntValue("obj") % 3;
                            }
                            getMvpView().authenticationFailed(failedType);
                            postTrackAuth(false);
                        }
                    } else {
                        getMvpView().showToast(msg);
                    }

                }, throwable -> {
                    getMvpView().showToast(throwable.getMessage());
                });
    }

    /**
     * 上传结果
     */
    private void postTrackAuth(boolean success) {
        // The provider is looked up by route on every call; when nothing is registered at
        // "/authen/sdk_init", navigation gives null and the event is dropped.
        AuthenProvider authenProvider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (authenProvider != null) {
            authenProvider.trackAuthEvent("1", "1", success);
        }
    }

}
