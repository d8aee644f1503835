/*
 * Shows one text field in one of two modes: activating a coupon by code, or entering an invitation
 * code. Each startForResult overload sets the mode extra together with its own data. initData
 * reads the extras and initView sets the title, hint and any prefilled code. Submit sends the
 * trimmed text to the presenter. The presenter then calls setCouponSuccess, setInvitationCode or
 * showPrompt, and the first two return RESULT_OK to the caller and finish.
 */
package com.allenex.kaoqian.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.kaoqian.module.shop.bean.InvitationCodeBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 激活优惠券+填写邀请码
 */
public class ActiveFavorableActivity extends BaseMvpActivity<ActiveFavorablePresenter> implements ActiveFavorableView, View.OnClickListener {

  /**
   * Intent extra keys and the two mode values that select how the screen behaves.
   */
  private static final String TYPE = "type";
  private static final String COUPON_TYPE = "coupon_type";
  private static final String INVITATION_CODE = "invitation_code";
  private static final int TYPE_COUPON = 0;
  private static final int TYPE_CODE = 1;

  private EditText edtActiveFavorableCode;
  private TextView tvActiveFavorablePrompt;
  private CommonButton btnActiveFavorableSubmit;

  private int type;
  private int couponType;
  private String invitationCode;

  /**
   * Coupon mode; couponType picks the toolbar title.
   */
  public static void startForResult(Activity activity, int requestCode, int couponType) {
    Intent intent = new Intent(activity, ActiveFavorableActivity.class);
    intent.putExtra(TYPE, TYPE_COUPON);
    intent.putExtra(COUPON_TYPE, couponType);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Invitation mode; a non-empty code is prefilled into the field.
   */
  public static void startForResult(Activity activity, int requestCode, String invitationCode) {
    Intent intent = new Intent(activity, ActiveFavorableActivity.class);
    intent.putExtra(TYPE, TYPE_CODE);
    intent.putExtra(INVITATION_CODE, invitationCode);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.shop_active_favorable_activity;
  }

  @Override
  protected int getStatusId() {
    return 0;
  }

  @Override
  protected ActiveFavorablePresenter createPresenter() {
    return new ActiveFavorablePresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initData must run first because initView branches on type and couponType.
    initData();
    initView();
  }

  private void initData() {
    type = getIntent().getIntExtra(TYPE, -1);
    // Defaults to 1, the type titled as a plain coupon activation.
    couponType = getIntent().getIntExtra(COUPON_TYPE, 1);
    invitationCode = getIntent().getStringExtra(INVITATION_CODE);
    // finish() does not end onCreate, so initView still runs with type -1 and matches neither mode
    // branch.
    if (type == -1) {
      finish();
    }
  }

  private void initView() {
    edtActiveFavorableCode = (EditText) findViewById(R.id.edt_active_favorable_code);
    tvActiveFavorablePrompt = (TextView) findViewById(R.id.tv_active_favorable_prompt);
    btnActiveFavorableSubmit = (CommonButton) findViewById(R.id.btn_active_favorable_submit);
    btnActiveFavorableSubmit.setOnClickListener(this);

    if (type == TYPE_COUPON) {
      String title = "";
      // Only 1, 3 and 6 have titles; any other coupon type leaves the title empty.
      switch (couponType) {
        case 1:
          title = "激活优惠券";
          break;
        case 3:
          title = "激活现金券";
          break;
        case 6:
          title = "激活开课券";
      }
      getToolbar().setTitleText(title);
      edtActiveFavorableCode.setHint("请输入您的激活码");

    } else if (type == TYPE_CODE) {
      getToolbar().setTitleText("邀请码");
      edtActiveFavorableCode.setHint("请输入邀请码");
      String text = "";
      if (!TextUtils.isEmpty(invitationCode)) {
        text = invitationCode;
      }
      edtActiveFavorableCode.setText(text);
    }

    // Every edit clears the previous server prompt and enables submit only when the trimmed text
    // is non-empty.
    edtActiveFavorableCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        tvActiveFavorablePrompt.setText("");
        String editable = s.toString().trim();
        btnActiveFavorableSubmit.setEnabled(!TextUtils.isEmpty(editable));
      }
    });
  }

  @Override
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Whitespace-only input is rejected before the view id is checked.
    String editable = edtActiveFavorableCode.getText().toString().trim();
    if (TextUtils.isEmpty(editable)) {
      return;
    }
    if (v.getId() == R.id.btn_active_favorable_submit) {
      if (type == TYPE_COUPON) {
        getPresenter().activeCoupon(couponType, editable);
      } else if (type == TYPE_CODE) {
        getPresenter().activeInvitationCode(editable);
      }
    }
  }

  @Override
  public void showPrompt(String msg) {
    tvActiveFavorablePrompt.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility(tvActiveFavorablePrompt, View.VISIBLE);
    tvActiveFavorablePrompt.setText(msg);
  }

  @Override
  public void setInvitationCode(InvitationCodeBean invitationCodeBean) {
    Intent intent = getIntent();
    // Returns the launching intent with INVITATION_CODE overwritten by the job number from the
    // server response.
    intent.putExtra(INVITATION_CODE, invitationCodeBean.getJobNum());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void setCouponSuccess() {
    showToast("激活成功");
    // Coupon success carries no result data; the caller only sees RESULT_OK.
    setResult(RESULT_OK);
    finish();
  }
}
