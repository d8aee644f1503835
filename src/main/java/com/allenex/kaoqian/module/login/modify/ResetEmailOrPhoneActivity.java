/*
 * Changes or binds either the email or the phone number, picked by the isEmail extra, while
 * needAdd only switches the wording between binding and changing. get_code_tv checks the address
 * and asks the presenter for a code, and success starts a 60-second countdown. next_bt checks the
 * address and code and asks for the code to be verified; on success the same code goes to
 * modifyEmail or modifyPhone. A finished change writes the new value to CommunicationSp and closes
 * the screen, while every failure only shows its message as a toast.
 */
package com.allenex.kaoqian.module.login.modify;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.R;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.kaoqian.module.login.utils.LoginConstants;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.RegexUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

/**
 * <p>修改(绑定)手机号或邮箱: 给新帐号发验证码, 校验后提交</p>
 */
public class ResetEmailOrPhoneActivity extends BaseMvpActivity<ResetEmailOrPhonePresenter> implements ResetEmailOrPhoneView, View.OnClickListener {

    /**
     * Read once in onCreate; it picks the validation, the request types, the modify call and the
     * stored field.
     */
    private boolean isEmail;
    private boolean needAdd;

    private TextView tvTitle;
    private EditText inputAccountEt;
    private EditText inputCodeEt;
    private TextView getCodeTv;
    private Button nextBt;
    private ImageView back;
    /**
     * Set when a code is sent; onDestroy cancels it so ticks stop once the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to false when they are absent.
        isEmail = flag("isEmail");
        needAdd = flag("needAdd");
        tvTitle = findViewById(R.id.tv_title);
        inputAccountEt = findViewById(R.id.input_account_et);
        inputCodeEt = findViewById(R.id.input_code_et);
        getCodeTv = findViewById(R.id.get_code_tv);
        nextBt = findViewById(R.id.next_bt);
        back = findViewById(R.id.back);
        getCodeTv.setOnClickListener(this);
        nextBt.setOnClickListener(this);
        back.setOnClickListener(this);
        String account = isEmail ? "邮箱" : "手机号";
        tvTitle.setText((needAdd ? "绑定" : "修改") + account);
        inputAccountEt.setHint("请输入新" + account);
    }

    /**
     * Router passes the flags as booleans, a route link as text.
     */
    private boolean flag(String key) {
        // The extra is read as an Object and its text parsed, so both true and "true" give true;
        // anything else, or no extras at all, gives false.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value != null && Boolean.parseBoolean(value.toString());
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(com.allenex.lib.base.R.color.white).init();
    }

    private String account() {
        return inputAccountEt.getText().toString().trim();
    }

    private boolean checkAccount() {
        // Email uses isEmail and phone the simple mobile check, both on the trimmed text.
        if (isEmail ? RegexUtils.isEmail(account()) : RegexUtils.isMobileSimple(account())) {
            return true;
        }
        showToast(isEmail ? "请输入正确的邮箱" : getString(R.string.phone_format_error));
        return false;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.get_code_tv) {
            if (checkAccount()) {
                // Both the send type and the request type follow isEmail; the account is read from
                // the field at click time.
                getPresenter().requestVerificationCode(account(),
                        isEmail ? LoginConstants.USER_SENT_TYPE_EMAIL : LoginConstants.USER_SENT_TYPE_PHONE,
                        isEmail ? LoginConstants.USER_TYPE_MODIFY_EMAIL : LoginConstants.USER_TYPE_MODIFY_PHONE);
            }
        } else if (v.getId() == R.id.next_bt) {
            if (!checkAccount()) {
                return;
            }
            // The code only has to be non-blank here; its value is checked by the verify request.
            if (TextUtils.isEmpty(inputCodeEt.getText().toString().trim())) {
                showToast("请输入验证码");
                return;
            }
            // Only verifies the code; the change itself is requested in verifyTheCodeSuccess.
            getPresenter().verifyTheCode(account(), inputCodeEt.getText().toString().trim());
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void requestVerifyCodeSuccess() {
        showToast("验证码已发送");
        // Disabled so no second request can start during the countdown.
        getCodeTv.setEnabled(false);
        // The extra 100 ms makes the first tick, fired right at start, read 60s; later ticks read
        // 59s down to about 1s before onFinish enables the button again.
        countDownTimer = new CountDownTimer(60100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getCodeTv.setEnabled(true);
                getCodeTv.setText("重新获取");
            }
        }.start();
    }

    @Override
    public void requestVerifyCodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void verifyTheCodeSuccess() {
        // The account and the code are both read again from their fields at this moment.
        String code = inputCodeEt.getText().toString().trim();
        if (isEmail) {
            getPresenter().modifyEmail(account(), code);
        } else {
            getPresenter().modifyPhone(account(), code);
        }
    }

    @Override
    public void verifyTheCodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void modifySuccess() {
        if (isEmail) {
            // Keeps the copy in CommunicationSp in step with the change just made.
            CommunicationSp.setUserEmail(account());
        } else {
            CommunicationSp.setUserPhoneNumber(account());
        }
        showToast((needAdd ? "绑定" : "修改") + "成功");
        finish();
    }

    @Override
    public void modifyFail(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_reset_email_or_phone;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return false;
    }

    @Override
    protected ResetEmailOrPhonePresenter createPresenter() {
        // Builds the presenter around a LoginService made by ServiceGenerator.
        return new ResetEmailOrPhonePresenter(ServiceGenerator.createService(LoginService.class));
    }
}
