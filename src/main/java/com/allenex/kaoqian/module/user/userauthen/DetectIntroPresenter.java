/*
 * Presenter for the detection intro screen, running four requests through one shared
 * AuthenService. Three of them (real-name info, authentication status and the detection token)
 * unwrap the base response, show a loading dialog until the stream ends, and hand the bean to the
 * view. getDetectInfo instead stores a screening flag in AuthenSp without touching the view.
 * getStatus and getoken first check connectivity and show a toast rather than sending a request
 * when offline. Every subscription is bound to the lifecycle through bindLifecycle.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.bean.AliDetectTokenBean;
import com.allenex.kaoqian.module.user.bean.AuthenticationSuccessPersonInfoBean;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.kaoqian.module.user.sp.AuthenSp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

public class DetectIntroPresenter extends BasePresenter<DetectIntroView> {

    /**
     * Built once when the presenter is created and reused by every request method below.
     */
    private AuthenService authenService = ServiceGenerator.createService(AuthenService.class);

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The base class handles creation first, and then the view is asked to set up its data.
        super.onCreate(owner);
        getMvpView().initDatas();
    }

    public void getAuthenticationSuccessInfo() {
        // The base response is unwrapped to the bean, and a loading dialog is shown on the view
        // and hidden when the stream finishes.
        authenService.getAuthenticationSuccessInfo()
                .compose(BaseResTransformers.<AuthenticationSuccessPersonInfoBean>baseRes2ObjTransformer())
                .compose(RxUtils.<AuthenticationSuccessPersonInfoBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<AuthenticationSuccessPersonInfoBean>() {
                    @Override
                    public void accept(AuthenticationSuccessPersonInfoBean authenticationSuccessPersonInfoBean) throws Exception {
                        getMvpView().showRealName(authenticationSuccessPersonInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored here, so showRealName is not called and no toast is
                    // shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void getDetectInfo() {
        // The response is a raw JSON string, so it has no base unwrapping and no loading dialog,
        // only a switch of threads.
        authenService.getDetectInfo()
                .compose(RxUtils.<String>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An empty response leaves the stored screening flag as it was.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject jsonObject= JSON.parseObject(s);
                            // A code of "0" stores obj.isNeedScreen from the payload; for example,
                            // code "3" stores "0" instead.
                            if(jsonObject.getString("code").equals("0")){
                                AuthenSp.setIsNeedScreen(jsonObject.getJSONObject("obj").getString("isNeedScreen"));
                            }else{
                                AuthenSp.setIsNeedScreen("0");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                      // A failed request also stores "0", the same value as a non-zero response
                      // code.
                      AuthenSp.setIsNeedScreen("0");
                    }
                });
    }


    public void getStatus() {
        // When offline, a no-network toast is shown and no request or loading dialog starts.
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
            return;
        }
        // The status is requested for the user id saved in CommunicationSp.
        authenService.requestAuthenticationInfo(CommunicationSp.getUserId())
                .compose(BaseResTransformers.<AuthenticationInfoBean>baseRes2ObjTransformer())
                .compose(RxUtils.<AuthenticationInfoBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<AuthenticationInfoBean>() {
                    @Override
                    public void accept(AuthenticationInfoBean proofExamPageBean) throws Exception {
                        getMvpView().resultStatus(proofExamPageBean);
                    }
                }, new ErrorHandler.BaseError() {

                    // The error's message is shown directly as a toast.
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    public void getoken() {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showToast(ActivityUtils.getTopActivity().getResources().getString(R.string.no_network_view_hint));
            return;
        }
        // The token is requested for the authentication scene saved in CommunicationSp, and the
        // result goes to showResult.
        authenService.getDetectoken(CommunicationSp.getAuthScene())
                .compose(BaseResTransformers.<AliDetectTokenBean>baseRes2ObjTransformer())
                .compose(RxUtils.<AliDetectTokenBean>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<AliDetectTokenBean>() {
                    @Override
                    public void accept(AliDetectTokenBean proofExamPageBean) throws Exception {
                        getMvpView().showResult(proofExamPageBean);
                    }
                }, new ErrorHandler.BaseError() {

                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }


}
