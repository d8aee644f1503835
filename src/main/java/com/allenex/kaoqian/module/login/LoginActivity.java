/*
 * Runs a login screen that signs users in by username and password or through WeChat, QQ or Weibo,
 * then stores the session in CommunicationSp and closes itself. A password login goes from onClick
 * to the presenter's login call, which answers through loginSuccess, loginFail or accountLocked. A
 * third-party login goes through ShareUtils.thirdPlatformLogin and ThirdPlatformLoginCallback to
 * authorizeSuccess, which asks the presenter for thirdPartyLogin. thirdPartySuccess then branches
 * on the code last stored by thirdPartyCode, so that call has to come first. On the success code,
 * requestAuthenticationInfoSuccess and checkAuthentication either complete the login or route to a
 * locked, real-person or real-name flow, and AuthenResult reports back through
 * onLoginAuthenResult.
 */
package com.allenex.kaoqian.module.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.RealNameAuthenticationBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.addphone.AddPhoneNumActivity;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.getbackpsw.GetBackPswActivity;
import com.allenex.kaoqian.module.login.register.RegisterActivity;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.kaoqian.module.login.utils.SpannableTextViewUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.LoginInterceptor;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.InquiryProvider;
import com.allenex.lib.router.provider.PushProvider;
import com.allenex.lib.share.interfaces.Callback;
import com.allenex.lib.share.util.ShareUtils;
import com.allenex.lib.share.util.ThirdPlatform;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView, View.OnClickListener, ILoginAuthenCallBack {

    /**
     * Privacy text with clickable agreement links, set up in initData.
     */
    private TextView loginPrivacyTv;
    /**
     * Agreement checkbox. Its state is saved to CommunicationSp on every change and restored when
     * the screen opens.
     */
    private CheckBox loginAgreeCb;
    private ImageView loginBack;
    /**
     * 用户名输入框
     */
    EditText loginUsernameEt;
    /**
     * 密码输入框
     */
    EditText loginPasswordEt;
    /**
     * 清除用户名按钮
     */
    View loginUsernameClearIv;
    /**
     * 密码显示开关按钮
     */
    ImageView loginPasswordVisiableIv;
    /**
     * 登录按钮
     */
    CommonButton loginConfirmBt;
    /**
     * 注册按钮
     */
    View loginRegisterTv;
    /**
     * 忘记密码按钮
     */
    View loginForgetPswTv;
    /**
     * 微信登录按钮
     */
    View loginWxBt;
    /**
     * QQ登录按钮
     */
    View loginQqBt;
    /**
     * 微博登录按钮
     */
    View loginWeiboBt;

    /**
     * 第三方登录，跳转类型 0：登录成功
     */
    public static final int THRIDPART_LOGIN_SUCCESS = 0;
    /**
     * 第三方登录，跳转类型 3：新用户
     */
    public static final int THRIDPART_LOGIN_NEW_USER = 3;
    /**
     * Platform keys sent to the presenter as the login type, passed to AddPhoneNumActivity and
     * used as the name value of third-party analytics events.
     */
    public static final String THRIDPART_LOGIN_TYPE_WECHAT = "weixin";
    public static final String THRIDPART_LOGIN_TYPE_QQ = "qq";
    public static final String THRIDPART_LOGIN_TYPE_WEIBO = "weibo";

    /**
     * Starts as the Weibo key and changes only in authorizeSuccess when the platform name matches
     * QQ, Wechat or SinaWeibo. Any other name leaves the previous value in place.
     */
    private String thridPartType = THRIDPART_LOGIN_TYPE_WEIBO;
    /**
     * Third-party nickname, cut to at most 10 characters, and avatar URL. They are forwarded to
     * AddPhoneNumActivity when the account still has to bind a phone.
     */
    private String nickName;
    private String headImgUrl;
    /**
     * Created once in onCreate and passed to every thirdPlatformLogin call.
     */
    private Callback mLoginCallback;

    /**
     * True while the password shows as plain text. It starts false, which matches the masking set
     * up in initData.
     */
    private boolean isPswVisiable;

    /**
     * Taken from the launching Intent. When true, toPage checks the stored avatar and nickname
     * before it treats the login as complete.
     */
    boolean isCompleteUserInfo;
    /**
     * Last third-party result code, written by thirdPartyCode and read by thirdPartySuccess. 0
     * means success, 3 means a new user and 10001 means a locked account. Any other value leads to
     * phone binding with account flag "1".
     */
    private int code;
    /**
     * Shows the notice that WeChat or QQ is not installed.
     */
    private CommonDialog dialog;
    /**
     * Set true only on the third-party success path and later copied into CommunicationSp. Nothing
     * in this class sets it back to false.
     */
    private boolean isThirdPartyLogin;
    /**
     * User from the last authentication-status response, kept so onLoginAuthenResult can finish
     * the login afterwards. While it is null, a passed result logs nobody in.
     */
    private LoginUserBean loginUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, so the flag is in place before any login can complete.
        isCompleteUserInfo = getIntent().getBooleanExtra("isCompleteUserInfo", false);
        // Views must be looked up before the listeners and initData below use them.
        findViewById();
        //绑定控件事件
        setOnClickListener();
        initData();
        // The dialog is tied to this activity so that showDialog can display it later.
        if (dialog == null) {
            dialog = new CommonDialog();
            dialog.setActivity(this);
        }

        // The callback holds this activity only weakly, so a late SDK response does not keep a
        // finished screen alive.
        mLoginCallback = new ThirdPlatformLoginCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including returns from other screens.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-login");
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        loginBack = findViewById(R.id.login_back);
        loginUsernameEt = findViewById(R.id.login_username_et);
        loginPasswordEt = findViewById(R.id.login_password_et);
        loginUsernameClearIv = findViewById(R.id.login_username_clear_iv);
        loginPasswordVisiableIv = findViewById(R.id.login_password_visiable_iv);
        loginConfirmBt = findViewById(R.id.login_confirm_bt);
        loginRegisterTv = findViewById(R.id.login_register_tv);
        loginForgetPswTv = findViewById(R.id.login_forget_psw_tv);
        loginWxBt = findViewById(R.id.login_wx_bt);
        loginQqBt = findViewById(R.id.login_qq_bt);
        loginWeiboBt = findViewById(R.id.login_weibo_bt);
        loginPrivacyTv = findViewById(R.id.login_privacy_tv);
        loginAgreeCb = findViewById(R.id.login_agree_cb);
    }

    /**
     * 绑定控件事件
     */
    private void setOnClickListener() {
        loginUsernameClearIv.setOnClickListener(this);
        loginPasswordVisiableIv.setOnClickListener(this);
        loginConfirmBt.setOnClickListener(this);
        loginRegisterTv.setOnClickListener(this);
        loginForgetPswTv.setOnClickListener(this);
        loginWxBt.setOnClickListener(this);
        loginQqBt.setOnClickListener(this);
        loginWeiboBt.setOnClickListener(this);
        loginBack.setOnClickListener(this);
        loginPrivacyTv.setOnClickListener(this);
        // Saves the choice on every toggle so initData can tick the box again the next time the
        // screen opens.
        loginAgreeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                loginAgreeCb.setBackgroundResource(R.drawable.login_agreement_select_checkbox);
                CommunicationSp.setSelectLoginAgreement(true);
            } else {
                loginAgreeCb.setBackgroundResource(R.drawable.login_agreement_normal_checkbox);
                CommunicationSp.setSelectLoginAgreement(false);
            }
        });
    }

    /**
     * 控件点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.login_username_clear_iv) {
            // Clearing the text fires the username watcher, which hides this icon and disables the
            // login button.
            loginUsernameEt.setText("");
        } else if (v.getId() == R.id.login_password_visiable_iv) {
            // Switches between the masking and plain-text transformations and keeps the flag and
            // eye icon in step with them.
            if (isPswVisiable) {
                loginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isPswVisiable = false;
                loginPasswordVisiableIv.setImageResource(R.mipmap.login_psw_hide);
            } else {
                loginPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isPswVisiable = true;
                loginPasswordVisiableIv.setImageResource(R.mipmap.login_psw_display);
            }
            // Changing the transformation moves the cursor, so it is put back at the end of the
            // text.
            loginPasswordEt.setSelection(loginPasswordEt.getText().toString().length());
        } else if (v.getId() == R.id.login_confirm_bt) {
            //登录
            String username = loginUsernameEt.getText().toString().trim();
            String password = loginPasswordEt.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                showToast("账号不能为空");
            } else {
                // Without agreement, the keyboard is hidden first so it does not cover the toast
                // shown 70dp above the bottom edge.
                if (!loginAgreeCb.isChecked()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    ToastUtils.showToast("请勾选同意相关协议", SizeUtils.dp2px(70), false, Gravity.BOTTOM);
                } else {
                    // Campaign flags saved earlier are sent with the login request. toPage clears
                    // them after a successful login.
                    String activityFlag = CommunicationSp.getActivityFlag();
                    String secondActivityFlag = CommunicationSp.getSecondActivityFlag();
                    getPresenter().login(username, password, NetworkUtils.getIPAddress(true), activityFlag, secondActivityFlag);
                    // The click is tracked only after the request has been sent, so a rejected
                    // attempt is not counted.
                    postLoginClickEvent(R.id.login_confirm_bt);
                }
            }
        } else if (v.getId() == R.id.login_register_tv) {
            //注册新用户
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            // Finishing removes the login screen, so pressing back on the next screen does not
            // return here.
            finish();
        } else if (v.getId() == R.id.login_forget_psw_tv) {
            //找回密码
            Intent intent = new Intent(this, GetBackPswActivity.class);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.login_wx_bt) {
            //微信登录
            postLoginClickEvent(v.getId());
            // Only WeChat and QQ check for an installed client. Weibo goes straight to
            // thirdPlatformLogin.
            boolean isClientValid = ShareUtils.isClientValid(ThirdPlatform.WECHAT);
            if (!isClientValid) {
                dialog.showCommonDialog("您目前尚未安装微信，请先完成安装", "确定");
                dialog.showDialog("CommonDialog");
            } else {
                // Only WeChat uses the returned Platform. When it is not null, authorizeSuccess
                // runs at once from here. Otherwise, and for QQ and Weibo, the result arrives
                // through mLoginCallback.
                Platform wechat = ShareUtils.thirdPlatformLogin(ThirdPlatform.WECHAT, mLoginCallback);
                L.i(TAG, "login_wx_bt clicked! platform:" + wechat);
                if (wechat != null) {
                    authorizeSuccess(wechat);
                }
                // The loading view covers the form until loginFail or onCancel calls showContent,
                // or the login leaves the screen.
                showLoading();
            }
        } else if (v.getId() == R.id.login_qq_bt) {
            //QQ登录
            postLoginClickEvent(v.getId());
            boolean isClientValid = ShareUtils.isClientValid(ThirdPlatform.QQ);
            if (!isClientValid) {
                dialog.showCommonDialog("您目前尚未安装QQ，请先完成安装", "确定");
                dialog.showDialog("CommonDialog");
            } else {
                ShareUtils.thirdPlatformLogin(ThirdPlatform.QQ, mLoginCallback);
                showLoading();
            }
        } else if (v.getId() == R.id.login_weibo_bt) {
            //微博登录
            postLoginClickEvent(v.getId());
            ShareUtils.thirdPlatformLogin(ThirdPlatform.SINAWEIBO, mLoginCallback);
            showLoading();
        } else if (v.getId() == R.id.login_back) {
            // Goes through onBackPressed so that LoginInterceptor.unLoginCall runs as well.
            onBackPressed();
        }
    }

    /**
     * Turns a clicked view id into an analytics event. The three third-party buttons share one
     * event name and differ only in the name entry, for example the QQ button gives
     * "b-login.third_login.$" with name=qq. For an id outside the four listed, event stays null
     * and the map stays empty, but onClick passes only listed ids.
     */
    private void postLoginClickEvent(int ids) {
        Map<String, String> map = new HashMap<>();
        String event = null;
        if (ids == R.id.login_confirm_bt) {
            event = "b-login.confirm_button.$";
        } else if (ids == R.id.login_wx_bt) {
            event = "b-login.third_login.$";
            map.put("name", THRIDPART_LOGIN_TYPE_WECHAT);
        } else if (ids == R.id.login_qq_bt) {
            event = "b-login.third_login.$";
            map.put("name", THRIDPART_LOGIN_TYPE_QQ);
        } else if (ids == R.id.login_weibo_bt) {
            event = "b-login.third_login.$";
            map.put("name", THRIDPART_LOGIN_TYPE_WEIBO);
        }
        AnalyticsManager.getInstance().traceClickEvent(event, map);
    }

    @Override
    protected void initStatusBar() {
        // Dark status-bar text on a white bar, with fitsSystemWindows keeping the layout below the
        // bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.allenex.lib.base.R.color.white)
                .init();
    }

    @Override
    protected boolean displayHomeAsUp() {
        // No up arrow is shown, because the loginBack view handles going back.
        return false;
    }


    private void initData() {
        //如登录过则显示登录用户名
        String userName = CommunicationSp.getUserName();
        // Fills in the last user name. The watchers are not attached yet, so this setText does not
        // fire them.
        if (ObjectUtils.isNotEmpty(userName)) {
            loginUsernameEt.setText(CommunicationSp.getUserName());
            loginUsernameEt.setSelection(CommunicationSp.getUserName().length());
        }
        //密码加密显示
        loginPasswordEt.setTypeface(Typeface.DEFAULT);
        loginPasswordEt.setTransformationMethod(new PasswordTransformationMethod());
        // The two watchers together enable the login button only while both fields hold text. Each
        // one checks its own new text and the other field's current text.
        loginPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(loginUsernameEt.getText())) {
                    loginConfirmBt.setEnabled(true);
                } else {
                    loginConfirmBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        loginUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(loginPasswordEt.getText())) {
                    loginConfirmBt.setEnabled(true);
                } else {
                    loginConfirmBt.setEnabled(false);
                }
                // INVISIBLE rather than GONE keeps the icon's space, so the input does not shift
                // as it appears and disappears.
                if (s.length() > 0) {
                    loginUsernameClearIv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(loginUsernameClearIv, View.VISIBLE);
                } else {
                    loginUsernameClearIv.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(loginUsernameClearIv, View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This second fill-in runs after the watchers are attached, so it shows the clear icon and
        // re-evaluates the button. The button stays disabled because the password is still empty.
        String username = CommunicationSp.getUserName();
        if (!TextUtils.isEmpty(username)) {
            loginUsernameEt.setText(username);
            loginUsernameEt.setSelection(username.length());
        }
        InputFilter filters[] = {(source, start, end, dest, dstart, dend) -> {
            // A paste or keystroke is rejected whole (returning "" drops the entire insert) when
            // the resulting password would exceed 20 characters, wherever it is inserted.
            // Example: one character typed into a 19-character password is kept, so the password
            // reaches 20 characters. A 5-character paste into a 16-character password is dropped
            // entirely.
            if (dest.length() - (dend - dstart) + (end - start) > 20) {
                showToast("最长20位字符");
                return "";
            }
            // Null accepts the input unchanged.
            return null;
        }};
        loginPasswordEt.setFilters(filters);
        // LinkMovementMethod makes the agreement spans clickable, and the transparent highlight
        // removes the coloured box on tap.
        loginPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        loginPrivacyTv.setHighlightColor(Color.TRANSPARENT);
        loginPrivacyTv.setText(SpannableTextViewUtils.setUserAgreementText(this));
        // Ticking the box fires the listener above, which sets the selected background and writes
        // true again.
        if (CommunicationSp.isSelectLoginAgreement()) {
            loginAgreeCb.setChecked(true);
        }

    }

    /**
     * Reached from a password login, from requestAuthenticationInfoSuccess, from the forced
     * real-name branch of checkAuthentication and from onLoginAuthenResult. Session fields are
     * stored first, then the inquiry, analytics, broadcast and push parts are told about the
     * login.
     */
    @Override
    public void loginSuccess(LoginUserBean body) {
        CommunicationSp.setToken(body.getAccessToken());
        CommunicationSp.setUserId(body.getId());
        CommunicationSp.setUserName(body.getUsername());
        CommunicationSp.setUserEmail(body.getEmail());
        CommunicationSp.setUserImg(body.getAvatarImageUrl());
        CommunicationSp.setUserPhoneNumber(body.getMobilePhone());
        InquiryProvider inquiryProvider = ARouter.getInstance().navigation(InquiryProvider.class);
        inquiryProvider.login(body.getId(), body.getId(), 0);
        AnalyticsManager.getInstance().login(body.getId(), body.getUsername());
        LoginChangeObserver.sendBroadcast(1);
        PushProvider mPushProvider = ARouter.getInstance().navigation(PushProvider.class);
        // Push binding is skipped when no PushProvider is registered.
        if (mPushProvider != null) {
            mPushProvider.bindDeviceToken();
        }

        getPresenter().getEasyLearnStatus();
        // toPage finishes the activity. postCommonInfo is still sent afterwards through the
        // presenter.
        toPage(body);
        getPresenter().postCommonInfo();
    }

    private void toPage(LoginUserBean body) {
        showToast("登录成功");
        // Cleared so the campaign flags are not sent again with a later login.
        CommunicationSp.clearActivityFlags();
        //需要补充个人信息时，头像和昵称都已存在才直接完成登录
        if (isCompleteUserInfo) {
            if ((!ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())) && (!ObjectUtils.isEmpty(CommunicationSp.getUserInfoName()))) {
                LoginInterceptor.loginCall();
                finish();
            } else {
                Router.goToCompleteUserInfo();
                finish();
            }
        } else {
            LoginInterceptor.loginCall();
            finish();
        }
    }

    @Override
    public void loginFail(String message) {
        // Also reached from the third-party onError path. It always resets the locked flag and
        // brings back the form that a third-party click covered with the loading view, before
        // showing the message.
        CommunicationSp.setLoginLocked(false);
        showContent();
        showToast(message);
    }

    @Override
    public void accountLocked(String uuid, String phoneNumber) {
        showAccountLockedDialog(uuid, phoneNumber);
    }

    private void showAccountLockedDialog(String uuid, String phoneNumber) {
        Dialog.Builder accountLockedBuilder = new Dialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.dialog_common).setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close,
                        R.id.btn_dialog_confirm,
                        R.id.btn_dialog_cancel)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "很抱歉，您的账号已锁定");
                    holder.setText(R.id.tv_dialog_content, "请复制申述表，在电脑端填写并申诉");
                    holder.setText(R.id.btn_dialog_confirm, "复制申诉表地址");
                    holder.setText(R.id.btn_dialog_cancel, "实人认证");
                    holder.setGone(R.id.btn_dialog_cancel, !TextUtils.isEmpty(uuid));
                }).setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // The confirm button copies the appeal-form address to the clipboard. The
                        // other button starts real-person authentication in mode "1". Every listed
                        // button, including close, then dismisses the dialog.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            String downUrl = "https://files.example/static/public/resource/account_appeal.xlsx";
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("账号锁定申诉表", downUrl);
                            clipboardManager.setPrimaryClip(clipData);
                        }else if (view.getId() == R.id.btn_dialog_cancel) {
                            // Marks the login as locked and stores uuid as the user id before
                            // routing. It also registers this activity so the outcome reaches
                            // onLoginAuthenResult, which clears the flag again.
                            CommunicationSp.setLoginLocked(true);
                            CommunicationSp.setUserId(uuid);
                            AuthenResult.getInstance().setCallBack(LoginActivity.this);
                            Router.goToAuthenDeviceChanged(uuid,phoneNumber,"1");
                        }
                        dialog.dismissAllowingStateLoss();

                    }
                });
        accountLockedBuilder.create().show();
    }

    @Override
    public void thirdPartyCode(int code) {
        // Only stored here. thirdPartySuccess acts on it later.
        this.code = code;
    }

    @Override
    public void thirdPartySuccess(LoginUserBean body) {
        if (code == THRIDPART_LOGIN_SUCCESS) {
            isThirdPartyLogin = true;
            getPresenter().authenStatus(body);
        } else if(code == 10001){
            //账号已锁定
            accountLocked(body.getId(), body.getUsername());
        } else {
            // Code 3 gives account flag "0". Any other code that reaches this branch, for example
            // 2, gives "1".
            String accountFlag = code == THRIDPART_LOGIN_NEW_USER ? "0" : "1";
            // Leaves for phone binding with the platform key, ids and the nickname and avatar kept
            // by authorizeSuccess.
            AddPhoneNumActivity.startActivity(this, thridPartType, accountFlag,body.getUnionId(),body.getId(),true, headImgUrl, nickName);
            //三方成功之后，进入绑定手机号页面
            finish();
        }
    }


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(ServiceGenerator.createService(LoginService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    /**
     * 第三方授权登录成功回调
     *
     * @param platform 第三方登录平台
     */
    private void authorizeSuccess(Platform platform) {
        L.i(TAG, "authorizeSuccess()" + platform);
        String thridOpenId = "", token = "";
        PlatformDb platformDb = platform.getDb();
        if (platform.getName().equals(QQ.NAME)) {
            thridPartType = THRIDPART_LOGIN_TYPE_QQ;
            thridOpenId = "";
            token = platformDb.get("token");
        } else if (platform.getName().equals(Wechat.NAME)) {
            thridPartType = THRIDPART_LOGIN_TYPE_WECHAT;
            thridOpenId = platformDb.get("unionid");
            token = "";
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            thridPartType = THRIDPART_LOGIN_TYPE_WEIBO;
            thridOpenId = platformDb.get("userID");
            token = "";
        }
        String activityFlag = CommunicationSp.getActivityFlag();
        String secondActivityFlag = CommunicationSp.getSecondActivityFlag();
        nickName = platformDb.getUserName();
        if (nickName.length() > 10) {
            nickName = nickName.substring(0, 10);
        }
        headImgUrl = platformDb.getUserIcon();
        getPresenter().thirdPartyLogin(thridPartType, thridOpenId, activityFlag, secondActivityFlag, token);
        // Clears the platform's stored authorization after its data has been read above, so every
        // later click authorizes again.
        platform.removeAccount(true);
    }

    /**
     * 授权登录回调
     */
    static class ThirdPlatformLoginCallback implements Callback {
        private static final String TAG = "ThirdPlatformLoginCallback";
        /**
         * Held weakly, so the callback checks for null before using the activity.
         */
        private final WeakReference<LoginActivity> mActivity;

        public ThirdPlatformLoginCallback(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            L.i(TAG, "onComplete()");
            LoginActivity loginActivity = mActivity.get();
            if (loginActivity != null) {
                loginActivity.authorizeSuccess(platform);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            L.i(TAG, "onError()");
            LoginActivity loginActivity = mActivity.get();
            if (loginActivity != null) {
                // Goes through loginFail, which restores the form and resets the locked flag.
                loginActivity.loginFail("第三方登录失败");
            }
            // Runs even when the activity is gone, so a failed authorization is never kept.
            platform.removeAccount(true);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            L.i(TAG, "onCancel()");
            LoginActivity loginActivity = mActivity.get();
            if (loginActivity != null) {
                // A cancel only restores the form, with no toast and no change to stored flags.
                loginActivity.showContent();
            }
        }
    }

    /**
     * 实人认证回调
     * @param result true:实人认证通过 false:实人认证失败
     */
    @Override
    public void onLoginAuthenResult(boolean result) {
        // The locked flag is cleared whatever the result. A failure logs out the stored session.
        CommunicationSp.setLoginLocked(false);
        if (result) {
            if (loginUserBean != null) {
                loginSuccess(loginUserBean);
            }
        }else {
            CommunicationSp.logout();
        }

    }

    @Override
    public void requestAuthenticationInfoSuccess(AuthenticationInfoBean body, LoginUserBean userBean) {
        // Kept before the check so a later onLoginAuthenResult can still complete this user's
        // login.
        loginUserBean = userBean;
        // The authentication flags are stored and the login finished only when checkAuthentication
        // lets it pass.
        if (checkAuthentication(body,userBean)) {
            RealNameAuthenticationBean realNameAuthentication = body.getRealNameAuthentication();
            CommunicationSp.setIsThirdPartyLogin(isThirdPartyLogin);
            CommunicationSp.setAuditedByManual(body.getRealNameAuthentication().isAuditedByManMade());
            CommunicationSp.setAuthenticationStatus(realNameAuthentication.isAuthenticationStatus());
            CommunicationSp.setMustAuthentication(realNameAuthentication.isMustNeedAuthentication());
            CommunicationSp.setAccountLockedStatus(realNameAuthentication.isAccountLocked());
            CommunicationSp.setAuditedByManual(realNameAuthentication.isAuditedByManMade());
            CommunicationSp.setManAuditedOfScene(realNameAuthentication.getManAuditedOfScene());
            loginSuccess(userBean);
        }
    }

    /**
     * 是否可以进行登录
     * @param spBean 认证状态结果
     * @return true:进行登录 false:拦截实人认证
     */
    public boolean checkAuthentication(AuthenticationInfoBean spBean, LoginUserBean body) {
        // Id and phone are stored before any routing, so they are present whichever branch
        // follows.
        CommunicationSp.setUserId(body.getId());
        CommunicationSp.setUserPhoneNumber(body.getMobilePhone());
        // Registered on every check, so any authentication screen opened below reports back to
        // this activity.
        AuthenResult.getInstance().setCallBack(this);
        // Checked in this order: locked, then real-person authentication needed, then real name
        // required but not passed. The first match routes away.
        if (spBean.getRealNameAuthentication().isAccountLocked()) {
            //已锁定
            Router.goToAuthenLocked(body.getId(), body.getUsername(), true, true);
            return false;
        } else if (spBean.getNeedRealPersonAuthentication()) {
            // The mode sent is "3" while real-person review is pending, "2" when the real name has
            // passed and "1" otherwise.
            if (spBean.isRealPersonAuthenticationStatus()){
                //审核中
                Router.goToAuthenDeviceChanged(body.getId(), body.getUsername(),"3");
            }else if (spBean.getRealNameAuthentication().isAuthenticationStatus()){
                //实名通过 登录跳转实人认证
                Router.goToAuthenDeviceChanged(body.getId(), body.getUsername(),"2");
            }else {
                //实名未通过
                Router.goToAuthenDeviceChanged(body.getId(), body.getUsername(),"1");
            }
            return false;
        } else if(spBean.getRealNameAuthentication().isMustNeedAuthentication() && !spBean.getRealNameAuthentication().isAuthenticationStatus()){
            CommunicationSp.setIsThirdPartyLogin(isThirdPartyLogin);
            CommunicationSp.setMustAuthentication(true);
            CommunicationSp.setAccountLockedStatus(false);
            CommunicationSp.setAuthenticationStatus(false);
            //强制实名认证,先保存用户信息
            loginSuccess(body);
            Router.goToAuthenRealName(body.getId(), body.getUsername(), true, "mustRealName");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and tells the interceptor that the login was left
        // without signing in.
        LoginInterceptor.unLoginCall();
    }

    /**
     * 页面销毁时移除实人认证回调
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the shared AuthenResult so a later result does not reach a
        // destroyed screen.
        AuthenResult.getInstance().setCallBack(null);
    }
}
