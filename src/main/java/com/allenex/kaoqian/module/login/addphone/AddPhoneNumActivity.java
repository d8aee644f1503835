/*
 * Drives the screen that binds a third-party login to a phone number or to an existing account,
 * then logs the user in or returns to the login page. In phone mode, bindProgress moves from
 * entering the number, to entering the SMS code with a resend countdown, to confirming the link to
 * an account that already owns that number. The presenter sends requests, and its callbacks in
 * this class advance the screen state. Layouts for the later steps are inflated from ViewStubs on
 * demand. Intent extras written by startActivity and read in initView carry the third-party
 * identity through the flow.
 */
package com.allenex.kaoqian.module.login.addphone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.RealNameAuthenticationBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.R;
import com.allenex.kaoqian.module.login.bean.GetBackPwUserInfoBean;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.kaoqian.module.login.widget.BanPasteEditText;
import com.allenex.kaoqian.module.login.widget.PhoneEditText;
import com.allenex.kaoqian.module.login.widget.VerificationCodeInputView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RegexUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.LoginInterceptor;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.InquiryProvider;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：添加手机号</p>
 */
public class AddPhoneNumActivity extends BaseMvpActivity<AddPhoneNumPresenter> implements AddPhoneNumView, View.OnClickListener, ILoginAuthenCallBack {


    /**
     * Values for userType. The type picks the code-type argument of requestVerificationCode, the
     * branch taken in verifyTheCodeSuccess and whether registration analytics are sent in
     * bindByUnPswSuccess.
     */
    public static final String IS_NEW_USER = "0";
    public static final String IS_OLD_USER = "1";

    private String userType = IS_NEW_USER;//登录用户类型（0：新用户，1：老用户）
    private String unionid;//第三方账号唯一ID
    private String userId;
    /**
     * When true, a successful bind logs in through loginSuccess. Otherwise the screen hands back
     * to the login page, or goes on to bindByPhoneExistAccount.
     */
    private boolean fromLogin;
    private String thridPartType;
    private String headImgUrl;
    private String nickName;


    //绑定方式（1：手机号，2：已有账户）
    private int bindType = IS_BIND_BY_PHONE_NUM;

    /**
     * Values for bindType. initBindByUnPswLayout switches it to IS_BIND_BY_UNPSW, and quit
     * switches it back.
     */
    private static final int IS_BIND_BY_PHONE_NUM = 1;
    private static final int IS_BIND_BY_UNPSW = 2;

    private LinearLayout layoutInputPhoneNum;
    private PhoneEditText etPhoneNumber;
    /**
     * Snapshot of the formatted phone text, taken when the code view is shown. It is used for code
     * verification, account lookup and binding.
     */
    private String phoneNum;
    /**
     * Last full 6-character code entered. The bind and register calls send it again after
     * verification.
     */
    private String verifiCode;

    //验证码倒计时
    private List<CountDownTimer> countDownTimerList;



    /**
     * Reuses the caller's own intent and only retargets it with setClass, so any extras already on
     * it stay next to the seven written here. initView reads these back under the same keys.
     */
    public static void startActivity( Activity context,String thridPartType, String userType, String unionid,
                                      String userId, boolean fromLogin,String headImgUrl,String nickName) {
        Intent intent = context.getIntent();
        intent.setClass(context, AddPhoneNumActivity.class);
        intent.putExtra("userType", userType);
        intent.putExtra("unionid", unionid);
        intent.putExtra("fromLogin", fromLogin);
        intent.putExtra("thridPartType", thridPartType);
        intent.putExtra("userId", userId);
        intent.putExtra("headImgUrl",headImgUrl);
        intent.putExtra("nickName",nickName);

        context.startActivity(intent);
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
        return R.layout.activity_add_phone_num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initView and setListener both dereference the view fields it
        // assigns.
        findViewById();
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-binding-phone");
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .init();
    }

