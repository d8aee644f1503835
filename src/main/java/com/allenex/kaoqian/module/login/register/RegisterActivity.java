/*
 * Runs a three-step sign-up screen: phone number, then verification code, then password. The field
 * registerProgress (1 to 3) holds the current step. initData shows the layout for that step, and
 * the presenter callbacks requestVerifyCodeSuccess and verifyTheCodeSuccess move the step forward
 * and call initData again. The single next button is routed by onClick on the same step value:
 * request a code, resend it, or submit the registration. Each code request starts a resend
 * countdown kept in countDownTimerList, cancelled on reaching the password step and on destroy;
 * leaving for the login screen asks for confirmation once past step 1.
 */
package com.allenex.kaoqian.module.login.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.R;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.getbackpsw.GetBackPswActivity;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.kaoqian.module.login.utils.SpannableTextViewUtils;
import com.allenex.kaoqian.module.login.widget.PhoneEditText;
import com.allenex.kaoqian.module.login.widget.VerificationCodeInputView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RegexUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Serves as the view for RegisterPresenter, which reports results through the RegisterView
 * callbacks below, and as the click listener for every view wired in setListener.
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView, View.OnClickListener {
    /**
     * Current step: 1 phone number, 2 verification code, 3 password. Read by initData, onClick,
     * quitRegister and requestVerifyCodeFail; changed by the two success callbacks and by the
     * restart dialog in registerFail.
     */
    private int registerProgress = 1;
    /**
     * Holds every countdown started in step 2, since each resend starts a new one;
     * stopCountDownTimer cancels them all and empties the list.
     */
    private List<CountDownTimer> countDownTimerList;
    /**
     * 选择输入手机号视图
     */
    View registerInputCellPhoneNumberLayout;
    /**
     * 输入验证码视图
     */
    View registerInputVerificationCodeLayout;
    /***
     * 设置密码视图
     */
    View registerSettingPswLayout;
    /**
     * 输入了手机号文本
     */
    PhoneEditText registerCellPhoneNumberEt;
    /**
     * 清除手机号
     */
    View registerCellPhoneNumberClearIv;
    /**
     * 服务协议
     */
    View registerAgreeTermsLayout;
    /**
     * 验证码给手机号显示
     */
    TextView registerVerificationCodePnTv;
    /**
     * 验证码输入view
     */
    VerificationCodeInputView registerVerificationCodeEt;
    /**
     * 输入密码view
     */
    EditText registerPswEt;
    /***
     * 密码显示隐藏
     */
    ImageView registerPawVisibleIv;
    /**
     * 下一步、重新发送验证码、确定
     */
    CommonButton registerNextBt;

    private ImageView back;
    private RelativeLayout registerServerPhone;
    /**
     * Set when the next button is pressed in step 1, then reused for verification, resend,
     * registration and the password recovery screen.
     */
    private String cellPhoneNumber;
    /**
     * 注册协议隐私
     */
    private TextView registerPrivacyTv;
    /**
     * 同意信息
     */
    private CheckBox registerAgreeCb;
    /**
     * True while the password is shown as plain text; flipped in onClick.
     */
    private boolean isPswVisiable;
    /**
     * One dialog instance, created in initView and reused for the success, failure and quit
     * prompts.
     */
    private CommonDialog dialog;
    /**
     * 验证码提示文本（不含手机号）
     */
    private String verificationCodePnPrefix;
    /**
     * 手机号输入下划线
     */
    View registerEditLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: findViewById fills the fields the other methods dereference, and initView
        // reads the label prefix before any number is appended. setListener runs before
        // setPhoneNumber, so its setChecked(true) reaches the checkbox listener.
        super.onCreate(savedInstanceState);
        findViewById();
        initView();
        initData();
        setListener();
        setPhoneNumber();
        setVerificationCode();
        setPassword();
    }

    private void initView() {
        countDownTimerList = new ArrayList<>();
        // Captured once from the layout text, before any phone number is added, so step 2 can
        // rebuild the label as prefix plus number.
        verificationCodePnPrefix = registerVerificationCodePnTv.getText().toString();
        if (dialog == null) {
            dialog = new CommonDialog();
            dialog.setActivity(this);
        }
    }

    private void setListener() {
        //清除手机号
        registerCellPhoneNumberClearIv.setOnClickListener(this);
        //密码显示隐藏
        registerPawVisibleIv.setOnClickListener(this);
        registerNextBt.setOnClickListener(this);
        back.setOnClickListener(this);
        registerPrivacyTv.setOnClickListener(this);
        // Keeps the checkbox drawable and the stored agreement choice in step with each other;
        // setPhoneNumber restores the stored choice on start.
        registerAgreeCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                registerAgreeCb.setBackgroundResource(R.drawable.login_agreement_select_checkbox);
                CommunicationSp.setSelectLoginAgreement(true);
            } else {
                registerAgreeCb.setBackgroundResource(R.drawable.login_agreement_normal_checkbox);
                CommunicationSp.setSelectLoginAgreement(false);
            }
        });
    }

    private void findViewById() {
        registerInputCellPhoneNumberLayout = (View) findViewById(R.id.register_input_cell_phone_number_layout);
        registerInputVerificationCodeLayout = (View) findViewById(R.id.register_input_verification_code_layout);
        registerSettingPswLayout = (View) findViewById(R.id.register_setting_psw_layout);
        registerCellPhoneNumberEt = (PhoneEditText) findViewById(R.id.register_cell_phone_number_et);
        registerCellPhoneNumberClearIv = (View) findViewById(R.id.register_cell_phone_number_clear_iv);
        registerAgreeTermsLayout = (View) findViewById(R.id.register_agree_terms_layout);
        registerVerificationCodePnTv = (TextView) findViewById(R.id.register_verification_code_pn_tv);
        registerVerificationCodeEt = (VerificationCodeInputView) findViewById(R.id.register_verification_code_et);
        registerPswEt = (EditText) findViewById(R.id.register_psw_et);
        registerPawVisibleIv = (ImageView) findViewById(R.id.register_psw_visiable_iv);
        registerNextBt = (CommonButton) findViewById(R.id.register_next_bt);
        back = (ImageView) findViewById(R.id.back);
        registerServerPhone = (RelativeLayout) findViewById(R.id.register_server_phone);
        registerPrivacyTv = (TextView) findViewById(R.id.register_privacy_tv);
        registerEditLine = (View) findViewById(R.id.register_input_line);
        registerAgreeCb = (CheckBox) findViewById(R.id.register_agree_cb);
    }

    @Override
    protected void initStatusBar() {
        // Dark status bar text on a white bar, with the layout fitted to the system windows.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(com.allenex.lib.base.R.color.white)
                .init();
    }

    private void setPassword() {
        // LinkMovementMethod makes the spans from setUserAgreementText respond to taps; the
        // transparent highlight hides the tap background.
        registerPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        registerPrivacyTv.setHighlightColor(Color.TRANSPARENT);
        registerPrivacyTv.setText(SpannableTextViewUtils.setUserAgreementText(this));
        registerPswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button from 6 characters on, the lower bound of the regex checked in
                // onClick; shorter or empty text disables it.
                if ((!TextUtils.isEmpty(s) && s.length() > 5)) {
                    registerNextBt.setEnabled(true);
                } else {
                    registerNextBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // Caps the password at 20 characters, the upper bound of the regex in onClick. The checks
        // use the resulting length, wherever the text goes. Example: pasting 6 characters into
        // a 15-character password gives 21, so it is refused with a toast.
        InputFilter[] filters = { (source, start, end, dest, dstart, dend) -> {
                if (dest.length() - (dend - dstart) + (end - start) > 20) {
                    showToast("最长20位字符");
                    return "";
                }

                return null;
            }};
        registerPswEt.setFilters(filters);
    }

    private void setVerificationCode() {
        registerVerificationCodeEt.setOnInputListener(new com.wynsbin.vciv.VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() { }

            @Override
            public void onComplete(String code) {
                // Verifies only a full 6-character code, using the number saved at step 1; the
                // result comes back through verifyTheCodeSuccess or verifyTheCodeFail.
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    getPresenter().verifyTheCode(cellPhoneNumber, code);
                    AnalyticsManager.getInstance().traceClickEvent("b-verifcation.confirm_button.$");
                }
            }
        });
    }

    private void setPhoneNumber() {
        // Restores an earlier agreement; because the checkbox listener is already set, this also
        // switches to the checked drawable.
        if (CommunicationSp.isSelectLoginAgreement()) {
            registerAgreeCb.setChecked(true);
        }
        registerCellPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 13 characters is the length checked as a complete number. Spaces are stripped
                // before the mobile check, so "138 1234 5678" becomes the 11 digits "13812345678".
                if (!TextUtils.isEmpty(s) && s.length() == 13) {
                    String[] cuts = s.toString().split(" ");
                    StringBuilder strBuffer = new StringBuilder();
                    for (String cut : cuts) strBuffer.append(cut);
                    if (RegexUtils.isMobileSimple(strBuffer.toString())) {
                        registerEditLine.setBackgroundColor(Color.parseColor("#FF402A"));
                        registerNextBt.setEnabled(true);
                    }
                } else {
                    registerEditLine.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    registerNextBt.setEnabled(false);
                }
                //清除手机号
                if (s.length() > 0) {
                    registerCellPhoneNumberClearIv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(registerCellPhoneNumberClearIv, View.VISIBLE);
                } else {
                    registerCellPhoneNumberClearIv.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(registerCellPhoneNumberClearIv, View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        InputFilter[] filters = {
                (source, start, end, dest, dstart, dend) -> {
                    // Keeps an edit only while the result stays within 13 characters. Example:
                    // with 12 characters and one typed at the end, dstart 12 and end 1 give 12 + 1
                    // = 13 < 14, so it is kept. Typing at position 13 is refused with a toast. A
                    // deletion passes through dend > dstart with an empty source (end 0).
                    if ((dend > dstart || dest.length() + end < 14)
                            && dstart != 13
                            && end < 14
                            && end + dstart < 14) {
                        return null;
                    } else {
                        showToast(getString(R.string.phone_format_error));
                        return "";
                    }
                }
        };
        registerCellPhoneNumberEt.setFilters(filters);
    }

    private void initData() {
        // Switches the screen to the step in registerProgress; each case records a page event and
        // hides the layouts of the other steps.
        switch (registerProgress) {
            case 1:      //第一步，输入手机号
                AnalyticsManager.getInstance().tracePageEvent(this, "b-register");
                // When step 1 is re-entered from the registerFail dialog, the watcher is attached,
                // so clearing the field also disables the button and hides the clear icon.
                registerCellPhoneNumberEt.setText("");
                registerInputCellPhoneNumberLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(registerInputCellPhoneNumberLayout, View.VISIBLE);
                registerInputVerificationCodeLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerInputVerificationCodeLayout, View.GONE);
                registerSettingPswLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerSettingPswLayout, View.GONE);
                registerAgreeTermsLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(registerAgreeTermsLayout, View.VISIBLE);
                registerServerPhone.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerServerPhone, View.GONE);
                break;
            case 2:      //第二步，输入验证码
                AnalyticsManager.getInstance().tracePageEvent(this, "b-verifcation");
                registerAgreeTermsLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerAgreeTermsLayout, View.GONE);
                registerServerPhone.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(registerServerPhone, View.VISIBLE);
                // This case runs again after every successful resend, so the code box is cleared
                // and refocused each time.
                registerVerificationCodeEt.clearCode();
                registerVerificationCodeEt.requestFocus();
                // In this step the button is the resend button; it stays disabled until the
                // countdown finishes.
                registerNextBt.setEnabled(false);
                // The first tick comes right after start with about 60100 ms left, and 60100 /
                // 1000 = 60, so the label starts at 60. onFinish re-enables the button for a
                // resend.
                CountDownTimer timer = new CountDownTimer(60100, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        registerNextBt.setText("重新发送(" + (int) (millisUntilFinished / 1000) + ")");
                    }
                    @Override
                    public void onFinish() {
                        registerNextBt.setEnabled(true);
                        registerNextBt.setText("重新发送");
                    }
                };
                timer.start();
                // Kept so it can be cancelled later; a resend adds another timer rather than
                // replacing this one.
                countDownTimerList.add(timer);
                registerInputCellPhoneNumberLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerInputCellPhoneNumberLayout, View.GONE);
                registerInputVerificationCodeLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(registerInputVerificationCodeLayout, View.VISIBLE);
                registerSettingPswLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerSettingPswLayout, View.GONE);
                // Rebuilds the label from the saved prefix only when it doesn't already show this
                // number.
                if (!registerVerificationCodePnTv.getText().toString().contains(cellPhoneNumber)) {
                    registerVerificationCodePnTv.setText(
                            verificationCodePnPrefix + cellPhoneNumber);
                }
                break;
            case 3:        //第三步， 设置密码
                AnalyticsManager.getInstance().tracePageEvent(this, "b-password-set");
                registerPswEt.setText("");
                // Cancelled here because onFinish would otherwise re-enable the button and replace
                // the confirm label with the resend text.
                stopCountDownTimer();
                registerPswEt.requestFocus();
                registerNextBt.setText(R.string.confirm_btn);
                // Stays disabled until the password watcher sees at least 6 characters.
                registerNextBt.setEnabled(false);
                registerInputCellPhoneNumberLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerInputCellPhoneNumberLayout, View.GONE);
                registerInputVerificationCodeLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerInputVerificationCodeLayout, View.GONE);
                registerAgreeTermsLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerAgreeTermsLayout, View.GONE);
                registerSettingPswLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(registerSettingPswLayout, View.VISIBLE);
                registerServerPhone.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(registerServerPhone, View.GONE);
                break;
        }
    }

    @Override
    public void requestVerifyCodeSuccess() {
        // Reached from step 1 and from each resend in step 2, so every success starts a new
        // countdown.
        registerProgress = 2;
        initData();
    }

    @Override
    public void verifyTheCodeSuccess() {
        registerProgress = 3;
        initData();
    }

    @Override
    public void registerSuccess(LoginUserBean bean) {
        // The activity flag goes to the analytics call, with an empty flag sent as "", and the
        // flags are cleared afterwards.
        String activityFlag = CommunicationSp.getActivityFlag();
        AnalyticsManager.getInstance().regSuccess("通用", ObjectUtils.isEmpty(activityFlag) ? "" : activityFlag, bean.getId());
        CommunicationSp.clearActivityFlags();
        // User data and the token are stored only when the dialog's confirm button is pressed; the
        // cancel callback does nothing.
        dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
            @Override
            public void dialogConfirmBtn() {
                CommunicationSp.setUserId(bean.getId());
                CommunicationSp.setUserName(bean.getUsername());
                CommunicationSp.setUserPhoneNumber(bean.getMobilePhone());
                CommunicationSp.setUserEmail(bean.getEmail());
                CommunicationSp.setToken(bean.getAccessToken());
                AnalyticsManager.getInstance().login(bean.getId(), bean.getUsername());
                // Broadcasts the login change with the value 1 before opening the home screen and
                // closing this one.
                LoginChangeObserver.sendBroadcast(1);
                Router.goToHomeActivity();
                finish();
            }

            @Override
            public void dialogCancelBtn() { }
        }, "恭喜您注册成功！\r\n快去探索吧！",  "立即探索");
        dialog.showDialog("CommonDialog");
    }

    @Override
    public void requestVerifyCodeFail(String code) {
        // Only at step 1 with the code "10010" is the already-registered dialog shown. Confirm
        // goes back through onBackPressed, which at step 1 opens login; cancel opens password
        // recovery for the entered number. Any other code, or any failure on a resend, is toasted
        // as the code string.
        if (registerProgress == 1 && code.equals("10010")) {
            dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
                @Override
                public void dialogConfirmBtn() {
                    onBackPressed();
                }

                @Override
                public void dialogCancelBtn() {
                    GetBackPswActivity.startGetBackPswActivity(RegisterActivity.this, cellPhoneNumber);
                    finish();
                }
            }, "您的手机号已注册", "立即登录", "找回密码");
            dialog.showDialog("CommonDialog");
        } else {
            showToast(code);
        }
    }

    @Override
    public void verifyTheCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void registerFail(Throwable error) {
        // Lost connectivity is reported first, before the error type is checked.
        if (!NetworkUtils.isConnected()) {
            showToast(getString(R.string.app_nonetwork_message));
            return;
        }
        // ApiException or HttpException offers a restart from step 1 through the dialog; any other
        // error gets only a toast.
        if (error instanceof ApiException || error instanceof HttpException) {
            dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
                @Override
                public void dialogConfirmBtn() {
                    registerProgress = 1;
                    initData();
                }

                @Override
                public void dialogCancelBtn() { }
            }, "注册出现问题，\r\n请您重新注册。", "重新注册");
            dialog.showDialog("CommonDialog");
        } else {
            showToast("网络错误");
        }
    }

    @Override
    protected RegisterPresenter createPresenter() {
        // The presenter gets the LoginService built by ServiceGenerator.
        return new RegisterPresenter(ServiceGenerator.createService(LoginService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    public void onBackPressed() {
        // Both system back and the back icon (through onClick) end up in quitRegister.
        quitRegister();
    }

    private void quitRegister() {
        // At step 1 login opens at once; later steps ask for confirmation first and stay on this
        // screen on cancel.
        if (registerProgress == 1) {
            Router.goToLogin();
            finish();
        } else {
            dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
                @Override
                public void dialogConfirmBtn() {
                    Router.goToLogin();
                    finish();
                }

                @Override
                public void dialogCancelBtn() { }
            }, "还未注册成功，\r\n确定返回并重新开始？", "确定", "取消");
            dialog.showDialog("CommonDialog");
        }
    }

    /**
     * 功能描述：停止计时器
     */
    private void stopCountDownTimer() {
        // Skips a null or empty list; after cancelling, the list is emptied so a later call does
        // nothing.
        if (countDownTimerList != null && countDownTimerList.size() > 0) {
            for (CountDownTimer timer : countDownTimerList) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            countDownTimerList.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any remaining countdowns so no tick or finish callback touches the views after
        // destruction.
        stopCountDownTimer();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.register_cell_phone_number_clear_iv) {

            registerCellPhoneNumberEt.setText("");

        } else if (v.getId() == R.id.register_psw_visiable_iv) {

            if (isPswVisiable) {
                registerPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isPswVisiable = false;
                registerPawVisibleIv.setImageResource(R.mipmap.login_psw_hide);
            } else {
                registerPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isPswVisiable = true;
                registerPawVisibleIv.setImageResource(R.mipmap.login_psw_display);
            }
            // Puts the cursor back at the end of the text after the transformation method changes.
            registerPswEt.setSelection(registerPswEt.getText().toString().length());

        } else if (v.getId() == R.id.register_next_bt) {

            switch (registerProgress) {
                case 1:      //第一步，输入手机号

                    //判断是否勾选协议
                    if (!registerAgreeCb.isChecked()) {
                        ToastUtils.showToast("请勾选同意相关协议",
                                SizeUtils.dp2px(70), false, Gravity.BOTTOM);
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        registerCellPhoneNumberEt.clearFocus();
                        return;
                    }
                    AnalyticsManager.getInstance().traceClickEvent("b-register.confirm_button.$");
                    // The value from getFormatText is checked for emptiness, then with
                    // isMobileSimple, before a code is requested; the "1" and "10" arguments are
                    // passed as they stand.
                    cellPhoneNumber = registerCellPhoneNumberEt.getFormatText();
                    if (!TextUtils.isEmpty(cellPhoneNumber)) {
                        if (RegexUtils.isMobileSimple(cellPhoneNumber)) {
                            getPresenter().requestVerificationCode(cellPhoneNumber, "1", "10");
                        } else {
                            showToast(getString(R.string.phone_format_incorrect));
                        }
                    } else {
                        showToast("手机号不能为空");
                    }
                    break;
                case 2:      //第二步，输入验证码
                    // Resend: in this step the countdown's onFinish enables the button. The old
                    // code is cleared and a new one requested, and success re-runs step 2 in
                    // initData.
                    registerVerificationCodeEt.clearCode();
                    getPresenter().requestVerificationCode(cellPhoneNumber, "1", "10");
                    break;
                default:        //第三步， 设置密码 ：密码6-20位
                    AnalyticsManager.getInstance().traceClickEvent("b-password-set.confirm_button.$");
                    // Spaces are refused first, then ^.{6,20}$ checks the length: 5 characters
                    // give the format error, 6 to 20 pass. isOk is set to false only when the
                    // password passes, and false is what sends the request.
                    String psw = registerPswEt.getText().toString();
                    String errorPwd = "";
                    boolean isOk = true;
                    if (!TextUtils.isEmpty(psw)) {
                        if (psw.contains(" ")) {
                            showToast("密码不能包含空格");
                            return;
                        }
                        if (psw.matches("^.{6,20}$")) {
                            isOk = false;
                        } else {
                            errorPwd = getString(R.string.setting_psw_format_error);
                        }
                    } else {
                        errorPwd = getString(R.string.psw_is_null_error);
                    }
                    if (!isOk) {
                        String activityFlag = CommunicationSp.getActivityFlag();
                        String secondActivityFlag = CommunicationSp.getSecondActivityFlag();
                        // Sends the code still held by the input view from step 2, together with
                        // the number, the password and both activity flags.
                        getPresenter().register(cellPhoneNumber, psw, registerVerificationCodeEt.getCode(), activityFlag, secondActivityFlag);
                    } else {
                        showToast(errorPwd);
                    }
                    break;
            }

        } else if (v.getId() == R.id.back) {

            onBackPressed();

        }
    }
}
