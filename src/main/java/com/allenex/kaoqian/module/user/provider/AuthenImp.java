/*
 * Implements AuthenProvider to keep the authentication flags stored in CommunicationSp in step
 * with the server and to report audit results. updateStatus and getAuthStatusWithCallBack both ask
 * AuthenService for a user's authentication info, run the call on the io/main schedulers and
 * unwrap the base response. Both then hand the result to saveAuthStatus, which copies the
 * real-name fields into CommunicationSp. trackAuthEvent builds a map of audit fields, which for
 * scene "3" is the shared map from AuthenResult, wraps it in a TrackAuthBean and posts it as JSON.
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

public class AuthenImp implements AuthenProvider {



    @Override
    public void updateAuthenStatus() {
       // Delegates to updateStatus, so the same login and lock checks apply.
       updateStatus();
    }

    @Override
    public void init(Context context) {
        RPSDK.initialize(context);
    }


    public void updateStatus(){
        // Only a logged-in user who is locked or not yet authenticated triggers a request; an
        // authenticated, unlocked user causes no network call, and the empty error handler below
        // leaves stored flags unchanged on failure.
        if (CommunicationSp.isLogin()&&(CommunicationSp.isAccountLocked()||!CommunicationSp.isAuthenticationSuccess())) {
            ServiceGenerator.createService(AuthenService.class).requestAuthenticationInfo(CommunicationSp.getUserId())
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribe(authenticationInfoBean -> saveAuthStatus(authenticationInfoBean), e -> {

                    });
        }
    }

    private void saveAuthStatus(AuthenticationInfoBean authenticationInfoBean){
        // A null response or a missing real-name section writes nothing, keeping every previously
        // stored flag.
        RealNameAuthenticationBean auditInfo=authenticationInfoBean != null? authenticationInfoBean.getRealNameAuthentication():null;
        if (auditInfo != null) {
            CommunicationSp.setAuthenticationStatus(auditInfo.isAuthenticationStatus());//是否已实名过了
            CommunicationSp.setMustAuthentication(auditInfo.isMustNeedAuthentication());
            CommunicationSp.setAccountLockedStatus(auditInfo.isAccountLocked());//是否封禁
            CommunicationSp.setAuditedByManual(auditInfo.isAuditedByManMade());
            CommunicationSp.setManAuditedOfScene(auditInfo.getManAuditedOfScene());
        }
    }



    @Override
    public void getAuthStatusWithCallBack(String userId, final Utils.Callback callback) {
        // Stores scene "2" before the request starts, so a later trackAuthEvent call reports this
        // scene.
        CommunicationSp.setAuthScene("2");
        ServiceGenerator.createService(AuthenService.class).requestAuthenticationInfo(userId)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribe(authenticationInfoBean -> {
                    // The callback runs before saveAuthStatus, so code inside it that reads
                    // CommunicationSp still sees the old flags.
                    callback.onCall(authenticationInfoBean);
                    saveAuthStatus(authenticationInfoBean);
                }, e -> {
                    // Errors reach the same callback as a Throwable, so the callback must check
                    // the argument's type; nothing is saved on failure.
                    callback.onCall(e);
                });
    }

    @Override
    public void trackAuthEvent(String idType,String auditBy,boolean isPass) {
        Map<String, Object> business ;
        // In scene "3" the entries below are written into the map held by the AuthenResult
        // singleton, so they stay in it and any data it already held is sent too; other scenes
        // start from an empty map.
        if (CommunicationSp.getAuthScene().equals("3")){
            business = AuthenResult.getInstance().getBusiness();
        }else{
            business = new HashMap<>();
        }
        // isPass true becomes "1" and false becomes "0".
        business.put("auditResult", isPass ? "1" : "0");
        business.put("auditBy", auditBy);
        business.put("auditType", idType);
        business.put("scene",CommunicationSp.getAuthScene());

        TrackAuthBean trackAuthBean = new TrackAuthBean();
        trackAuthBean.setPv(business);
        // fastjson turns the bean into the string body sent to authTrackPost.
        String json = JSON.toJSONString(trackAuthBean);
        ServiceGenerator.createService(AuthenService.class).authTrackPost(json)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribe(s ->{
                    // The response is only logged; nothing is stored or returned.
                    L.v("AuthenImp",s);
        }, throwable -> {
                    L.v("AuthenImp",throwable.toString());

                });
    }
}
