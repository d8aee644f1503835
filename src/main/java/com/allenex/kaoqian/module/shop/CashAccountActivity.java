/*
 * Lets the user choose how much account balance to deduct from an order. The caller passes the
 * balance, frozen amount, order limit and order price as strings. The launcher refuses to open
 * while balance or frozen amount is empty. An input filter caps entry at two decimals, and a text
 * watcher checks format, the spendable balance and the order limit on each edit, enabling confirm
 * and showing an error as needed. Confirm returns the trimmed text under "cash_account" on the
 * launching intent.
 */
package com.allenex.kaoqian.module.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 账户金额抵扣
 */
public class CashAccountActivity extends BaseToolBarActivity {

  private static final String BALANCE_AMOUNT = "balance_amount";
  private static final String FREEZE_AMOUNT = "freeze_amount";
  private static final String AVAILABLE_AMOUNT = "available_amount";
  private static final String ORDER_PRICE = "order_price";

  private TextView tvCashAccountBalanceAmount;
  private TextView tvCashAccountFreezeAmount;
  private TextView tvCashAccountAvailableAmount;
  private EditText edtCashAccount;
  private TextView tvCashAccountErrorPrompt;
  private CommonButton btnCashAccountConfirm;

  /**
   * Parsed from the extras in initData; the watcher compares entered amounts against these.
   */
  private double balanceAmount;
  private double freezeAmount;
  private double availableAmount;
  /**
   * Accepts "10.5", ".5" and "0.25"; rejects "012", "5." and "1.234".
   */
  private final String amountPattern = "^([1-9][0-9]*)*0?(\\.[0-9]{1,2})?$";

  public static void startForResult(
      Activity activity,
      int requestCode,
      String balanceAmount,
      String freezeAmount,
      String availableAmount,
      String orderPrice) {
    if (TextUtils.isEmpty(balanceAmount) || TextUtils.isEmpty(freezeAmount)) {
      ToastUtils.showToast("正在请求星河账户信息");
      return;
    }
    Intent intent = new Intent(activity, CashAccountActivity.class);
    intent.putExtra(BALANCE_AMOUNT, balanceAmount);
    intent.putExtra(FREEZE_AMOUNT, freezeAmount);
    intent.putExtra(AVAILABLE_AMOUNT, availableAmount);
    intent.putExtra(ORDER_PRICE, orderPrice);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.shop_cash_account_activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView runs first so the views and watcher exist; initData sets the three amounts before
    // the prefill setText, so the watcher checks the prefilled price against loaded values.
    initView();
    initData();
  }

