/*
 * Runs a three-step password recovery screen. The user enters a phone number or email, then types
 * a six-digit code sent to it, then sets a new password. The step number getBackPswProgress and
 * the recovery method decide what initData shows, and initData runs again after every step change
 * or method switch. Presenter callbacks (requestVerifyCodeSuccess, verifyTheCodeSuccess,
 * returnAccountInfo) move the step forward, and every later request reuses the phoneOrEmail value
 * taken when the code was requested or entered. Resend countdown timers started in step 2 are kept
 * in a list so that step 3 and onDestroy can cancel them.
 */
package com.allenex.kaoqian.module.login.getbackpsw;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.login.R;
import com.allenex.kaoqian.module.login.bean.GetBackPwUserInfoBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.kaoqian.module.login.widget.PhoneEditText;
import com.allenex.kaoqian.module.login.widget.VerificationCodeInputView;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RegexUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

//找回密码
public class GetBackPswActivity extends BaseMvpActivity<GetBackPswPresenter>
    implements GetBackPswView, View.OnClickListener {
  //找回密码步骤
  private int getBackPswProgress = 1;
  /**
   * Current step: 1 means entering the account, 2 means entering the code, 3 means setting the new
   * password. initData and onClick branch on it, and quitGetBackPsw leaves without asking only
   * when it is 1.
   */
  private ImageView back;

  //找回方式，邮箱和手机
  private static final int EMAIL = 1;
  private static final int TELEPHONE = 2;
  //一开始的找回方式设为手机找回
  protected int method = TELEPHONE;

  /**
   * Filled from the "mobile" intent extra in initView; step 1 puts it back into the account field
   * each time initData runs.
   */
  private String mobile = "";
  //切换手机，邮箱找回方式
  TextView gbPswType;
  //手机，邮箱找回提示
  TextView gbPswInputNumberTv;
  //手机，邮箱编辑
  PhoneEditText gbPswCellPhoneNumberEt;
  //手机，邮箱编辑删除
  View gbPswCellPhoneNumberClearIv;
  //点击获取验证码
  CommonButton gbPswNextBt;
  //联系客服
  TextView contactServiceTv;
  //密码编辑框显示
  private boolean isPswVisiable = false;
  //对话框
  private CommonDialog dialog;
  //手机，邮箱编辑布局
  View gbPswInputCellPhoneNumberLayout;
  //当前输入的手机号或邮箱
  private String phoneOrEmail;


  //验证码布局，重置密码布局
  View gbPswInputVerificationCodeLayout, gbPswResettingPswLayout;
  //验证码发送目标提示
  TextView gbPswVerificationCodePnTv;
  //验证码发送目标提示的原始文字
  private String gbPswVerificationCodePnPrefix = "";
  //验证码输入框
  VerificationCodeInputView gbPswVerificationCodeEt;
  //密码输入框
  EditText gbPswPswEt;
  //密码显示
  ImageView gbPswPswVisiableIv;
  //联系客服布局
  private LinearLayout getBackPswContactServiceLayout;

  /**
   * Collects every timer started in step 2, since a resend starts another one; stopCountDownTimer
   * cancels them all and empties the list.
   */
  private List<CountDownTimer> countDownTimerList;

  //初始化状态栏
  @Override protected void initStatusBar() {
    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
        .statusBarColor(com.allenex.lib.base.R.color.white).init();
  }

  //进入找回密码模块初始化
  public static void startGetBackPswActivity(Context context, String mobile) {
    // The extra key "mobile" must match the one initView reads back.
    Intent intent = new Intent(context, GetBackPswActivity.class);
    intent.putExtra("mobile", mobile);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The order matters: views must be bound before the listeners are set, and initView must read
    // the extra and create the dialog and timer list before initData uses them.
    super.onCreate(savedInstanceState);
    findViewById();
    initView();
    setListener();
    initData();
    setVerificationCode();
    setPasswordEt();
  }

  //初始化自带的各种控件
  private void findViewById() {
    gbPswInputCellPhoneNumberLayout =
        findViewById(R.id.gb_psw_input_cell_phone_number_layout);
    getBackPswContactServiceLayout =
        (LinearLayout) findViewById(R.id.get_back_psw_contact_service_layout);
    gbPswCellPhoneNumberEt =
        (PhoneEditText) findViewById(R.id.gb_psw_cell_phone_number_et);
    gbPswCellPhoneNumberClearIv =
        findViewById(R.id.gb_psw_cell_phone_number_clear_iv);
    gbPswInputVerificationCodeLayout =
        findViewById(R.id.gb_psw_input_verification_code_layout);
    gbPswVerificationCodePnTv =
        (TextView) findViewById(R.id.gb_psw_verification_code_pn_tv);
    // Captured once, before any setText, so requestVerifyCodeSuccess always appends the account to
    // the layout's original text and never to text added by an earlier request.
    gbPswVerificationCodePnPrefix = gbPswVerificationCodePnTv.getText().toString();
    gbPswVerificationCodeEt =
        (VerificationCodeInputView) findViewById(R.id.gb_psw_verification_code_et);
    gbPswInputNumberTv = (TextView) findViewById(R.id.gb_psw_input_number_tv);
    gbPswResettingPswLayout =
        findViewById(R.id.gb_psw_resetting_psw_layout);
    gbPswPswEt = (EditText) findViewById(R.id.gb_psw_psw_et);
    gbPswPswVisiableIv = (ImageView) findViewById(R.id.gb_psw_psw_visiable_iv);
    gbPswNextBt = (CommonButton) findViewById(R.id.gb_psw_next_bt);
    contactServiceTv = (TextView) findViewById(R.id.contact_service_tv);
    gbPswType = (TextView) findViewById(R.id.gb_psw_type);
    back = (ImageView) findViewById(R.id.back);
  }

  //初始化中间布局展示页面等
  private void initView() {
    //获取传入的mobile值
    mobile = getIntent().getStringExtra("mobile");
    // A single dialog instance is shared by the success, failure, quit and contact-service
    // prompts.
    if (dialog == null) {
      dialog = new CommonDialog();
      dialog.setActivity(this);
    }
    countDownTimerList = new ArrayList<>();
  }

  private void setListener() {
    gbPswNextBt.setOnClickListener(this);
    gbPswCellPhoneNumberClearIv.setOnClickListener(this);
    gbPswPswVisiableIv.setOnClickListener(this);
    contactServiceTv.setOnClickListener(this);
    gbPswType.setOnClickListener(this);
    back.setOnClickListener(this);
  }

  //设置密码输入框校验
  private void setPasswordEt() {
    gbPswPswEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables the button from six characters, which matches the lower bound of the 6 to 20
        // check done in onClick.
        if (!TextUtils.isEmpty(s) && s.length() > 5) {
          gbPswNextBt.setEnabled(true);
        } else {
          gbPswNextBt.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    //设置过滤器,密码长度限制
    InputFilter[] filters = { (source, start, end, dest, dstart, dend) -> {
      //dstart代表光标位置
      if (dest.length() - (dend - dstart) + (end - start) > 20) {
        showToast("最长20位字符");
        return "";
      } else {
        return null;
      }
    } };
    gbPswPswEt.setFilters(filters);

  }

  private void setVerificationCode() {
    gbPswVerificationCodeEt.setOnInputListener(
        new com.wynsbin.vciv.VerificationCodeInputView.OnInputListener() {
          @Override public void onInput() {
          }

          @Override
          public void onComplete(String code) {
            // Sends nothing until all six digits are in. The account is read again from the field
            // in the same form onClick uses, so the verify call matches the one that requested the
            // code.
            if (!TextUtils.isEmpty(code)) {
              if (code.length() == 6) {
                if (method == TELEPHONE) {
                  phoneOrEmail = gbPswCellPhoneNumberEt.getFormatText();
                } else {
                  phoneOrEmail = gbPswCellPhoneNumberEt.getText().toString().trim();
                }
                getPresenter().verifyTheCode(phoneOrEmail, code);
              }
            }
          }
        });
  }

  //设置手机号、邮箱输入框
  private void setCellPhoneNumberEt() {
    //设置过滤器，账号最多能输入13位字符，因为手机号带空格
    InputFilter[] filters = { (source, start, end, dest, dstart, dend) -> {
      //dstart代表光标位置
      if (method == TELEPHONE) {
        if ((dend <= dstart && dest.length() + end >= 14) || dstart == 13
            || end >= 14 || end + dstart >= 14) {

          String errorMessage = getString(R.string.phone_format_error);

          showToast(errorMessage);
          return "";
        } else {
          return null;
        }
      }
      // The email branch below does not replace this filter once it is installed, but the filter
      // passes everything through because it checks method at input time.
      return null;
    } };
    if (method == TELEPHONE) {
      gbPswCellPhoneNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
      gbPswCellPhoneNumberEt.setPhoneFormat(true);
      gbPswCellPhoneNumberEt.setFilters(filters);
    } else {
      // Email mode turns phone formatting off, so the field's text is read directly with getText
      // rather than getFormatText.
      gbPswCellPhoneNumberEt.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      gbPswCellPhoneNumberEt.setPhoneFormat(false);
    }

    gbPswCellPhoneNumberEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (method == EMAIL) {
          //邮箱找回密码
          if (!TextUtils.isEmpty(s)) {
            boolean isEmail = RegexUtils.isEmail(s.toString().trim());
            if (isEmail) {
              gbPswNextBt.setEnabled(true);
            } else {
              gbPswNextBt.setEnabled(false);
            }
          } else {
            gbPswNextBt.setEnabled(false);
          }
        } else {
          //手机找回密码
          if (!TextUtils.isEmpty(s) && s.length() == 13) {
            String[] ss = s.toString().split(" ");

            StringBuilder sb = new StringBuilder();
            for (String s1 : ss) {
              sb.append(s1);
            }
            boolean isPhone = RegexUtils.isMobileSimple(sb.toString());
            if (isPhone) {
              gbPswNextBt.setEnabled(true);
            }
          } else {
            gbPswNextBt.setEnabled(false);
          }
        }
        // INVISIBLE rather than GONE keeps the clear icon's space in the layout while the field is
        // empty.
        if (s.length() > 0) {
          gbPswCellPhoneNumberClearIv.setVisibility(View.VISIBLE);
        } else {
          gbPswCellPhoneNumberClearIv.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  protected void initData() {
    // Runs on every call, so the field's input type and formatting follow the current method even
    // when only the method was switched.
    setCellPhoneNumberEt();

    switch (getBackPswProgress) {
      case 1:  //找回密码第一步，输入手机号或邮箱
        //设置展示的手机号或邮箱号
        if (!TextUtils.isEmpty(mobile)) {
          gbPswCellPhoneNumberEt.setText(mobile);
        } else {
          gbPswCellPhoneNumberEt.setText("");
        }

        gbPswNextBt.setText(R.string.confirm_btn);
        gbPswInputCellPhoneNumberLayout.setVisibility(View.VISIBLE);
        getBackPswContactServiceLayout.setVisibility(View.VISIBLE);
        gbPswInputVerificationCodeLayout.setVisibility(View.GONE);
        gbPswResettingPswLayout.setVisibility(View.GONE);
        break;
      case 2: //发送验证码
        gbPswVerificationCodeEt.clearCode();
        gbPswVerificationCodeEt.requestFocus();
        // The button acts as a resend button in this step; it stays disabled until the countdown's
        // onFinish turns it back on.
        gbPswNextBt.setEnabled(false);

        //倒计时
        CountDownTimer countDownTimer = new CountDownTimer(60000 + 100, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            gbPswNextBt.setText("重新发送(" + seconds + ")");
          }

          @Override
          public void onFinish() {
            gbPswNextBt.setEnabled(true);
            gbPswNextBt.setText("重新发送");
          }
        }.start();
        countDownTimerList.add(countDownTimer);

        gbPswNextBt.setEnabled(false);
        gbPswInputCellPhoneNumberLayout.setVisibility(View.GONE);
        getBackPswContactServiceLayout.setVisibility(View.VISIBLE);
        gbPswInputVerificationCodeLayout.setVisibility(View.VISIBLE);
        gbPswResettingPswLayout.setVisibility(View.GONE);
        break;
      case 3: //设置新密码
        // No resend timer may keep running and rewrite the button label once the password step
        // takes over the same button.
        stopCountDownTimer();

        gbPswNextBt.setText(R.string.confirm_btn);
        // The code view is not cleared here, so onClick can still read the entered code with
        // getCode when it submits the new password.
        gbPswPswEt.setText("");

        InputMethodManager inputMethodManager =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses toggleSoftInput with HIDE_NOT_ALWAYS to change the keyboard state as the screen
        // moves to the password field.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        gbPswPswEt.requestFocus();
        gbPswNextBt.setEnabled(false);

        gbPswInputCellPhoneNumberLayout.setVisibility(View.GONE);
        getBackPswContactServiceLayout.setVisibility(View.GONE);
        gbPswInputVerificationCodeLayout.setVisibility(View.GONE);
        gbPswResettingPswLayout.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public void requestVerifyCodeSuccess() {
    //进入验证码步骤
    getBackPswProgress = 2;
    //追加显示手机号或邮箱
    gbPswVerificationCodePnTv.setText(gbPswVerificationCodePnPrefix + phoneOrEmail);
    // A resend in step 2 comes through here too, so each success clears the code and starts a new
    // countdown.
    initData();
  }

  @Override public void requestVerifyCodeFail(String msg) {
    showToast(msg);
  }

  @Override public void verifyTheCodeSuccess() {
    // Chooses the account lookup by the current method, using the phoneOrEmail value taken when
    // the code was completed.
    if (method == TELEPHONE) {
      getPresenter().reqeuestAccountInfoByPhone(phoneOrEmail);
    } else {
      getPresenter().reqeuestAccountInfoByEmail(phoneOrEmail);
    }
  }

  @Override public void verifyTheCodeFail(String msg) {
    showToast(msg);
  }

  @Override public void returnAccountInfo(GetBackPwUserInfoBean bean) {
    getBackPswProgress = 3;
    initData();
  }

  @Override public void getBackPwSuccess() {
    dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
      @Override public void dialogConfirmBtn() {
        Router.goToLogin();
        GetBackPswActivity.this.finish();
      }

      @Override public void dialogCancelBtn() {

      }
    }, "恭喜您找回密码成功！\r\n快去探索吧！", "立即登录");
    dialog.showDialog("CommonDialog");
  }

  @Override public void getBackPswFail(Throwable throwable) {
    //无网络
    if (!NetworkUtils.isConnected()) {
      showToast(getString(R.string.app_nonetwork_message));
      return;
    }

    // Other kinds of throwable get an extra "网络错误" toast, but they still fall through to the retry
    // dialog below.
    if (!(throwable instanceof ApiException) && !(throwable instanceof HttpException)) {
      showToast("网络错误");
    }

    //弹出弹框，点击确认重新找回
    dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
      @Override public void dialogConfirmBtn() {
        // Restarts from step 1, which hides the code and password layouts and refills the account
        // field.
        getBackPswProgress = 1;
        initData();
      }

      @Override public void dialogCancelBtn() {

      }
    }, "找回密码遇到问题，\r\n 请您重新找回。", "重新找回");
    dialog.showDialog("CommonDialog");
  }

  @Override protected int getStatusId() {
    return R.id.multiple_status_view;
  }

  //返回回退
  @Override public void onBackPressed() {
    quitGetBackPsw();
  }

  private void quitGetBackPsw() {
    // Nothing has been requested yet in step 1, so the user goes back to login without a
    // confirmation.
    if (getBackPswProgress == 1) {
      Router.goToLogin();
      finish();
      return;
    }

    dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
      @Override public void dialogConfirmBtn() {
        Router.goToLogin();
        GetBackPswActivity.this.finish();
      }

      @Override public void dialogCancelBtn() {

      }
    }, "还未找回密码，\r\n确定返回并重新开始？", "确定", "取消");
    dialog.showDialog("CommonDialog");
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_get_back_psw;
  }

  //停止倒计时
  private void stopCountDownTimer() {
    if (countDownTimerList != null && countDownTimerList.size() > 0) {
      for (CountDownTimer countDownTimer : countDownTimerList) {
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
      }
      countDownTimerList.clear();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    stopCountDownTimer();
  }

  @Override protected GetBackPswPresenter createPresenter() {
    return new GetBackPswPresenter(ServiceGenerator.createService(LoginService.class));
  }

  @Override protected boolean displayHomeAsUp() {
    return false;
  }

  @Override public void onClick(View v) {
    boolean showerror = false;
    String errorMessage = "";

    //进入获取验证码页面
    if (v.getId() == R.id.gb_psw_next_bt) {
      // In step 1 a phone number is checked with isMobileSimple before requesting a code, while an
      // email is sent as typed. The text watcher has already required a valid email before
      // enabling the button. "1" marks phone and "2" marks email, as in the step 3 call.
      if (getBackPswProgress == 1) {
        if (method == TELEPHONE) {  //手机号
          phoneOrEmail = gbPswCellPhoneNumberEt.getFormatText();
          if (RegexUtils.isMobileSimple(phoneOrEmail)) {
            getPresenter().requestVerificationCode(phoneOrEmail, "1", "11");
          } else {
            errorMessage = getString(R.string.phone_format_incorrect);
            showToast(errorMessage);
          }
        } else {
          phoneOrEmail = gbPswCellPhoneNumberEt.getText().toString().trim();  //邮箱
          getPresenter().requestVerificationCode(phoneOrEmail, "2", "11"); //电子邮件:2
        }
      } else if (getBackPswProgress == 2) {
        // A resend reuses the stored phoneOrEmail rather than reading the hidden account field
        // again.
        gbPswVerificationCodeEt.clearCode();
        if (method == TELEPHONE) {
          getPresenter().requestVerificationCode(phoneOrEmail, "1", "11");
        } else {
          getPresenter().requestVerificationCode(phoneOrEmail, "2", "11"); //电子邮件:2
        }
      } else {  //设置新密码
        String psw = gbPswPswEt.getText().toString();
        //判断密码格式是否正确
        boolean isPassword;
        if (!TextUtils.isEmpty(psw)) {
          // Spaces are refused before the length check, so a password with a space gets the space
          // message and not the format error.
          if (psw.contains(" ")) {
            showToast("密码不能包含空格");
            return;
          }

          // Matches any characters at a length of 6 to 20; the input filter already stops input
          // beyond 20.
          isPassword = psw.matches("^.{6,20}$");
          if (isPassword) {
            String type = "1"; //1：手机号;
            if (method != TELEPHONE) {
              type = "2";  //电子邮件:2
            }
            getPresenter().getBackPw(phoneOrEmail, type, psw, gbPswVerificationCodeEt.getCode());
            return;
          } else {
            errorMessage = getString(R.string.setting_psw_format_error);
            showerror = true;
          }
        } else {
          errorMessage = getString(R.string.psw_is_null_error);
          showerror = true;
        }

        if (showerror) {
          showToast(errorMessage);
        }
      }
    } else if (v.getId() == R.id.gb_psw_cell_phone_number_clear_iv) {
      gbPswCellPhoneNumberEt.setText("");
    } else if (v.getId() == R.id.gb_psw_psw_visiable_iv) {
      if (isPswVisiable) {
        gbPswPswEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        isPswVisiable = false;
        gbPswPswVisiableIv.setImageResource(R.mipmap.login_psw_hide);
      } else {
        gbPswPswEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        isPswVisiable = true;
        gbPswPswVisiableIv.setImageResource(R.mipmap.login_psw_display);
      }
      // Puts the cursor back at the end of the text after the transformation changes.
      gbPswPswEt.setSelection(gbPswPswEt.getText().toString().length());
    } else if (v.getId() == R.id.contact_service_tv) {
      dialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
        @Override
        public void dialogConfirmBtn() {
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400 000 0000"));
          GetBackPswActivity.this.startActivity(intent);
          // The dialog is dismissed here after starting the dialer.
          dialog.dismiss();
        }

        @Override
        public void dialogCancelBtn() {
        }
      }, "400 000 0000", "呼叫", "取消");
      dialog.showDialog("CommonDialog");
    } else if (v.getId() == R.id.gb_psw_type) {  //切换手机号、邮箱找回
      // Switching the method changes the hint, the label and the switch text. The initData call
      // then reapplies the field settings and, in step 1, resets the field text.
      if (method == EMAIL) {
        // 跳转手机号找回密码UI
        gbPswCellPhoneNumberEt.setHint(R.string.get_back_psw_et_phone);
        gbPswInputNumberTv.setText(R.string.get_back_psw_by_phone);
        gbPswType.setText(R.string.get_back_psw_email);
        method = TELEPHONE;
      } else if (method == TELEPHONE) {
        // 跳转邮箱找回密码UI
        gbPswCellPhoneNumberEt.setHint(R.string.get_back_psw_et_email);
        gbPswInputNumberTv.setText(R.string.get_back_psw_by_email);
        gbPswType.setText(R.string.get_back_psw_phone);
        method = EMAIL;
      }
      initData();
    }else if(v.getId() == R.id.back){
      // Sends the back arrow through the same confirmation logic as the system back key.
      onBackPressed();
    }
  }
}
