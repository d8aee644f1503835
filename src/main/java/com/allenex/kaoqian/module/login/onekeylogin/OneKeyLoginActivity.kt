/*
 * Runs the carrier one-tap login through PhoneNumberAuthHelper, and falls back to the
 * "/user/login" route when a user name is already stored or the auth page never appears. onCreate
 * sets up the SDK, configures CustomLoginView and asks for a token; onTokenSuccess passes the
 * token to presenter.oneKeyLogin. The LoginView callback requestAuthenticationInfoSuccess then
 * runs checkAuthentication, which either routes to a lock, face or real-name screen or lets
 * loginSuccess persist the user and finish. Routed checks report back through onLoginAuthenResult,
 * which depends on the stored loginUserBean.
 */
package com.allenex.kaoqian.module.login.onekeylogin

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.login.LoginPresenter
import com.allenex.kaoqian.module.login.LoginView
import com.allenex.kaoqian.module.login.R
import com.allenex.kaoqian.module.login.bean.LoginUserBean
import com.allenex.kaoqian.module.login.service.LoginService
import com.allenex.kaoqian.module.login.view.CustomLoginView
import com.allenex.lib.analytics.AnalyticsManager
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.LoginChangeObserver
import com.allenex.lib.router.LoginInterceptor
import com.allenex.lib.router.Router
import com.allenex.lib.router.provider.InquiryProvider
import com.allenex.lib.router.provider.PushProvider
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * 文件描述：一键登录
 */
class OneKeyLoginActivity : BaseMvpActivity<LoginPresenter>(), LoginView ,ILoginAuthenCallBack,TokenResultListener{


    /**
     * The value is written by the ARouter injector from the "isCompleteUserInfo" extra and passed
     * on to the password login route and to CustomLoginView.
     */
    @JvmField
    var isCompleteUserInfo = false //是否需要完善个人信息,true 登录完跳转完善用户信息界面,false 登录完不跳转完善信息界面

    /**
     * The helper is created on first use with this activity as both context and
     * TokenResultListener, so token results come back to onTokenSuccess and onTokenFailed.
     */
    private val mPhoneNumberAuthHelper by lazy {
        PhoneNumberAuthHelper.getInstance(this, this)
    }
    /**
     * This is assigned only in onCreate's one-tap branch, and oneKeyLogin is the only place that
     * reads it.
     */
    private lateinit var customLoginView: CustomLoginView
    /**
     * The bean is kept so that onLoginAuthenResult can finish the login after a routed check has
     * completed.
     */
    private var loginUserBean: LoginUserBean? = null
    /**
     * This becomes true on code 600001 and decides in onTokenFailed between showing the failure
     * toast and falling back to password login.
     */
    private var isAuthPageSuccess = false
    override fun getLayoutRes(): Int {
        return R.layout.activity_one_key_login
    }

    override fun getStatusId(): Int {
        return R.id.multiple_status_view
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(ServiceGenerator.createService(LoginService::class.java))
    }

    override fun displayHomeAsUp(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // With a user name already stored, the password login page opens instead and this activity
        // closes at once.
        if(CommunicationSp.getUserName().isNotEmpty()){
            ARouter.getInstance().build("/user/login").withBoolean("isCompleteUserInfo", isCompleteUserInfo).navigation()
            finish()
        } else {
            // The loading dialog stays up until onTokenSuccess sees 600001 or onTokenFailed runs.
            showDialogLoading()
            sdkInit("AUTH_SDK_SECRET_PLACEHOLDER")
            customLoginView = CustomLoginView(this, mPhoneNumberAuthHelper, isCompleteUserInfo)
            oneKeyLogin()
        }
    }

