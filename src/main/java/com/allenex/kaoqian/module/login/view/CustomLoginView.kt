/*
 * Configures the one-click phone-number login page shown by PhoneNumberAuthHelper. configAuthPage
 * first clears earlier custom views, then registers a click listener that maps SDK event codes to
 * saving the agreement checkbox, a toast, or opening a protocol page. It then adds a custom XML
 * layout whose back and account-login buttons close the page together with the host activity, and
 * finally sets the page look. The checkbox state written to CommunicationSp by the listener is
 * read back through setPrivacyState the next time this method builds the config.
 */
package com.allenex.kaoqian.module.login.view

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.login.R
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.router.Router
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import org.json.JSONException
import org.json.JSONObject

/**
 * 自定义授权界面
 */
class CustomLoginView(
        private var activity: Activity,
        private var mAuthHelper: PhoneNumberAuthHelper,
        private var isCompleteUserInfo: Boolean
) {

    fun configAuthPage() {
        // Clearing both registrations first means a repeated call replaces the custom views
        // registered earlier instead of adding a second set.
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()

        /*
          * 用户点击授权界面事件回调接口
          * */
        val initScreen =
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT //Locks the orientation of the authorization page
        // The event code selects the branch, and the JSON payload is parsed once up front; a
        // malformed payload throws JSONException, which is caught below, so that click is simply
        // ignored. Codes without a branch do nothing.
        mAuthHelper.setUIClickListener(AuthUIControlClickListener { code, context, jsonString ->
            try {
                val jsonObject = JSONObject(jsonString)
                when (code) {
                    /*
                      * 此处为控件点击事件的回调，不建议在回调中做耗时操作，如果有耗时操作，请开启子线程处理。
                      * Here is the callback of the widget click event. It is not recommended to do time-consuming operations in the callback.
                      * If there are time-consuming operations, please start a child thread for processing.
                      */


                    /*
                      * 处理点击协议时的状态变更
                      */
                    "700003" -> {
                        // getBoolean throws if the key is absent, which lands in the catch and
                        // leaves the stored state unchanged.
                        if (jsonObject.getBoolean("isChecked")) {
                            CommunicationSp.setSelectLoginAgreement(true)
                        } else {
                            CommunicationSp.setSelectLoginAgreement(false)
                        }
                    }

                    /*
                      * 处理未勾选隐私协议时的Toast展示
                      * Deal with unselected privacy terms
                      */
                    "700002" -> {
                        // The toast appears only when the payload reports the box unchecked,
                        // placed at the bottom with a 70dp offset.
                        if (!jsonObject.getBoolean("isChecked")) {
                            ToastUtils.showToast(
                                    "请勾选同意相关协议",
                                    SizeUtils.dp2px(70f),
                                    false, Gravity.BOTTOM
                            )

                        }
                    }

                    /*
                      * 处理协议栏的点击状态
                      * Deal with the click status of the protocol bar
                      */
                    "700004" -> {
                        // Both keys are required; if either one is missing, getString throws and
                        // no page is opened.
                        val name = jsonObject.getString("name")
                        val protocol = jsonObject.getString("url")
                        Router.goToWebPage(protocol, name)
                    }
                    else -> {
                    }
                }
            } catch (e: JSONException) {
                // Only JSONException is caught here, so any other exception raised in a branch
                // still propagates out of the callback.
                e.printStackTrace()
            }
        })

        /**
         * 使用自定义View
         */
        mAuthHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.custom_view, object : AbstractPnsViewDelegate() {
                            // findViewById here is the delegate's lookup inside the inflated
                            // custom_view layout, not the activity's.
                            override fun onViewCreated(v: View) {
                                findViewById(R.id.one_key_login_back)
                                        .setOnClickListener {
                                            // Quitting the auth page and finishing the host
                                            // activity together leaves the whole one-click login
                                            // flow in a single step.
                                            mAuthHelper.quitLoginPage()
                                            activity.finish()
                                        }
                                findViewById(R.id.custom_view_account_login)
                                        .setOnClickListener {
                                            // The account-login route receives the same
                                            // isCompleteUserInfo flag this view was built with.
                                            // The auth page and host activity are then closed, so
                                            // neither stays beneath the new screen.
                                            ARouter
                                                    .getInstance()
                                                    .build("/user/login")
                                                    .withBoolean("isCompleteUserInfo", isCompleteUserInfo)// 是否需要补全用户信息
                                                    .navigation()
                                            mAuthHelper.quitLoginPage()
                                            activity.finish()
                                        }
                            }
                        }).build()
        )

        // The privacy entries carry the same titles and addresses as the agreement text built in
        // SpannableTextViewUtils. The checkbox starts in the state last saved by the 700003
        // handler. The login button offset of 270 sits 40 below the number field offset of 230.
        // The checkbox and button images are named by resource name. On API 26 exactly, the page
        // takes the orientation of the activity behind it; on every other level it is locked to
        // sensor portrait.
        mAuthHelper.setAuthUIConfig(
                AuthUIConfig.Builder()
                        /*
                          * 隐私条款名称和URL
                          */
                        .setAppPrivacyOne("《用户注册协议》", "http://m.provider.example/app/agreement/agreement.html")
                        .setAppPrivacyTwo("《隐私政策》", "http://m.provider.example/app/agreement/invisible.html")
                        .setPrivacyBefore("我已阅读并同意")
                        .setPrivacyTextSize(12)
                        .setAppPrivacyColor(
                                Color.parseColor("#AAABAE"), ContextCompat.getColor(activity, R.color.color_primary)
                        )
                        .setNavHidden(true)//隐藏导航栏
                        .setLogoHidden(true)//隐藏Logo
                        .setSloganHidden(true)//隐藏slogan
                        .setSwitchAccHidden(true)//隐藏切换到其他登录方式按钮
                        .setLightColor(true)//Status bar text font color
                        .setLogBtnToastHidden(true)//隐藏一键登录Toast
                        .setProtocolGravity(Gravity.START)//隐私协议对齐方式
                        .setCheckBoxHeight(20)
                        .setCheckBoxWidth(20)
                        .setUncheckedImgPath("login_agreement_normal_checkbox")
                        .setCheckedImgPath("login_agreement_select_checkbox")
                        .setPrivacyState(CommunicationSp.isSelectLoginAgreement())//勾选框状态
                        .setStatusBarColor(Color.TRANSPARENT)// 状态栏颜色
                        .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        .setNumFieldOffsetY(230)
                        .setLogBtnOffsetY(270)
                        .setLogBtnHeight(50)
                        .setNumberSize(24)
                        .setNumberColor(ContextCompat.getColor(activity, R.color.text_dark))
                        .setVendorPrivacyPrefix("《")
                        .setVendorPrivacySuffix("》")
                        .setLogBtnBackgroundPath("one_key_login_btn_bg")
                        .setLogBtnText("本机号码一键登录")
                        .setScreenOrientation(initScreen)//Sets the display orientation for the phone number verification page and agreement page.
                        .create()
        )
    }
}
