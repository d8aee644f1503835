/*
 * Lets the user type a code and submit it, either to activate a coupon or cash coupon or to look
 * up an invitation code. The mode comes from the "type" extra, which one of the two static
 * starters sets. Each submission goes to the presenter, which answers through showError,
 * setCouponSuccess or setJobNum. The last two set RESULT_OK and close the screen, so callers must
 * open it for a result. Typing clears the tip line, and the submit button is enabled or disabled
 * by the text length after a short pause.
 */
package com.allenex.kaoqian.phone.views.mall.coupon;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.JobNumBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ActiveCouponActivity extends BaseMvpActivity<ActiveCouponView, ActiveCouponPresenter> implements ActiveCouponView {

    /**
     * These are the values of the "type" extra. When the extra is absent it reads as -1, and
     * initView then finishes the screen.
     */
    private static final int TYPE_COUPON = 0;
    private static final int TYPE_JOBNO = 1;

    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Chooses coupon versus cash coupon. It is read from the intent in initView and passed to the
     * presenter with each coupon submission.
     */
    private boolean isCoupon;

    private int type;

    /**
     * Opens the screen in coupon mode and logs an analytics event whose name depends on isCoupon.
     * The result arrives in the caller's onActivityResult under requestCode.
     */
    public static void startActiveCouponActivityForResult(Activity context, int requestCode, boolean isCoupon) {
        Intent intent = new Intent(context, ActiveCouponActivity.class);
        intent.putExtra("type", TYPE_COUPON);
        intent.putExtra("isCoupon", isCoupon);
        if (isCoupon){
            MobclickAgent.onEvent (context, "Profile_account_activeCoupon");
        }else {
            MobclickAgent.onEvent (context, "Profile_account_activeCashCoupons");
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in invitation-code mode. A non-empty jobNo is prefilled into the input by
     * initView.
     */
    public static void startActiveJobNoActivityForResult(Activity context, int requestCode, String jobNo) {
        Intent intent = new Intent(context, ActiveCouponActivity.class);
        intent.putExtra("type", TYPE_JOBNO);
        intent.putExtra("jobNo", jobNo);
        context.startActivityForResult(intent, requestCode);
    }

    private static void startActivityForResult(Activity context, int requestCode, String key, String value) {
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    protected void initView() {
        // Any edit clears the previous error or tip text.
        RxTextView.textChanges(etNum).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                tvTips.setText("");
            }
        });
        // throttleFirst drops further taps for one second after an accepted tap, so a quick double
        // tap sends a single request.
        RxView.clicks(btnSubmit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                String trim = etNum.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    // type is read at tap time, after initView has filled it. A blank or
                    // whitespace-only input sends nothing, and an unknown type matches no case.
                    switch (type) {
                        case TYPE_COUPON:
                            mPresenter.activeCoupon(trim, isCoupon);
                            break;
                        case TYPE_JOBNO:
                            mPresenter.activeJobNo(trim);
                            break;
                    }
                }
            }
        });
        // The handlers above are already subscribed, but they only read these fields when they
        // fire.
        type = getIntent().getIntExtra("type", -1);
        isCoupon = getIntent().getBooleanExtra("isCoupon",false);
        if (type == -1) {
            finish();
            return;
        }
        if (type == TYPE_COUPON) {
            if (isCoupon) {
                mToolbar.setTitleText("激活优惠券");
            }else {
                mToolbar.setTitleText("激活现金券");
            }
        }
        if (type == TYPE_JOBNO) {
            String stringExtra = getIntent().getStringExtra("jobNo");
            mToolbar.setTitleText("邀请码");
            etNum.setHint("请输入邀请码");
            if (!TextUtils.isEmpty(stringExtra)) {
                // Prefilling fires the text-change listener registered above, which clears the tip
                // line.
                etNum.setText(stringExtra);
            }
        }
        // debounce emits on a background scheduler by default, so observeOn moves the enable
        // toggle back to the main thread. The button follows the text length 600 ms after typing
        // stops; for example, clearing the field disables it after that pause.
        RxTextView.afterTextChangeEvents(etNum)
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(@NonNull TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        if (textViewAfterTextChangeEvent.view().length() == 0) {
                            btnSubmit.setEnabled(false);
                        }else {
                            btnSubmit.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_coupon_active_activity;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 业务错误
     */
    @Override
    public void showError(String message) {
        // The tip is made visible here because setJobNum hides it. The message is shown exactly as
        // given.
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(message);
    }

    /**
     * 设置邀请码
     */
    @Override
    public void setJobNum(JobNumBean jobNumBean) {
        // INVISIBLE keeps the tip's space in the layout, so the layout does not jump before the
        // screen closes.
        tvTips.setVisibility(View.INVISIBLE);
        // The launching intent itself is returned, so the result carries the original extras plus
        // the found code under "yaoqing".
        Intent intent = getIntent();
        intent.putExtra("yaoqing", jobNumBean.getJobNum());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setCouponSuccess() {
        // The caller gets RESULT_OK with no data; CouponActivity reloads its list on this result.
        ToastBarUtils.showToast(context(),"激活成功");
        setResult(RESULT_OK);
        finish();
    }
}
