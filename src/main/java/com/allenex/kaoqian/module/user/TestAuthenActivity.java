/*
 * Screen with one button that fetches the user's authentication status and routes to the matching
 * follow-up screen. A tap calls the presenter's getStatus with the LoginUserBean taken from the
 * launching intent. On success the presenter calls back requestAuthenticationInfoSuccess, which
 * runs checkAuthentication. That check stores the user id and phone in CommunicationSp, then tests
 * account lock, real-person authentication and required real-name authentication in that order,
 * and starts the first screen that applies.
 */
package com.allenex.kaoqian.module.user;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.user.userauthen.AuthenticationActivity;
import com.allenex.kaoqian.module.user.userauthen.DetectIntroActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AccountLockedActivity;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class TestAuthenActivity extends BaseMvpActivity<TestPresenter> implements TestView{

    private LoginUserBean userBean;
    private CommonButton btTest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected TestPresenter createPresenter() {
        return new TestPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.authen_test;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    public void requestAuthenticationInfoSuccess(AuthenticationInfoBean authenticationInfo, LoginUserBean loginUser) {
        checkAuthentication(authenticationInfo,loginUser);
    }

    private void initView() {
        // The launching intent must carry a LoginUserBean under "bean", because
        // checkAuthentication calls its getters without a null check.
        userBean = (LoginUserBean) getIntent().getSerializableExtra("bean");
        btTest = findViewById(R.id.bt_test);
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //网络请求用户认证状态
                getPresenter().getStatus(userBean);
            }
        });
    }

    /**
     * 检查用户认证状态，需要认证时跳转到对应页面并返回false
     *
     */
    public boolean  checkAuthentication(AuthenticationInfoBean authenticationInfo,LoginUserBean loginUser) {
        //保存用户id和手机号
        CommunicationSp.setUserId(loginUser.getId());
        // The id and phone are saved before any branch, so they are stored even when the check
        // then navigates away.
        CommunicationSp.setUserPhoneNumber(loginUser.getMobilePhone());
        //账号是否锁定
        if (authenticationInfo.getRealNameAuthentication().isAccountLocked()) {
            // The lock is checked first, so a locked account goes to the locked screen whatever
            // its other flags say.
            AccountLockedActivity.startAccountLockedActivity(this,true,loginUser.getId(),loginUser.getUsername(),true);
            return false;
        } else {
            //是否需要实人认证
                if (authenticationInfo.getNeedRealPersonAuthentication()) {
                    // Two flags choose the status value passed on: a true real-person status gives
                    // "3"; otherwise a true real-name status gives "2", else "1". For example, not
                    // locked, real-person needed but not done, and real-name done gives "2".
                    if (authenticationInfo.isRealPersonAuthenticationStatus()) {
                        //人脸识别状态直接传3
                        DetectIntroActivity.startDetectInfoActivity(this,"3", loginUser.getUsername(),loginUser.getId());
                    } else {
                        if (authenticationInfo.getRealNameAuthentication().isAuthenticationStatus()) {
                            //人脸识别状态直接传2
                            DetectIntroActivity.startDetectInfoActivity(this,"2", loginUser.getUsername(),loginUser.getId());
                        } else {
                            //人脸识别状态直接传1
                            DetectIntroActivity.startDetectInfoActivity(this,"1", loginUser.getUsername(),loginUser.getId());
                        }
                    }
                    // Every real-person branch ends here, so the real-name requirement below is
                    // checked only when real-person authentication is not needed.
                    return false;
                } else {
                    //判断用户是不是必须实名认证且未认证
                    if (authenticationInfo.getRealNameAuthentication().isMustNeedAuthentication()
                            && !authenticationInfo.getRealNameAuthentication().isAuthenticationStatus()) {
                        //记录认证状态
                        CommunicationSp.setMustAuthentication(true);
                        // The cached flags match what this branch knows: the account is not locked
                        // and real-name authentication is not done.
                        CommunicationSp.setAccountLockedStatus(false);
                        CommunicationSp.setAuthenticationStatus(false);
                        AuthenticationActivity.startAuthenticationActivity(this, true,  "mustRealName", loginUser.getUsername(),loginUser.getId());
                        return false;
                    }
            }
            // Reached only when the account is not locked, no real-person step is needed, and
            // real-name authentication is either optional or already done.
            return true;
        }

    }

}