  private void initView() {
    getToolbar().setTitleText(getString(R.string.dong_ao_account));
    tvCashAccountBalanceAmount = (TextView) findViewById(R.id.tv_cash_account_balance_amount);
    tvCashAccountFreezeAmount = (TextView) findViewById(R.id.tv_cash_account_freeze_amount);
    tvCashAccountAvailableAmount = (TextView) findViewById(R.id.tv_cash_account_available_amount);
    edtCashAccount = (EditText) findViewById(R.id.edt_cash_account);
    tvCashAccountErrorPrompt = (TextView) findViewById(R.id.tv_cash_account_error_prompt);
    btnCashAccountConfirm = (CommonButton) findViewById(R.id.btn_cash_account_confirm);
    btnCashAccountConfirm.setOnClickListener((v) -> {
      VdsAgent.lambdaOnClick(v);
      Intent intent = getIntent();
      // Sends the raw trimmed text, so "0" and ".5" are returned as typed.
      intent.putExtra("cash_account", edtCashAccount.getText().toString().trim());
      setResult(RESULT_OK, intent);
      finish();
    });

    // Judges only the existing text. An insertion after the dot is rejected when two decimals
    // remain outside the replaced range. Typing before the dot is always accepted. Pasting
    // "1.2345" into empty text passes, and the regex then disables the button.
    edtCashAccount.setFilters(new InputFilter[]{
        (source, start, end, dest, dstart, dend) -> {
          String destStr = dest.toString();
          int dotIndex = destStr.indexOf('.');
          if (dotIndex >= 0 && dstart > dotIndex) {
            // For dest "12.34" with the insertion at the end, 5 - 2 - 1 - 0 = 2 rejects it;
            // replacing the last "4" gives 5 - 2 - 1 - 1 = 1 and is accepted.
            int decimalLength = destStr.length() - dotIndex - 1 - (dend - dstart);
            if (decimalLength >= 2) {
              return "";
            }
          }
          return null;
        }
    });

    edtCashAccount.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        tvCashAccountErrorPrompt.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tvCashAccountErrorPrompt, View.INVISIBLE);
        if (TextUtils.isEmpty(charSequence)) {
          btnCashAccountConfirm.setEnabled(false);
        } else {
          String content = charSequence.toString();
          // Counts '0' and '.' characters to detect input made only of them.
          int zeroCount = 0;
          for (int index = 0; index < content.length(); index++) {
            char c = content.charAt(index);
            if (c == '0' || c == '.') {
              zeroCount++;
            }
          }
          // 当整个输入框中只有一个0时，不再进行格式判断，此时允许确认
          if (zeroCount == 1 && "0".equals(content)) {
            btnCashAccountConfirm.setEnabled(true);
            return;
          }
          // 当整个输入框中的字符都是0或.时，不允许确认
          if (zeroCount == content.length()) {
            btnCashAccountConfirm.setEnabled(false);
            return;
          }
          // 当整个输入框中的数据不符合格式时，不允许确认
          if (!content.matches(amountPattern)) {
            btnCashAccountConfirm.setEnabled(false);
            return;
          }
          double cash = Double.parseDouble(content);
          // Spendable balance, e.g. balance 100 and frozen 30 give 70.
          double availableMoney = balanceAmount - freezeAmount;
          if (availableMoney <= 0) {
            btnCashAccountConfirm.setEnabled(false);
            return;
          }
          // The order limit is only stricter when it is below the spendable balance. With 70
          // spendable and an order limit of 50, 80 shows the insufficient-balance message, 60 the
          // order-limit message, and 40 is allowed.
          if (availableMoney > availableAmount) {
            // 当账户可用金额大于订单可用金额，以订单可用金额为准
            if (cash > availableMoney) {
              btnCashAccountConfirm.setEnabled(false);
              tvCashAccountErrorPrompt.setVisibility(View.VISIBLE);
              VdsAgent.onSetViewVisibility(tvCashAccountErrorPrompt, View.VISIBLE);
              tvCashAccountErrorPrompt.setText("可用金额不足");
            } else if (cash > availableAmount) {
              btnCashAccountConfirm.setEnabled(false);
              tvCashAccountErrorPrompt.setVisibility(View.VISIBLE);
              VdsAgent.onSetViewVisibility(tvCashAccountErrorPrompt, View.VISIBLE);
              tvCashAccountErrorPrompt.setText("您使用的金额已超出本单可用金额");
            } else {
              btnCashAccountConfirm.setEnabled(true);
              tvCashAccountErrorPrompt.setVisibility(View.INVISIBLE);
              VdsAgent.onSetViewVisibility(tvCashAccountErrorPrompt, View.INVISIBLE);
            }
          } else {
            // 当账户可用金额小于等于订单可用金额，以账户可用金额为准
            if (cash > availableMoney) {
              btnCashAccountConfirm.setEnabled(false);
              tvCashAccountErrorPrompt.setVisibility(View.VISIBLE);
              VdsAgent.onSetViewVisibility(tvCashAccountErrorPrompt, View.VISIBLE);
              tvCashAccountErrorPrompt.setText("可用金额不足");
            } else {
              btnCashAccountConfirm.setEnabled(true);
              tvCashAccountErrorPrompt.setVisibility(View.INVISIBLE);
              VdsAgent.onSetViewVisibility(tvCashAccountErrorPrompt, View.INVISIBLE);
            }
          }
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  private void initData() {
    Intent intent = getIntent();
    String balanceAmount = intent.getStringExtra(BALANCE_AMOUNT);
    this.balanceAmount = Double.parseDouble(balanceAmount);
    // Each amount is shown through the product_price string resource.
    tvCashAccountBalanceAmount.setText(DoubleStringUtils.formatString(R.string.product_price, this.balanceAmount));
    String freezeAmount = intent.getStringExtra(FREEZE_AMOUNT);
    this.freezeAmount = Double.parseDouble(freezeAmount);
    tvCashAccountFreezeAmount.setText(DoubleStringUtils.formatString(R.string.product_price, this.freezeAmount));
    String availableAmount = intent.getStringExtra(AVAILABLE_AMOUNT);
    this.availableAmount = Double.parseDouble(availableAmount);
    tvCashAccountAvailableAmount.setText(DoubleStringUtils.formatString(R.string.product_price, this.availableAmount));

    String orderPrice = intent.getStringExtra(ORDER_PRICE);
    int zeroCount = 0;
    for (int i = 0; i < orderPrice.length(); i++) {
      char c = orderPrice.charAt(i);
      if (c == '0' || c == '.') {
        zeroCount++;
      }
    }
    // A price made only of zeros and dots, e.g. "0.00", is prefilled as empty text, which leaves
    // confirm disabled.
    if (zeroCount == orderPrice.length()) {
      orderPrice = "";
    }
    edtCashAccount.setText(orderPrice);
    // Places the cursor after the prefilled text.
    edtCashAccount.setSelection(orderPrice.length());
  }
}