    /**
     * 通过密钥 初始化SDK
     * @param secretInfo
     */
    private fun sdkInit(secretInfo: String) {
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo)
        mPhoneNumberAuthHelper.reporter.setLoggerEnable(false)
        mPhoneNumberAuthHelper.checkEnvAvailable(2)
    }

    /**
     * 配置并拉起一键登录授权页
     */
    private fun oneKeyLogin() {
        // The page must be configured before getLoginToken so that the authorisation page opens
        // with the custom layout.
        customLoginView.configAuthPage()
        // Requests the token with a 5000 ms timeout; the result arrives through the
        // TokenResultListener callbacks.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000)
    }

    override fun accountLocked(userId: String?, userName: String?) {

    }

    override fun requestAuthenticationInfoSuccess(infoBean: AuthenticationInfoBean, loginUserBean: LoginUserBean) {
        // The bean is stored before the checks so that a later onLoginAuthenResult can still log
        // in.
        this.loginUserBean = loginUserBean
        // The real-name flags are cached and the login is finished only when checkAuthentication
        // passes; on any other branch it has already routed elsewhere or logged in itself.
        if (checkAuthentication(infoBean, loginUserBean)) {
            val realNameAuthentication = infoBean.realNameAuthentication
            val manualAuditInfo = infoBean.realNameAuthentication
            CommunicationSp.setAuditedByManual(manualAuditInfo.isAuditedByManMade)
            CommunicationSp.setAuthenticationStatus(realNameAuthentication.isAuthenticationStatus)
            CommunicationSp.setMustAuthentication(realNameAuthentication.isMustNeedAuthentication)
            CommunicationSp.setAccountLockedStatus(realNameAuthentication.isAccountLocked)
            CommunicationSp.setAuditedByManual(realNameAuthentication.isAuditedByManMade)
            CommunicationSp.setManAuditedOfScene(realNameAuthentication.manAuditedOfScene)
            loginSuccess(loginUserBean)
        }
    }

    /**
     * Persists the token and profile, notifies the inquiry, analytics, broadcast and push
     * services, asks the presenter for follow-up data, closes the auth page and finishes. It is
     * reached from requestAuthenticationInfoSuccess, checkAuthentication and onLoginAuthenResult.
     */
    override fun loginSuccess(userBean: LoginUserBean) {
        CommunicationSp.setToken(userBean.accessToken)
        CommunicationSp.setUserId(userBean.id)
        CommunicationSp.setUserName(userBean.username)
        CommunicationSp.setUserEmail(userBean.email)
        CommunicationSp.setUserImg(userBean.avatarImageUrl)
        CommunicationSp.setUserPhoneNumber(userBean.mobilePhone)

        ARouter.getInstance()
                .navigation(InquiryProvider::class.java)
                .login(userBean.id, userBean.id, 0)
        AnalyticsManager.getInstance().login(userBean.id, userBean.username)
        //日志上传（登录完成）
        LoginPresenter.postLoginFinishEvent(true, "oneKey", userBean.id)
        //登录成功发送广播
        LoginChangeObserver.sendBroadcast(1)

        //绑定推送设备
        val provider = ARouter.getInstance().navigation(PushProvider::class.java)
        provider?.bindDeviceToken()

        //极速学习信息
        presenter.getEasyLearnStatus()
        //上报个人信息
        presenter.postCommonInfo()
        showToast("登录成功")
        CommunicationSp.clearActivityFlags()
        mPhoneNumberAuthHelper.quitLoginPage()

        // The profile-completion page opens only when the caller asked for it and the stored
        // avatar or name is empty.
        if (isCompleteUserInfo) {
            if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                Router.goToCompleteUserInfo()
            }
        }
        LoginInterceptor.loginCall()
        finish()
    }

    /**
     * The auth page stays open, with its loading spinner hidden and a custom toast shown for 3000,
     * so the user can try again.
     */
    override fun loginFail(msg: String?) {//一键登录失败
        mPhoneNumberAuthHelper.hideLoginLoading()
        mPhoneNumberAuthHelper.setAuthListener(this)
        var dialogOneKeyLoginView = View.inflate(this, R.layout.dialog_one_key_login, null)
        ToastUtils.showCustom(dialogOneKeyLoginView, 3000, 17, 0)
    }

    override fun thirdPartySuccess(baseRes: LoginUserBean) {

    }

    override fun thirdPartyCode(code: Int) {

    }

    /**
     * The user id and phone number are saved and this activity is registered with AuthenResult
     * before branching, so routed screens can report back. The checks run in a fixed order:
     * account lock, then face verification, then forced real-name. It returns true only when none
     * of them applies.
     */
    private fun checkAuthentication(infoBean: AuthenticationInfoBean, userBean: LoginUserBean): Boolean {
        CommunicationSp.setUserId(userBean.id)
        CommunicationSp.setUserPhoneNumber(userBean.mobilePhone)
        val authenResult = AuthenResult.getInstance()
        authenResult.setCallBack(this)
        //首先判断账号是否锁定
        //无论用户是否点了提醒， 只要账号锁定，直接踢出来登录页面
        return if (infoBean.realNameAuthentication.isAccountLocked) {
            Router.goToAuthenLocked(userBean.id, userBean.username, true, true)
            false
        } else if (infoBean.needRealPersonAuthentication) {//加人脸
            // Example: with face verification needed, face not yet done and real name done, the
            // level passed is "2".
            if (infoBean.isRealPersonAuthenticationStatus) {
                //                    人脸验证成功
                Router.goToAuthenDeviceChanged(userBean.id, userBean.username, "3");
            } else if (infoBean.realNameAuthentication.isAuthenticationStatus) {
                //                    人脸未验证,但实名已验证
                Router.goToAuthenDeviceChanged(userBean.id, userBean.username, "2");
            } else {
                //                    全都没验证
                Router.goToAuthenDeviceChanged(userBean.id, userBean.username, "1");
            }
            false
        } else {
            // Forced real-name without a completed one still logs the user in, then opens the
            // real-name page; it returns false so the caller does not call loginSuccess a second
            // time.
            if (infoBean.realNameAuthentication.isMustNeedAuthentication &&
                    !infoBean.realNameAuthentication.isAuthenticationStatus) {
                //如果用户没有实名，开启强制实名，未实名，跳实名页面


                //缓存一下，要不咱们登录一次就走实名，影响用户体验
                //如果从实名过来，这里走完账号锁定在走实名，如果用户实名做的不对，导致账号锁定了，但是这里还给放过去了
                CommunicationSp.setMustAuthentication(true)
                CommunicationSp.setAccountLockedStatus(false)
                CommunicationSp.setAuthenticationStatus(false)
                //直接登录到主页面
                loginSuccess(userBean)
                //跳转一次实名
                Router.goToAuthenRealName(userBean.id, userBean.username, true, "mustRealName")
                return false
            }
            true
        }
    }

    /**
     * 登录验证回调
     * @param isSuccess
     */
    override fun onLoginAuthenResult(isSuccess: Boolean) {
        // The login-locked flag is cleared whatever the result.
        CommunicationSp.setLoginLocked(false)
        if (isSuccess) {
            //成功
            if (loginUserBean != null) {
                // If no authentication info has arrived yet, loginUserBean is null and nothing
                // happens.
                loginSuccess(loginUserBean!!)
            }
        } else {
            //失败
            CommunicationSp.logout()
        }
    }

    /**
     * Code 600001 and code 600000 are handled as their comments state; any other code is ignored,
     * and a parse error is only printed.
     */
    override fun onTokenSuccess(s: String) {
        try {
            val ret = TokenRet.fromJson(s)
            if ("600001" == ret.code) {
                //拉起授权页成功
                isAuthPageSuccess = true
                hideDialogLoading()
            }
            if ("600000" == ret.code) {
                //获取token成功
                presenter.oneKeyLogin(ret.token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTokenFailed(s: String) {
        // The loading dialog is hidden before parsing, so it closes even when the JSON is
        // unreadable.
        hideDialogLoading()
        try {
            val ret = TokenRet.fromJson(s)
            // For this code the activity just closes, with no fallback page.
            if ("700000" == ret.code) {
                finish()
            } else {
                if (isAuthPageSuccess) {//授权页弹起 之后才走的回调
                    loginFail("")
                } else {
                    // Before the auth page has appeared, the failure falls back to password login
                    // and keeps the same isCompleteUserInfo flag.
                    ARouter.getInstance().build("/user/login").withBoolean("isCompleteUserInfo", isCompleteUserInfo).navigation()
                    mPhoneNumberAuthHelper.quitLoginPage()
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The listener is detached so that late SDK callbacks do not reach the finished activity.
        mPhoneNumberAuthHelper.setAuthListener(null)
    }
}
