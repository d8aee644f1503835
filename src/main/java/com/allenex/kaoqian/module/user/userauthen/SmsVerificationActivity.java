/*
 * Runs SMS-code verification so the account can be used on this device. If a phone number is
 * stored, it is shown masked and locked, and verification uses the stored number. Otherwise the
 * user types a number that must match 1 followed by ten digits. The get-code click asks the
 * presenter to send a code and, on success, starts a 60-second countdown. The confirm click
 * submits a six-digit code, and success opens AuthenticationSuccessActivity. isBounded is set once
 * in initDatas and decides both the input checks and which server path the presenter takes.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.userauthen.result.AuthenticationSuccessActivity;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class SmsVerificationActivity extends BaseMvpActivity<SmsVerificationPresenter> implements SmsVerificationView, View.OnClickListener {
  private EditText editPhone;
  private EditText editVerification;
  private TextView tvGetVerification;
  private TextView tvError;
  private CommonButton btConfirm;
  /**
   * Holds the unmasked stored number. It is empty when none is stored, and onClick then uses the
   * typed text.
   */
  private String phoneNumber;
  private boolean isBounded;//是否已绑定手机号
  /**
   * Countdown subscription, kept so it can be disposed when it reaches zero or when the activity
   * is destroyed.
   */
  private Disposable disposable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView must run first. initDatas uses the views it looks up, and the text watchers it adds
    // react to the masked number set later.
    initView();
    initDatas();
  }

  private void initDatas() {
    phoneNumber = CommunicationSp.getUserPhoneNumber();
    if (!TextUtils.isEmpty(phoneNumber)) {
      // isBounded is set before setText so that the checkPostStatus call fired by the text watcher
      // already accepts the masked value.
      isBounded = true;
      // Masks the middle four digits, e.g. 13812345678 becomes 138****5678. The masked text no
      // longer matches the phone pattern, so isPhoneNormal skips the pattern when a number is
      // bound.
      editPhone.setText(phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
      editPhone.setEnabled(false);
      // Enabled after setText because the watcher fired by setText has just disabled it for the
      // non-matching masked text.
      tvGetVerification.setEnabled(true);
      tvGetVerification.setTextColor(getResources().getColor(R.color.color_primary));
    } else {
      isBounded = false;
      tvGetVerification.setEnabled(false);
      tvGetVerification.setTextColor(getResources().getColor(R.color.text_middle));
    }
  }

  @Override
  protected SmsVerificationPresenter createPresenter() {
    return new SmsVerificationPresenter();
  }

  @Override
  protected int getStatusId() {
    return 0;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.authen_sms_verification_activity;
  }

  private void initView() {
    getToolbar().setTitleText("短信认证");
    // Toolbar navigation goes through the same confirmation dialog as the system back key.
    getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        backNoticeDialog();
      }
    });
    editPhone = findViewById(R.id.edit_phone);
    editVerification = findViewById(R.id.edit_verification);
    tvGetVerification = findViewById(R.id.tv_get_verification);
    tvError = findViewById(R.id.tv_error);
    btConfirm = findViewById(R.id.bt_confirm);

    tvGetVerification.setOnClickListener(this);
    btConfirm.setOnClickListener(this);

    editPhone.addTextChangedListener(new AuthenticationActivity.CustomTextWatch() {
      @Override
      public void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable) && editable.toString().trim().matches("^1\\d{10}$")) {
          tvGetVerification.setEnabled(true);
          tvGetVerification.setTextColor(getResources().getColor(R.color.color_primary));
        } else {
          tvGetVerification.setEnabled(false);
          tvGetVerification.setTextColor(getResources().getColor(R.color.text_middle));
          // A pattern mismatch alone only disables the button. A toast appears only once the text
          // is longer than 13 characters.
          if (!TextUtils.isEmpty(editable) && editable.length() > 13) {
            ToastUtils.showShort("手机号不合法");
          }

        }
        checkPostStatus();
      }
    });

    editVerification.addTextChangedListener(new AuthenticationActivity.CustomTextWatch() {
      @Override
      public void afterTextChanged(Editable editable) {
        checkPostStatus();
      }
    });

    checkPostStatus();

  }

  /**
   * Confirm is enabled only for an acceptable non-empty phone and a trimmed code of exactly six
   * characters. This runs on every change to either field and once at setup.
   */
  private void checkPostStatus() {
    String phoneNumber = editPhone.getText().toString().trim();
    String verification = editVerification.getText().toString().trim();
    if (!TextUtils.isEmpty(phoneNumber) && isPhoneNormal(phoneNumber) && !TextUtils.isEmpty(verification)
      && verification.length() == 6) {
      btConfirm.setEnabled(true);
    } else {
      btConfirm.setEnabled(false);
    }

  }

  private boolean isPhoneNormal(String phone) {
    // A bound number is displayed masked and would fail the pattern, so the check is skipped and
    // onClick uses the stored number.
    if (isBounded) return true;
    return phone.matches("^1\\d{10}$");
  }

  @Override
  public void onClick(View view) {
    // Both clicks need the network. When offline, only a toast appears and nothing else changes.
    if (!NetworkUtils.isConnected()) {
      showToast(getResources().getString(R.string.no_network_view_hint));
      return;
    }
    // Hides any earlier error before a new attempt.
    tvError.setVisibility(View.GONE);
    // The unmasked stored number takes priority, because when a number is bound the field holds
    // only its masked form.
    String phone = phoneNumber;
    if (TextUtils.isEmpty(phone)) {
      phone = editPhone.getText().toString().trim();
    }
    int id = view.getId();
    if (id == R.id.tv_get_verification) {
      editVerification.setText("");
      editVerification.requestFocus();
      // Disabled at once to block repeat sends while the request runs. sendSmsCodeFailed
      // re-enables it, and on success the countdown takes it over.
      tvGetVerification.setEnabled(false);
      getPresenter().sendSmsCode(phone, isBounded);
    } else if (id == R.id.bt_confirm) {
      String verification = editVerification.getText().toString().trim();
      // The length is checked again before submitting, even though the button is normally enabled
      // only for six characters.
      if (!TextUtils.isEmpty(verification) && verification.length() == 6) {
        getPresenter().verificationSmsCode(phone, verification, isBounded);
      } else {
        setErrorShow("验证码不合法.");
      }
    }
  }

  @Override
  public void sendSmsCodeSuccess() {
    // Once a code is sent, the phone field is locked so the code stays tied to that number.
    editPhone.setEnabled(false);
    tvGetVerification.setEnabled(false);
    tvGetVerification.setTextColor(getResources().getColor(R.color.text_middle));
    countDown();
  }

  /**
   * Milliseconds left in the resend countdown.
   */
  private int leftime;

  private void countDown() {
    leftime = 60 * 1000;
    // The interval emits immediately and then every second. Each tick first subtracts 1000, so the
    // label runs from 59s down to 1s. The 60th tick, about 59 seconds after the send, restores the
    // button as a resend option.
    disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(new Consumer<Long>() {
              @Override
              public void accept(Long aLong) throws Exception {
                leftime = leftime - 1000;
                if (leftime <= 0) {
                  // Stops the interval so no further ticks run past zero.
                  clearCountDown();
                  tvGetVerification.setEnabled(true);
                  tvGetVerification.setText("重新发送");
                  tvGetVerification.setTextColor(getResources().getColor(R.color.color_primary));
                } else {
                  tvGetVerification.setText(leftime / 1000 + "s");
                }

              }
            });
  }

  @Override
  public void sendSmsCodeFailed(Throwable throwable) {
    tvGetVerification.setEnabled(true);
    setErrorShow(throwable.getMessage());
  }

  @Override
  public void verificationSmsCodeSuccess() {
    gotoSuccessActivity();
  }

  /**
   * Passes a source tag and a needJump flag to the success screen as extras.
   */
  private void gotoSuccessActivity() {
    Bundle data = new Bundle();
    data.putString("from","smsVerification");
    data.putBoolean("needJump",true);
    Intent intent = new Intent(this, AuthenticationSuccessActivity.class);
    intent.putExtras(data);
    startActivity(intent);
  }

  @Override
  public void verifyTheCodeFail(Throwable throwable) {
    setErrorShow(throwable.getMessage());
  }

  /**
   * Maps a failure to a message. The offline check comes first, so the no-network text wins over
   * the exception type. Otherwise it returns the server message for ApiException, a fixed
   * server-error text for HTTP errors, and a generic network-error text for anything else.
   */
  public String getExceptionMsg(Throwable e) {
    if (!NetworkUtils.isConnected()) {
      return getString(R.string.no_network_view_hint);
    }
    if (e instanceof ApiException) {
      return e.getMessage();
    } else if (e instanceof HttpException) {
      return "服务器异常";
    } else {
      return "网络错误";
    }
  }

  private void setErrorShow(String msg) {
    tvError.setVisibility(View.VISIBLE);
    tvError.setText(msg);
  }


  @Override
  public void onBackPressed() {
    backNoticeDialog();
  }

  @Override
  protected void onDestroy() {
    // Disposes the countdown before the base teardown runs.
    clearCountDown();
    super.onDestroy();
  }

  private void clearCountDown() {
    // Skips a null subscription (no countdown started) and one already disposed, so repeated calls
    // do nothing further.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * Only the confirm button finishes the activity. Close and cancel just dismiss the dialog, and
   * tapping outside does not close it.
   */
  private void backNoticeDialog() {
    new Dialog.Builder(getSupportFragmentManager())
        .setLayoutRes(R.layout.dialog_common)
        .setCancelableOutside(false)
        .setScreenWidthAspect(0.84f)
        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
        .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                .setText(R.id.tv_dialog_title, "未完成认证，您的账号无法在本台设备上登录，是否确认退出?")
                .setGone(R.id.tv_dialog_content, false)
                .setText(R.id.btn_dialog_confirm, "确定")
                .setText(R.id.btn_dialog_cancel, "取消")
                .addOnClickListener(R.id.btn_dialog_confirm)
                .addOnClickListener(R.id.btn_dialog_cancel))
        .setOnViewClickListener(new OnViewClickListener() {
          @Override
          public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
            int id = view.getId();
            if (id == R.id.btn_dialog_confirm) {
              dialog.dismiss();
              finish();
            } else if (id == R.id.iv_dialog_close || id == R.id.btn_dialog_cancel) {
              dialog.dismiss();
            }
          }
        })
        .create()
        .show();
  }
}