    /**
     * 设置点击事件
     */
    private void setListener() {
        // One listener serves every view. onClick branches on the view id, and for btNext on
        // bindType and bindProgress.
        btNext.setOnClickListener(this);
        ivPhoneNumberClear.setOnClickListener(this);
        btHasAccount.setOnClickListener(this);
        tvContactService.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * 关联view
     */

    private CommonButton btNext;
    private TextView btHasAccount;
    private TextView alleNexBindingUser;
    private ImageView ivPhoneNumberClear;
    private TextView tvContactService;
    private RelativeLayout registerAgreeTermsLayout;

    private void findViewById() {
        layoutInputPhoneNum = findViewById(R.id.layout_input_phoneNum);
        etPhoneNumber=findViewById(R.id.et_phone_number);
        ivPhoneNumberClear = findViewById(R.id.iv_phone_number_clear);
        btNext = findViewById(R.id.bt_next);
        btHasAccount = findViewById(R.id.bt_has_account);
        alleNexBindingUser = findViewById(R.id.dong_ao_binding_user);
        tvContactService = findViewById(R.id.tv_contact_service);
        registerAgreeTermsLayout = findViewById(R.id.register_agree_terms_layout);
        back = findViewById(R.id.back);
    }



    /**
     * Created lazily in initView. The contact-service prompt and the quit confirmation both use
     * this one instance.
     */
    private CommonDialog dialog;
    /**
     * Number confirmed by SMS code, set in verifyTheCodeSuccess. bindByPhoneExistAccount sends it,
     * and initBindView shows it masked.
     */
    private String userPhone;

    private ImageView back;

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics SDK before dispatching on the view id.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.bt_next) {
            AnalyticsManager.getInstance().traceClickEvent("b-binding-phone.confirm_button.$");
            if (bindType == IS_BIND_BY_PHONE_NUM) {
                switch (bindProgress) {
                    case NORMAL_PROGRESS:
                    default:
                        // First send of the code. On success, requestVerifyCodeSuccess switches to
                        // the resend progress and shows the code input.
                        getPresenter().requestVerificationCode(etPhoneNumber.getFormatText(), "1", userType.equals(IS_NEW_USER) ? "99" : "14");
                        break;
                    case AGAIN_REQUEST_VERIFI_CODE_PROGRESS:
                        // Resend: drops any half-typed code first. A successful request re-enters
                        // initVerificationView, which starts a fresh countdown.
                        etVerificationCode.clearCode();
                        getPresenter().requestVerificationCode(etPhoneNumber.getFormatText(), "1", userType.equals(IS_NEW_USER) ? "99" : "14");
                        break;
                    case CURRENT_BIND_PROGRESS:
                        // Third step: userId comes from getAccountInfoSuccess and userPhone from
                        // verifyTheCodeSuccess, so both are set before this branch is reachable.
                        getPresenter().bindByPhoneExistAccount(fromLogin, thridPartType, unionid, userId, userPhone);
                        break;
                }
            } else {
                // Account mode sends the typed password and username with the third-party
                // identity. The button only gets here once the watchers in initBindByUnPswLayout
                // have enabled it.
                getPresenter().bindByUnPsw(etPasswordEt.getText().toString(), userNameEt.getText().toString(), unionid, thridPartType,NetworkUtils.getIPAddress(true));
            }
        } else if (v.getId() == R.id.iv_phone_number_clear) {
            etPhoneNumber.setText("");
        } else if (v.getId() == R.id.bt_has_account) {
            // Swaps the phone input for the username/password form. Back, handled by quit, swaps
            // it back.
            initBindByUnPswLayout();
        } else if (v.getId() == R.id.tv_contact_service) {
            // Confirm opens the dialer with the number shown and closes the dialog. Cancel does
            // nothing.
            dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
                @Override
                public void dialogConfirmBtn() {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400 123 4567"));
                    startActivity(intent);
                    dialog.dismiss();
                }

                @Override
                public void dialogCancelBtn() {

                }
            }, "400 123 4567", "呼叫", "取消");
            dialog.showDialog("CommonDialog");
        }else if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Restores the third-party identity from the extras, adapts the first screen to the user type,
     * and installs the phone-field validation and length limit.
     */
    protected void initView() {
        Intent intent = getIntent();
        userType = intent.getStringExtra("userType");
        unionid = intent.getStringExtra("unionid");
        fromLogin = intent.getBooleanExtra("fromLogin", false);
        thridPartType = intent.getStringExtra("thridPartType");
        userId = intent.getStringExtra("userId");
        headImgUrl = intent.getStringExtra("headImgUrl");
        nickName = intent.getStringExtra("nickName");
        //老用户绑定流程接入
        if (userType.equals(IS_OLD_USER)) {
            // Old users get no existing-account option; they see the binding notice instead.
            gone(btHasAccount);
            visible(alleNexBindingUser);
        }
        if (dialog == null) {
            dialog = new CommonDialog();
            dialog.setActivity(this);
        }
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A length of 13 is taken as 11 digits plus two spaces, e.g. "138 1234 5678". The
                // spaces are stripped before the simple mobile check, and any other length
                // disables the button.
                if (!TextUtils.isEmpty(s) && s.length() == 13) {
                    String[] phone=s.toString().split(" ");
                    StringBuilder digits= new StringBuilder();
                    for (int i = 0; i < phone.length; i++) {
                        digits.append(phone[i]);
                    }
                    if (RegexUtils.isMobileSimple(digits.toString())) {
                        btNext.setEnabled(true);
                    } else {
                        btNext.setEnabled(false);
                    }
                } else {
                    btNext.setEnabled(false);
                }
                // The clear icon turns INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                if (s.length() > 0) {
                    ivPhoneNumberClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneNumberClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneNumber.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects an edit that would reach 14 characters and shows a format toast. For
                // example, typing one character into a full 13-character field gives dstart = dend
                // = 13 and 13 + 1 = 14, so it is rejected. Returning "" drops the input, while
                // null accepts it unchanged.
                if ((dend<=dstart&&(dest.length()+end)>=14)||dstart==13||(end>=14)||((end+dstart)>=14)){
                    showToast(getString(R.string.phone_format_error));
                    return "";
                }
                return null;
            }
        }});
        // Each call to initVerificationView adds one timer here; stopCountDownTimer cancels them
        // all.
        countDownTimerList = new ArrayList<>();
    }






    /**
     * Progress values for phone mode. NORMAL becomes AGAIN_REQUEST in requestVerifyCodeSuccess,
     * and that becomes CURRENT_BIND in getAccountInfoSuccess when the number already has an
     * account.
     */
    private static final int CURRENT_BIND_PROGRESS = 2;//当前为第三方账号绑定已有账号流程

    private static final int NORMAL_PROGRESS = 0;//正常输入手机号流程
    private static final int AGAIN_REQUEST_VERIFI_CODE_PROGRESS = 1;//重新发送验证码流程


    //当前流程（输入手机号、重新发送验证码、绑定已有账号）
    private int bindProgress = NORMAL_PROGRESS;

    /**
     * Builds the view for the current bindProgress. NORMAL needs nothing, because the phone input
     * is the initial layout.
     */
    protected void initData() {
        switch (bindProgress) {
            case AGAIN_REQUEST_VERIFI_CODE_PROGRESS:
                initVerificationView();
                break;
            case CURRENT_BIND_PROGRESS:
                initBindView();
                break;
            default:
                break;
        }
    }

    /**
     * 已绑定手机号的用户绑定现有账号流程
     */
    private String userName;
    private View inputUnAndPswLayout;
    private EditText userNameEt;
    private BanPasteEditText etPasswordEt;
    private ImageView ivPasswordVisiable;
    /**
     * Starts false, which matches the hidden-password icon. Only the eye icon's listener changes
     * it.
     */
    private boolean pswVisiable;
    private ImageView ivClear;


    /**
     * 初始化绑定用户界面
     */
    private void initBindByUnPswLayout() {
        etPhoneNumber.setText("");
        btNext.setText(R.string.confirm_btn);
        btNext.setEnabled(false);
        bindType = IS_BIND_BY_UNPSW;
        //删除掉第一个界面的控件
        gone(btHasAccount, layoutInputPhoneNum, alleNexBindingUser);
        ViewStub bindByPhoneNumViewStub = (ViewStub) findViewById(R.id.vs_bind_by_user_account_layout);
        // After its first inflate the stub is replaced, so findViewById returns null. Inflation
        // and listener setup therefore happen once, and later calls only make the kept layout
        // visible again.
        if (bindByPhoneNumViewStub != null) {
            bindByPhoneNumViewStub.inflate();
            inputUnAndPswLayout = findViewById(R.id.input_un_and_psw_layout);
            userNameEt = findViewById(R.id.et_username);
            etPasswordEt = findViewById(R.id.et_password);
            ivPasswordVisiable = findViewById(R.id.iv_password_visiable);
            ivClear = findViewById(R.id.iv_clear);
            ivClear.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                userNameEt.setText("");
            });
            ivPasswordVisiable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Flips between masked and plain text and swaps the icon to match the new
                    // state.
                    if (pswVisiable) {
                        etPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswVisiable = false;
                        ivPasswordVisiable.setImageResource(R.mipmap.login_psw_hide);
                    } else {
                        etPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswVisiable = true;
                        ivPasswordVisiable.setImageResource(R.mipmap.login_psw_display);
                    }
                    // Puts the cursor back at the end of the password after the transformation
                    // change.
                    etPasswordEt.setSelection(etPasswordEt.getText().toString().length());
                }
            });
            userNameEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Enables the button only when both fields are filled and the password is
                    // longer than MIN_SIZE, i.e. at least 6 characters. The password watcher
                    // applies the same rule with a literal 5, so a change in either field
                    // re-evaluates it.
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPasswordEt.getText().toString()) && etPasswordEt.getText().length() > MIN_SIZE) {
                        btNext.setEnabled(true);
                    } else {
                        btNext.setEnabled(false);
                    }
                    if (s.length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            InputFilter[] filters = {(source, start, end, dest, dstart, dend) -> {
                // 20-char limit on the resulting password: typing into 20 chars, or e.g. pasting 3
                // chars into 18 (18 + 3 = 21), is rejected.
                if (dest.length() - (dend - dstart) + (end - start) > 20) {
                    showToast("最长20位字符");
                    return "";
                }
                return null;
            }};
            etPasswordEt.setFilters(filters);
            etPasswordEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mirror of the username watcher's rule, so both fields must be valid
                    // whichever one changed last.
                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(userNameEt.getText().toString()) && s.length() > 5) {
                        btNext.setEnabled(true);
                    } else {
                        btNext.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        //显示通过账户绑定密码的控件
        visible(inputUnAndPswLayout);
    }


    /**
     * Password length must exceed this, so at least 6 characters enable the account-mode button.
     */
    private static final int MIN_SIZE=5;
    /**
     * 初始化验证码验证界面
     */
    private VerificationCodeInputView etVerificationCode;
    /**
     * Runs after each successful code request, both the first and every resend. It shows the code
     * input and restarts the 60-second countdown on btNext.
     */
    private void initVerificationView() {
        btNext.setEnabled(false);
        // Freezes the number the code was sent to, so later edits cannot change what gets
        // verified.
        phoneNum =etPhoneNumber.getFormatText();
        //删除掉第一个界面的控件
        gone(layoutInputPhoneNum, btHasAccount, alleNexBindingUser);
        ViewStub inputVerificationCodeViewStub = (ViewStub) findViewById(R.id.vs_input_verification_code);
        // The stub exists only on the first call. Resends reuse etVerificationCode and tvPhoneNum
        // from the earlier inflation.
        if (inputVerificationCodeViewStub != null) {
            inputVerificationCodeViewStub.inflate();
            inputVerificationCodeLayout = (LinearLayout) findViewById(R.id.input_verification_code_layout);
            tvPhoneNum = (TextView) findViewById(R.id.tv_phoneNum);
            etVerificationCode = findViewById(R.id.et_verification_code);
            etVerificationCode.setOnInputListener(new com.wynsbin.vciv.VerificationCodeInputView.OnInputListener() {
                @Override
                public void onComplete(String code) {
                    // Only a complete 6-character code triggers verification. The result returns
                    // through verifyTheCodeSuccess or verifyTheCodeFail.
                    if (!TextUtils.isEmpty(code) && code.length() == 6) {
                        verifiCode = code;
                        getPresenter().verifyTheCode(phoneNum, verifiCode);
                    }
                }
                @Override
                public void onInput() {

                }
            });
        }

        // Runs on every call, so a resend starts from an empty, focused code field.
        etVerificationCode.clearCode();
        etVerificationCode.requestFocus();

        //展示验证手机号码验证码控件
        if (!tvPhoneNum.getText().toString().contains(phoneNum)) {
            tvPhoneNum.setText(tvPhoneNum.getText().toString() + phoneNum);
        }

        btNext.setEnabled(false);
        //展示倒计时
        CountDownTimer countDownTimer = new CountDownTimer(60100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btNext.setText("重新发送(" + (int) (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                btNext.setEnabled(true);
                btNext.setText("重新发送");
            }
        };
        countDownTimer.start();
        // Kept so that initBindView and onDestroy can cancel it through stopCountDownTimer.
        countDownTimerList.add(countDownTimer);
    }

    private LinearLayout inputVerificationCodeLayout;
    private TextView tvPhoneNum;
    /**
     * Third step: shows the account already tied to the verified number and turns btNext into the
     * confirm button for bindByPhoneExistAccount.
     */
    private void initBindView() {
        //删除掉第二个界面的控件
        gone(inputVerificationCodeLayout, alleNexBindingUser);
        //添加第三个界面的控件
        visible(registerAgreeTermsLayout);

        // Cancels the countdown so its onTick or onFinish cannot overwrite the "确定" label or the
        // enabled state set next.
        stopCountDownTimer();
        btNext.setEnabled(true);
        btNext.setText("确定");
        ViewStub bindUserByPhoneViewStub = (ViewStub) findViewById(R.id.vs_bind_user_by_phone_layout);
        bindUserByPhoneViewStub.inflate();

        TextView tvUsername = (TextView) findViewById(R.id.tv_username);
        TextView phoneNumber = (TextView) findViewById(R.id.phone_number);
        tvUsername.setText(userName);
        // Keeps the first three characters and everything from the eighth on. For an 11-digit
        // number such as 13812345678 this gives 138****5678.
        String maskedPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length());
        phoneNumber.setText("手机号" + maskedPhone + "已绑定以下示例账户，确定后可以使用目前第三方账号进行快捷登录");

    }

    /**
     * 手机号码验证码验证成功
     */
    @Override
    public void verifyTheCodeSuccess() {
        //判断当前用户为新用户还是老用户
        if (userType.equals(IS_OLD_USER)) {
            // Old users bind straight away with the verified number and code.
            userPhone = phoneNum;
            getPresenter().bindByOldUser(fromLogin, phoneNum, verifiCode, unionid, userId);

        } else {
            // New users first check whether the number already owns an account; the answer arrives
            // in getAccountInfoSuccess.
            getPresenter().requestAccountInfoByPhone(phoneNum);
            userPhone = phoneNum;
        }
    }


    @Override
    public void getAccountInfoSuccess(GetBackPwUserInfoBean getBackPwUserInfoBean) {
        // No account for this number: registers a new user with the third-party identity, profile
        // data and the stored activity flags.
        if (getBackPwUserInfoBean == null) {
            String activityFlag = CommunicationSp.getActivityFlag();
            String secondActivityFlag = CommunicationSp.getSecondActivityFlag();
            getPresenter().bindByNewRegisterUser(phoneNum, verifiCode, thridPartType, unionid, activityFlag, secondActivityFlag,"","",headImgUrl,nickName);
        } else {
            // The number already has an account. Its id and name are kept for initBindView and the
            // later bind call.
            userId = getBackPwUserInfoBean.getId();
            userName = getBackPwUserInfoBean.getUsername();
            bindProgress = CURRENT_BIND_PROGRESS;
            initData();
        }
    }

    @Override
    public void bindByOldUserSuccess(LoginUserBean loginUserBean) {
        // From login, the bind result logs in directly. Otherwise the phone is then linked to the
        // existing account.
        if (fromLogin) {
            loginSuccess(loginUserBean);
        } else {
            getPresenter().bindByPhoneExistAccount(fromLogin, thridPartType, unionid, userId, userPhone);
        }
    }

    @Override
    public void bindByOldUserFail(String message) {
        showToast(message);
    }

    @Override
    public void verifyTheCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void requestVerifyCodeSuccess() {
        // Moving to the resend progress makes initData show the code view, and the next btNext
        // click resends.
        bindProgress = AGAIN_REQUEST_VERIFI_CODE_PROGRESS;
        initData();
    }

    @Override
    public void requestVerifyCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void bindByUnPswSuccess(LoginUserBean loginUserBean) {
        // Registration analytics are sent for new users only. An unrecognised thridPartType leaves
        // the source empty, and an empty activity flag is reported as "".
        if (userType.equals(IS_NEW_USER)) {
            String source = "";
            switch (thridPartType) {
                case "weibo":
                    source = "三方WB";
                    break;
                case "weixin":
                    source = "三方WX";
                    break;
                case "qq":
                    source = "三方QQ";
                    break;
                default:
                    break;
            }
            String activityFlag = CommunicationSp.getActivityFlag();
            String reportedFlag = "";
            if (!ObjectUtils.isEmpty(activityFlag)) {
                reportedFlag = activityFlag;
            }
            AnalyticsManager.getInstance().regSuccess(source, reportedFlag, loginUserBean.getId());
        }

        //绑定成功后关闭界面并跳转登录
        if (fromLogin) {
            loginSuccess(loginUserBean);
        } else {
            // Outside the login flow, the bound phone is stored and the user is sent back to the
            // login page.
            CommunicationSp.setUserPhoneNumber(loginUserBean.getMobilePhone());
            showToast("绑定成功");
            Router.goToLogin();
            finish();
        }
    }

    @Override
    public void bindByUnPswFail(String message) {
        showToast(message);
    }


    /**
     * Clears the activity flags, marks the user logged in through the InquiryProvider service,
     * records analytics, broadcasts the login change and then closes via toPage.
     */
    public void loginSuccess(LoginUserBean loginUserBean) {
        showToast("登录成功");
        //清除登录标识，再设置登录状态
        CommunicationSp.clearActivityFlags();
        ARouter.getInstance().navigation(InquiryProvider.class).login(loginUserBean.getId(), loginUserBean.getId(), 0);
        AnalyticsManager.getInstance().login(loginUserBean.getId(), loginUserBean.getUsername());
        LoginChangeObserver.sendBroadcast(1);
        toPage();
    }


    /**
     * 实名验证回调
     *
     * @param result true 已登录  false  未登录
     */
    @Override
    public void onLoginAuthenResult(boolean result) {
        // Invoked through AuthenResult after the authentication screens. It uses the bean kept by
        // requestAuthenticationInfoSuccess and does nothing when none was stored; a false result
        // logs the user out.
        if (result) {
            if (loginUserBean != null) {
                loginSuccess(loginUserBean);
            }
        } else {
            CommunicationSp.logout();
        }
    }


    private LoginUserBean loginUserBean;


    @Override
    public void requestAuthenticationInfoSuccess(AuthenticationInfoBean result, LoginUserBean loginUserBean) {
        // Stored before the check, because the authentication screens it may open report back
        // later through onLoginAuthenResult.
        this.loginUserBean = loginUserBean;
        // The full profile and authentication flags are persisted only when no extra
        // authentication step is needed.
        if (checkAuthentication(result, loginUserBean)) {
            CommunicationSp.setIsThirdPartyLogin(true);
            CommunicationSp.setUserId(loginUserBean.getId());
            CommunicationSp.setUserName(loginUserBean.getUsername());
            CommunicationSp.setUserImg(loginUserBean.getAvatarImageUrl());
            CommunicationSp.setUserPhoneNumber(loginUserBean.getMobilePhone());
            CommunicationSp.setUserEmail(loginUserBean.getEmail());
            CommunicationSp.setToken(loginUserBean.getAccessToken());
            RealNameAuthenticationBean realNameAuthentication = result.getRealNameAuthentication();
            CommunicationSp.setAuditedByManual(result.getRealNameAuthentication().isAuditedByManMade());
            CommunicationSp.setAuthenticationStatus(realNameAuthentication.isAuthenticationStatus());
            CommunicationSp.setMustAuthentication(realNameAuthentication.isMustNeedAuthentication());
            CommunicationSp.setAccountLockedStatus(realNameAuthentication.isAccountLocked());
            CommunicationSp.setAuditedByManual(realNameAuthentication.isAuditedByManMade());
            CommunicationSp.setManAuditedOfScene(realNameAuthentication.getManAuditedOfScene());
            loginSuccess(loginUserBean);
        }
    }


    /**
     * 检查实名验证配置
     */
    public boolean checkAuthentication(AuthenticationInfoBean authenticationInfoBean, LoginUserBean bean) {
        //设置用户Id
        CommunicationSp.setUserId(bean.getId());
        // Stored before any routing, so the authentication screens opened below can read them.
        CommunicationSp.setUserPhoneNumber(bean.getMobilePhone());
        //设置回调监听
        AuthenResult.getInstance().setCallBack(this);
        //设置账户冻结状态
        if (authenticationInfoBean.getRealNameAuthentication().isAccountLocked()) {
            // Checks run in order: locked account, then real-person authentication, then required
            // real-name authentication. True is returned only when none applies.
            Router.goToAuthenLocked(bean.getId(), bean.getUsername(), true, true);
        } else if (authenticationInfoBean.getNeedRealPersonAuthentication()) { //触发实人认证
            if (authenticationInfoBean.isRealPersonAuthenticationStatus()) {//实人认证已验证，跳转成功弹窗
                Router.goToAuthenDeviceChanged(bean.getId(), bean.getUsername(), "3");
            } else if (authenticationInfoBean.getRealNameAuthentication().isAuthenticationStatus()) { //已实名验证但未实人验证，跳转被踢弹窗
                Router.goToAuthenDeviceChanged(bean.getId(), bean.getUsername(), "2");
            } else { //未实名认证和实人认证，跳转实人验证
                Router.goToAuthenDeviceChanged(bean.getId(), bean.getUsername(), "1");
            }
        } else if (authenticationInfoBean.getRealNameAuthentication().isMustNeedAuthentication() && !authenticationInfoBean.getRealNameAuthentication().isAuthenticationStatus()) {//触发实名验证
            //更新登录状态
            CommunicationSp.setIsThirdPartyLogin(true);
            CommunicationSp.setMustAuthentication(true);
            CommunicationSp.setAccountLockedStatus(false);
            CommunicationSp.setAuthenticationStatus(false);
            // Logs in first and then opens real-name authentication. It returns false, so the
            // caller skips its own profile persistence and login.
            loginSuccess(bean);
            Router.goToAuthenRealName(bean.getId(), bean.getUsername(), true, "mustRealName");
        } else { //直接登录
            return true;
        }
        return false;
    }

    @Override
    public void requestAuthenticationInfoFail(String message) {
        // Any failure to fetch authentication info ends the screen.
        showToast(message);
        finish();
    }

    /**
     * 跳转登录
     */
    private void toPage() {
        //跳转登录页面
        LoginInterceptor.loginCall();
        // Closes this screen after the login interceptor has been notified.
        finish();
    }

    /**
     * 禁止返回，单独处理
     */
    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the screen directly; quit decides what
        // happens.
        quit();
    }

    /**
     * 退出(已有账户绑定时回退到手机号界面，否则确认后返回登录)
     */
    private void quit() {
        // In account mode, back resets the form and returns to the phone input. Otherwise the user
        // must confirm leaving, which returns to the login page.
        if (bindType == IS_BIND_BY_UNPSW) {
            bindType = IS_BIND_BY_PHONE_NUM;
            btNext.setText("确定");
            btNext.setEnabled(false);
            etPasswordEt.setText("");
            userNameEt.setText("");
            bindType = IS_BIND_BY_PHONE_NUM;

            gone(inputUnAndPswLayout);
            visible(btHasAccount, layoutInputPhoneNum);
        } else {
            dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
                @Override
                public void dialogConfirmBtn() {
                    Router.goToLogin();
                    finish();
                }

                @Override
                public void dialogCancelBtn() {

                }
            }, "还未完成绑定，\r\n确定返回并重新开始？", "确定", "取消");
            dialog.showDialog("CommonDialog");
        }
    }

    /**
     * Each hidden view is also reported to the analytics SDK, which is why views are hidden
     * through this helper.
     */
    protected void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
    }

    protected void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * 结束计时器
     */
    private void stopCountDownTimer() {
        // Cancels every timer that was started and empties the list, so calling it again is
        // harmless.
        if (countDownTimerList != null && countDownTimerList.size() > 0) {
            for (CountDownTimer countDownTimer : countDownTimerList) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
            countDownTimerList.clear();
        }
    }

    @Override
    public void onDestroy() {
        //停止定时器
        stopCountDownTimer();
        // Timers are stopped before teardown so their callbacks do not touch the views of a
        // destroyed activity.
        super.onDestroy();
    }

    @Override
    protected AddPhoneNumPresenter createPresenter() {
        // The presenter gets a network service built from LoginService.
        return new AddPhoneNumPresenter(ServiceGenerator.createService(LoginService.class));
    }

}
