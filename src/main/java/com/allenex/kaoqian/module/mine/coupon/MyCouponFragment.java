/*
 * Shows one kind of the user's coupons, effective or invalid, as a paged list, and on the
 * effective page also lets the user type an activation code. newInstance stores the kind in the
 * arguments. initView reads it into type, and the presenter reads it through getType to choose its
 * query. Loading starts in onViewCreated after initView, and only when a network is present. A
 * successful activation clears the rows and reloads them, and returning from OpenCourseActivity
 * under RESULT_CODE reloads too. convertItem builds each row's value text, type label and date
 * range from the CouponBean.
 */
package com.allenex.kaoqian.module.mine.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.CouponBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCouponFragment extends AbstractSimplePageFragment<CouponBean, MyCouponFragmentPresenter> implements MyCouponFragmentView<CouponBean> {

    public static final int TYPE_EFFECTIVE = 0;
    public static final int TYPE_INVALIDE = 1;

    /**
     * Serves as the request code when starting OpenCourseActivity, and onActivityResult compares
     * against it to decide whether to reload.
     */
    public static final int RESULT_CODE = 66;

    private LinearLayout activateLl;
    private EditText editText;
    private TextView activateTV;
    private TextView tips;
    /**
     * Holds TYPE_EFFECTIVE or TYPE_INVALIDE once initView has run. convertItem reads it, and so
     * does the presenter through getType.
     */
    private int type;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * The key "type" must match the one initView reads. Because the kind travels in the arguments,
     * it is still there when the fragment is recreated.
     */
    public static MyCouponFragment newInstance(int couponType) {
        MyCouponFragment couponInfoFragment = new MyCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", couponType);
        couponInfoFragment.setArguments(bundle);
        return couponInfoFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // When offline, no request is made and the no-network state is shown. onRetryClick later
        // repeats this same check.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    private void initView(View view) {
        // This must run before the first getData call in onViewCreated, because the presenter asks
        // getType while it builds its request.
        type = getArguments().getInt("type");
        activateLl = view.findViewById(R.id.ll_coupon_activate);
        editText = view.findViewById(R.id.edit_coupon_et_num);
        activateTV = view.findViewById(R.id.tv_coupon_activate);
        tips = view.findViewById(R.id.tv_tips);
        // Only the effective page shows the activation row. On the invalid page the input and its
        // button are hidden.
        if (type == TYPE_EFFECTIVE) {
            activateLl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(activateLl, View.VISIBLE);
        } else {
            activateLl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(activateLl, View.GONE);
        }
        activateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code is trimmed before sending. A code that is blank after trimming sends
                // nothing and shows no message.
                String activationCode = editText.getText().toString().trim();
                if (NetworkUtils.isConnected()) {
                    if (!TextUtils.isEmpty(activationCode)) {
                        getPresenter().activate(activationCode);
                    }
                } else {
                    showToast(getResources().getString(R.string.no_network_view_hint));
                }
            }
        });
        // MyTextWatch supplies empty callbacks, so only onTextChanged has to be overridden here.
        editText.addTextChangedListener(new MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit clears the tip text. The button is enabled while the untrimmed text
                // has any characters, so typing only spaces enables it even though a click then
                // sends nothing.
                tips.setText("");
                if (s.toString().length() > 0) {
                    activateTV.setBackground(getResources().getDrawable(R.drawable.mine_coupon_activate_bt_en));
                    activateTV.setEnabled(true);
                } else {
                    activateTV.setBackground(getResources().getDrawable(R.drawable.mine_coupon_activate_bt_un));
                    activateTV.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void activateSuccess(String requestResult) {
        showToast(requestResult);
        // The current rows are emptied before the presenter is asked for data again after a
        // successful activation.
        getData().clear();
        getPresenter().getData();
    }

    /**
     * A TextWatcher whose callbacks all do nothing, so an anonymous subclass needs to override
     * only the one it uses.
     */
    class MyTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_coupon_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CouponBean item) {
        String couponValue;
        // Builds the value text. An empty show value gives the placeholder text. Rule type 5 adds
        // a prefix to the integer part of the parsed float, so "3.0" becomes 3 and "2.7" becomes
        // 2. A non-numeric value for that rule type makes parseFloat throw. Any other rule type
        // shows the raw string.
        if (TextUtils.isEmpty(item.getShowValue())) {
            couponValue = "暂无";
        } else {
            if (item.getRuleType() == 5) {
                couponValue = "任选" + (int) Float.parseFloat(item.getShowValue());
            } else {
                couponValue = item.getShowValue();
            }
        }
        helper.setText(R.id.mine_coupon_couponName, item.getCouponName())
                .setText(R.id.mine_coupon_couponNo, "卡号：" + item.getCouponNo())
                .setText(R.id.mine_coupon_date, "有效期：" + dateFormat.format(new Date(item.getBegintdate()))
                        + "-" + dateFormat.format(new Date(item.getEnddate())))
                .setText(R.id.mine_coupon_typeName, getCouponTypeName(item.getRuleType()))
                .setText(R.id.mall_coupon_value, couponValue);

        // Invalid coupons get only the gray icon background, with no use-button handling.
        // Effective coupons get the red background, plus the use button set up below.
        if (type == TYPE_INVALIDE) {
            helper.setBackgroundRes(R.id.mine_coupon_icon_layout, R.mipmap.mine_coupon_gray);
        } else {

            helper.setBackgroundRes(R.id.mine_coupon_icon_layout, R.mipmap.mine_coupon_red);

            // The use button's visibility depends only on whether the rule type is 5.
            if (item.getRuleType() == 5) {
                helper.setGone(R.id.tv_use, true);
            } else {
                helper.setGone(R.id.tv_use, false);
            }

            // The listener is set again on every bind, so after a row view is recycled the
            // captured item is the one it currently shows.
            helper.getView(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The extra keys "couponNo" and "ruleId" must match the keys
                    // OpenCourseActivity reads in onCreate.
                    Intent intent = new Intent(getActivity(), OpenCourseActivity.class);
                    intent.putExtra("couponNo", item.getCouponNo());
                    intent.putExtra("ruleId", item.getRuleId());
                    startActivityForResult(intent, RESULT_CODE);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This reloads on any result code for this request, including a cancel. When offline it
        // does nothing.
        if (requestCode == RESULT_CODE) {
            if (NetworkUtils.isConnected()) {
                getPresenter().getData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    @Override
    protected MyCouponFragmentPresenter createPresenter() {
        return new MyCouponFragmentPresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_coupon_fragment;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    protected void onRetryClick() {
        // Retry repeats the initial load: fetch when a network is present, otherwise show the
        // no-network state again.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }

    /**
     * 优惠券类型
     */
    private String getCouponTypeName(int couponType) {
        // Rule types 1 to 6 map to their own labels. Any other value, such as 0 or a negative
        // number, falls through to the generic label.
        String coupontTypeName = "";
        switch (couponType) {
            case 1: {
                coupontTypeName = "优惠券(现金)";
                break;
            }
            case 2: {
                coupontTypeName = "优惠券（打折）";
                break;
            }
            case 3: {
                coupontTypeName = "现金券";
                break;
            }
            case 4: {
                coupontTypeName = "升级券";
                break;
            }
            case 5: {
                coupontTypeName = "课程券";
                break;
            }
            case 6: {
                coupontTypeName = "免费开课券";
                break;
            }
            default:
                coupontTypeName = "优惠券";
                break;

        }
        return coupontTypeName;
    }

}
