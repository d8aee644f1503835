/*
 * Router-facing implementation of authentication services: it initializes RPSDK, refreshes and
 * caches real-name authentication flags in CommunicationSp, and posts authentication tracking
 * events. Both fetch paths send the status request through AuthenService and store the result with
 * saveAuthStatus. trackAuthEvent reads the scene stored in CommunicationSp, so
 * getAuthStatusWithCallBack setting it to "2" changes what a later event reports.
 */
package com.allenex.kaoqian.module.user.provider;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.security.rp.RPSDK;
import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.RealNameAuthenticationBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.bean.TrackAuthBean;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.AuthenProvider;

import java.util.HashMap;
import java.util.Map;

public class AuthenProviderImp implements AuthenProvider {

    @Override
    public void updateAuthenStatus() {
       updateStatus();
    }

    @Override
    public void init(Context context) {
        RPSDK.initialize(context);
    }

    //无感知认证
    public void updateStatus() {
        // Returns without any request when no user is logged in.
        if (!CommunicationSp.isLogin()){
            return;
        }
        //账号锁定或未认证成功时刷新认证状态
        if (CommunicationSp.isAccountLocked() || !CommunicationSp.isAuthenticationSuccess()) {
            // Refreshes only when the cached state is locked or not yet successful; once success
            // without a lock is cached, no request is sent. Errors are ignored.
            ServiceGenerator.createService(AuthenService.class).requestAuthenticationInfo(CommunicationSp.getUserId())
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribe(authenticationInfoBean -> saveAuthStatus(authenticationInfoBean),
                            throwable -> {

                            });
        }
    }

    //保存认证状态
    private void saveAuthStatus(AuthenticationInfoBean data) {
        // A null response or a missing real-name section leaves every cached flag untouched.
        RealNameAuthenticationBean mRealNameAuthenticationBean = data != null ? data.getRealNameAuthentication() : null;
        //有实名认证信息时保存
        if (mRealNameAuthenticationBean != null) {
            //认证状态
            CommunicationSp.setAuthenticationStatus(mRealNameAuthenticationBean.isAuthenticationStatus());
            CommunicationSp.setMustAuthentication(mRealNameAuthenticationBean.isMustNeedAuthentication());
            CommunicationSp.setAccountLockedStatus(mRealNameAuthenticationBean.isAccountLocked());
            CommunicationSp.setAuditedByManual(mRealNameAuthenticationBean.isAuditedByManMade());
            CommunicationSp.setManAuditedOfScene(mRealNameAuthenticationBean.getManAuditedOfScene());
        }

    }
    //请求认证状态并回调，同时保存认证状态
    @Override
    public void getAuthStatusWithCallBack(String uid, Utils.Callback callback){
        //认证场景设为2
        CommunicationSp.setAuthScene("2");
        // Uses the uid argument, whereas updateStatus uses the stored user id.
        ServiceGenerator.createService(AuthenService.class)
                .requestAuthenticationInfo(uid)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribe(authenticationInfoBean ->{
                    // The callback runs before caching, so code inside it still sees the
                    // previously cached flags.
                    callback.onCall(authenticationInfoBean);
                    saveAuthStatus(authenticationInfoBean);
                }, throwable ->callback.onCall(throwable));
    }
    @Override
    public void trackAuthEvent(String auditType, String auditBy, boolean auditResult) {
        Map<String, Object> pv;
        // Scene "3" reuses the map from the AuthenResult singleton, so the keys added below are
        // written into that shared map; other scenes use a fresh map.
        if (CommunicationSp.getAuthScene().equals("3")) {
            pv = AuthenResult.getInstance().getBusiness();
        } else {
            pv = new HashMap<>();
        }
        // true becomes "1" and false becomes "0".
        pv.put("auditResult", auditResult ? "1" : "0");
        pv.put("auditBy", auditBy);
        pv.put("auditType", auditType);
        pv.put("scene", CommunicationSp.getAuthScene());
        TrackAuthBean auth = new TrackAuthBean();
        auth.setPv(pv);
        // fastjson serializes through getters, so m_info is generated at this point with the
        // current device and user values.
        String authTrackBodyStr = JSON.toJSONString(auth);
        ServiceGenerator.createService(AuthenService.class)
                .authTrackPost(authTrackBodyStr)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribe(s -> {
                    // The response and any error are only logged; nothing is retried.
                    L.v("AuthenImp", s);
                }, throwable -> {
                    L.v("AuthenImp", throwable.toString());
                });

    }

}
