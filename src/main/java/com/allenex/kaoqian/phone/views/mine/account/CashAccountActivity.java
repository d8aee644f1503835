/*
 * Lets the user choose how much of a cash account balance to spend on an order, then returns that
 * amount to the caller. A static starter packs the account bean, the order price bean and a
 * prefilled amount into the Intent. initData reads them back, shows the balances, keeps them as
 * doubles and prefills the field. On each edit, a text watcher checks the amount against the
 * balance minus frozen funds and against the order's usable amount, then enables the confirm
 * button or shows an error. Confirming returns the field's text.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.AccountCashBean;
import com.allenex.data.model.mall.OrderPriceBean;
import com.allenex.data.model.mall.OrderUserAccountBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity;

public class CashAccountActivity extends BaseActivity {

    @BindView(R.id.cash_account_balance_tv)
    TextView cash_account_balance_tv;          //现金账户余额
    @BindView(R.id.cash_account_freeze_balance_tv)
    TextView cash_account_freeze_balance_tv;   //现金账户冻结余额
    @BindView(R.id.cash_account_balance_avaliable_tv)
    TextView cash_account_balance_avaliable_tv;//现金账户本次可用余额
    @BindView(R.id.use_balance_et)
    EditText use_balance_et;
    @BindView(R.id.confirm_use_bt)
    Button confirm_use_bt;

    private double accountBalance;       //账户余额
    private double accountFreezeBalance; //账户冻结余额
    private double avaliableBalance;     //可用余额

    @BindView(R.id.cash_account_error_tv)
    TextView cash_account_error_tv;      //错误提示
    /**
     * Accepts an unsigned decimal with no leading zero and at most two fractional digits, such as
     * 12, 0.5 or .5. Inputs such as 1., 012 or anything with a sign fail.
     */
    private final String XSP = "^([1-9][0-9]*)*0?(\\.[0-9]{1,2})?$";

    /**
     * 当前页面的启动方法
     *
     * @param activity        当前 Activity
     * @param requestCode     当前Activity发出请求资源的状态码
     * @param cashAccountPrice 本次使用的现金账户金额
     */
    public static void StartCouponActivityForResult(Activity activity, int requestCode, OrderUserAccountBean orderUserAccountBean, OrderPriceBean orderPriceBean, String cashAccountPrice ) {
        // Without the account bean nothing is started and the user only sees a toast, so no result
        // comes back for requestCode.
        if (orderUserAccountBean==null){
            ToastBarUtils.showToast(activity, "正在请求现金账户信息");
            return;
        }
        Intent intent = new Intent(activity, CashAccountActivity.class);
        // These three extra keys must match the ones initData reads back.
        intent.putExtra("cashAccountPrice", cashAccountPrice);
        intent.putExtra("orderUserAccountBean",orderUserAccountBean);
        intent.putExtra("orderPriceBean",orderPriceBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cash_account;
    }

    /**
     * 初始化基础UI
     */
    @Override
    protected void initView() {
        mToolbar.setTitleText("现金账户");
        //对输入金额进行简单控制
        use_balance_et.setFilters(new InputFilter[]{
                new InputFilter() {
                    /*
                     *@param source 新输入的字符串
                     *@param start 新输入内容在source中的起始下标
                     *@param end 新输入内容在source中的结束下标
                     *@param dest 输入之前文本框内容
                     *@param dstart 被替换部分在dest中的起始下标
                     *@param dend 被替换部分在dest中的结束下标
                     **/
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String numStr = dest.toString();
                        // Only an insertion after the point is limited: it is dropped when two
                        // decimals remain outside the replaced range.
                        int dot = numStr.indexOf('.');
                        // Example: with 3.25 in the field and a digit typed at the end, dot is 1
                        // and 4 - 1 - 1 - 0 = 2, so the digit is dropped. Replacing the 5 instead
                        // leaves one decimal, so that edit is allowed.
                        if (dot >= 0 && dstart > dot && numStr.length() - dot - 1 - (dend - dstart) >= 2) {
                            return "";
                        }
                        return null;
                    }
                }
        });
        use_balance_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any earlier error message is hidden first; only the balance-check branches below
                // show it again.
                cash_account_error_tv.setVisibility(View.INVISIBLE);
                if(TextUtils.isEmpty(s)){
                    confirm_use_bt.setEnabled(false);
                }else {
                    String number = s.toString();
                    // c counts zeros and points, so c equal to the length means the text consists
                    // only of those characters.
                    int c = 0;
                    for (int i = 0; i < number.length(); i++) {
                        char cv = number.charAt(i);
                        if (cv == '0' || cv == '.') {
                            c++;
                        }
                    }
                    // A lone 0 enables the button, so zero can be confirmed.
                    if (c == 1 && "0".equals(number)) {
                        confirm_use_bt.setEnabled(true);
                    } else if (c == number.length()) {
                        confirm_use_bt.setEnabled(false);
                    } else if (number.matches(XSP)) {
                        double num = Double.parseDouble(number);
                        //单笔可用金额= 账户余额 - 账户冻结余额
                        double canUse = accountBalance - accountFreezeBalance;
                        // If nothing is left after frozen funds, every amount is refused and no
                        // message is shown.
                        if (canUse <= 0) {
                            confirm_use_bt.setEnabled(false);
                        }else {
                            // When the account could cover more than this order allows, both
                            // limits apply. Example: with canUse 70 and avaliableBalance 50, an
                            // amount of 80 gives the insufficient-funds message, 60 gives the
                            // over-order-limit message, and 50 enables the button.
                            if (canUse > avaliableBalance){
                                if (num>canUse){
                                    confirm_use_bt.setEnabled(false);
                                    cash_account_error_tv.setVisibility(View.VISIBLE);
                                    cash_account_error_tv.setText("可用金额不足");
                                }else if (num > avaliableBalance){
                                    confirm_use_bt.setEnabled(false);
                                    cash_account_error_tv.setVisibility(View.VISIBLE);
                                    cash_account_error_tv.setText("您使用的金额已超出本单可用金额");
                                }else {
                                    confirm_use_bt.setEnabled(true);
                                    cash_account_error_tv.setVisibility(View.INVISIBLE);
                                }
                            }else {
                                // Here avaliableBalance is not below canUse, so only canUse bounds
                                // the amount. Example: with canUse 40 and avaliableBalance 50, an
                                // amount of 45 is refused as insufficient.
                                if (num>canUse){
                                    confirm_use_bt.setEnabled(false);
                                    cash_account_error_tv.setVisibility(View.VISIBLE);
                                    cash_account_error_tv.setText("可用金额不足");
                                }else {
                                    confirm_use_bt.setEnabled(true);
                                    cash_account_error_tv.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } else {
                        confirm_use_bt.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Amounts arrive as strings and are shown as the raw text. parseDouble throws
        // NumberFormatException if any of them is not numeric.
        OrderUserAccountBean orderUserAccountBean = (OrderUserAccountBean) intent.getSerializableExtra("orderUserAccountBean");
        AccountCashBean accountCash = orderUserAccountBean.getAccountCash();
        cash_account_balance_tv.setText(accountCash.getAmount());
        cash_account_freeze_balance_tv.setText(accountCash.getFreezeAmount());
        // The balances are stored before the field is prefilled below, so a watcher check
        // triggered by that text compares against these values instead of zeros.
        accountBalance = Double.parseDouble(accountCash.getAmount());
        accountFreezeBalance = Double.parseDouble(accountCash.getFreezeAmount());

        OrderPriceBean orderPriceBean = (OrderPriceBean) intent.getSerializableExtra("orderPriceBean");
        String cashAccountCanUse = orderPriceBean.getCashAccountCanUse();
        cash_account_balance_avaliable_tv.setText(cashAccountCanUse);
        avaliableBalance = Double.parseDouble(cashAccountCanUse);

        String use_balance ="";
        String iUse_balance = intent.getStringExtra("cashAccountPrice");
        int count = 0;
        // As in the watcher, a prefilled amount made only of zeros and points, such as 0.00,
        // counts as none and leaves the field empty.
        for (int i=0;i<iUse_balance.length();i++){
            char c = iUse_balance.charAt(i);
            if (c=='0'||c=='.'){
                count++;
            }
        }
        if (count!=iUse_balance.length()){
            use_balance = iUse_balance;
        }
        use_balance_et.setText(use_balance);
        // The cursor goes after the prefilled text, so typing appends to it.
        use_balance_et.setSelection(use_balance.length());
    }

    @OnClick({R.id.confirm_use_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_use_bt: //使用
                Intent ri = new Intent();
                // The text is returned as typed, not parsed, under this key.
                ri.putExtra("xianjinzhanghu",use_balance_et.getText().toString());
                setResult(RESULT_OK,ri);
                finish();
                break;
        }
    }
}
