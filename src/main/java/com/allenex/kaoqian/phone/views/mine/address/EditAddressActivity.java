/*
 * Lets the user create or edit one delivery address, held in mAddress, which every input handler
 * writes into. initView takes the bean from the launching Intent or makes a new one, then fills
 * the fields. It also wires debounced text listeners that copy trimmed text into mAddress and then
 * run checkResult, which enables save only when the form is complete. initData asks the presenter
 * for region data, which comes back through setPickerData to build the area picker. A throttled
 * save click re-reads the fields, runs checkEmpty and passes mAddress to the presenter;
 * saveSuccess returns the saved bean as the result and finishes.
 */
package com.allenex.kaoqian.phone.views.mine.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.SystemUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.kaoqian.module.mine.bean.ProvinceBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditAddressActivity extends BaseMvpActivity<EditAddressView, EditAddressPresenter> implements EditAddressView, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra key under which both launchers pass the address; a missing extra means a new
     * address is being created.
     */
    public static final String ADDRESS = "address";

    @BindView(R.id.et_consigneeName)
    EditText etConsigneeName;
    @BindView(R.id.et_consigneeMobile)
    EditText etConsigneeMobile;
    @BindView(R.id.tv_addressArea)
    TextView tvAddressArea;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    private OptionsPickerView pvOptions;//地址picker
    /**
     * The single bean shared by the text listeners, the picker callback, the radio group and the
     * save handler; it is non-null once initView has run.
     */
    private AddressBean mAddress;

    public static void startEditAddressActivity(Context context, AddressBean addressBean) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra(ADDRESS, addressBean);
        context.startActivity(intent);
    }

    /**
     * Like the plain launcher but expects a result: saveSuccess sets RESULT_OK with the saved bean
     * under the "address_bean" extra.
     */
    public static void startEditAddressActivityForResult(Activity activity, int request_code, AddressBean addressBean) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra(ADDRESS, addressBean);
        activity.startActivityForResult(intent, request_code);
    }



    @Override
    protected void initView() {
        // A non-null extra is edited in place and later passed to the presenter as is; null
        // switches to create mode.
        mAddress = (AddressBean) getIntent().getSerializableExtra(ADDRESS);
        // The loading dialog cannot be dismissed with back, so the user waits for presenter calls
        // to finish.
        loadingDialog.setCancelable(false);
        if (mAddress != null) {
            mToolbar.setTitleText("修改收货地址");
            tvAddressArea.setText(mAddress.getAddressArea());
            etAddress.setText(mAddress.getAddress());
            etConsigneeName.setText(mAddress.getConsigneeName());
            etConsigneeMobile.setText(mAddress.getConsigneeMobile());
        } else {
            mToolbar.setTitleText("新建收货地址");
            mAddress = new AddressBean();
        }

        // Dragging the scroll view hides the keyboard (see onTouch); tapping the area text opens
        // the picker through onClick.
        scrollView.setOnTouchListener(this);
        tvAddressArea.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        //保存
        RxView.clicks(btnSave).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // throttleFirst drops repeat clicks within one second, so a double tap
                        // sends one save. The fields are read again here because the text
                        // listeners only fire after a 600 ms pause, and a click inside that window
                        // would otherwise save stale values.
                        mAddress.setConsigneeName(etConsigneeName.getText().toString().trim());
                        mAddress.setConsigneeMobile(etConsigneeMobile.getText().toString().trim());
                        mAddress.setAddress(etAddress.getText().toString().trim());
                        // checkEmpty toasts the first missing or invalid field and blocks the
                        // save.
                        if (checkEmpty())
                            mPresenter.save(mAddress);
                    }
                });

        // Save starts disabled; only checkResult enables it, once all four values are non-empty.
        btnSave.setEnabled(false);

        //输入框监听（延迟600ms）
        textChange(etConsigneeName, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Each binding stores one trimmed field in mAddress. The area text is also set
                // directly by the picker callback, so its binding re-copies the same value.
                mAddress.setConsigneeName(s);
            }
        });
        textChange(etConsigneeMobile, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                mAddress.setConsigneeMobile(s);
            }
        });
        textChange(tvAddressArea, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                mAddress.setAddressArea(s);
            }
        });
        textChange(etAddress, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                mAddress.setAddress(s);
            }
        });

        // Input filters run on each edit in array order; the limits 10 and 40 match the caps that
        // checkResult enforces on the stored values.
        etConsigneeName.setFilters(new InputFilter[]{new StringUtils.SpecialCharFilter(),
                new StringUtils.MaxLengthShowToastFilter(context(), 10, "收货人")});
        etAddress.setFilters(new InputFilter[]{new StringUtils.SpecialCharFilter(),
                new StringUtils.MaxLengthShowToastFilter(context(), 40, "地址"),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Rejects an insertion that is exactly one newline or one tab; any other
                        // insertion passes unchanged.
                        return source.equals("\n") || source.equals("\t") ? "" : source;
                    }
                }});
    }

    /**
     * Debounce waits for 600 ms without a change, so the consumer and checkResult run once per
     * pause in typing rather than on every keystroke. The text is read from the view, so it is the
     * latest content.
     */
    private void textChange(final TextView textView, final Consumer<String> consumer) {
        RxTextView.afterTextChangeEvents(textView)
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(@NonNull TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        // The consumer must run first, because checkResult validates the values
                        // already stored in mAddress.
                        consumer.accept(textView.getText().toString().trim());
                        checkResult();
                    }
                });
    }

    /**
     * Acts only on the first problem, in order: a name over 10, mobile over 11 or address over 40
     * characters is cut back, written to the field with the cursor at the end, and toasted.
     * Special characters in the name or address are toasted. Each problem disables save and
     * returns false. For example, a 12-character name is cut to 10 and save is disabled. Writing
     * it back fires the field listener, so 600 ms later this check runs again and can enable save.
     * With no problem, save is enabled only if all four values are non-empty.
     */
    private boolean checkResult() {
        boolean flag = true;
        if (!TextUtils.isEmpty(mAddress.getConsigneeName()) &&
                mAddress.getConsigneeName().length() > 10) {
            mAddress.setConsigneeName(mAddress.getConsigneeName().substring(0, 10));
            etConsigneeName.setText(mAddress.getConsigneeName());
            etConsigneeName.setSelection(mAddress.getConsigneeName().length());
            flag = setToastTex("收货人不允许大于10个字符");
        } else if (!TextUtils.isEmpty(mAddress.getConsigneeName()) &&
                StringUtils.isSpecialChar(mAddress.getConsigneeName())) {
            flag = setToastTex("收货人姓名存在非法字符，请重新输入");
        } else if (!TextUtils.isEmpty(mAddress.getConsigneeMobile()) &&
                mAddress.getConsigneeMobile().trim().length() > 11) {
            mAddress.setConsigneeMobile(mAddress.getConsigneeMobile().substring(0, 11));
            etConsigneeMobile.setText(mAddress.getConsigneeMobile());
            etConsigneeMobile.setSelection(mAddress.getConsigneeMobile().length());
            flag = setToastTex("手机号长度不正确");
        } else if (!TextUtils.isEmpty(mAddress.getAddress()) && StringUtils.isSpecialChar(mAddress.getAddress())) {
            flag = setToastTex("详细地址存在非法字符，请重新输入");
        } else if (!TextUtils.isEmpty(mAddress.getAddress()) &&
                mAddress.getAddress().length() > 40) {
            mAddress.setAddress(mAddress.getAddress().substring(0, 40));
            etAddress.setText(mAddress.getAddress());
            etAddress.setSelection(mAddress.getAddress().length());
            flag = setToastTex("收货详细地址不允大于40个字符");
        } else if (!TextUtils.isEmpty(mAddress.getConsigneeName()) &&
                    !TextUtils.isEmpty(mAddress.getConsigneeMobile()) &&
                    !TextUtils.isEmpty(mAddress.getAddressArea()) &&
                    !TextUtils.isEmpty(mAddress.getAddress())) {
                // Hides any server message left by showError once the form is complete again.
                tvTip.setVisibility(View.INVISIBLE);
                btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
            flag = false;
        }
        return flag;
    }

    /**
     * Shared by both validators: toasts, disables save and returns false so callers can assign it
     * straight to their flag.
     */
    private boolean setToastTex(String msg) {
        ToastBarUtils.showToast(this, msg);
        btnSave.setEnabled(false);
        return false;
    }

    /**
     * Shows the message in the inline tip line rather than a toast; checkResult hides it again.
     */
    private boolean setTipText(String msg) {
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(msg);
        return false;
    }

    @Override
    protected void initData() {
        // Requests the region lists; the presenter answers through setPickerData, which builds
        // pvOptions.
        mPresenter.getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.address_edit_activity;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void showError(String message) {
        // A blank message gets a generic failure toast; any other message is shown in the tip
        // line.
        if (TextUtils.isEmpty(message.trim())){
            ToastBarUtils.showToast(context(),"添加失败");
        }else{
            setTipText(message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addressArea:
                SystemUtils.hideKeyBoard(this);
                // Hides the keyboard first so it does not cover the picker.
                pvOptions.show();
                break;
        }
    }

    /**
     * Runs only on save, checking in order name, mobile, mobile format, area and address, and
     * toasting the first failure. The mobile must be 1 followed by ten digits: 13800000000 passes,
     * while 23800000000 or a 10-digit number fails. Returns true when nothing fails.
     */
    private boolean checkEmpty() {
        boolean flag = true;
        if (TextUtils.isEmpty(mAddress.getConsigneeName())) {
            flag = setToastTex("请输入收货人姓名");
        } else if (TextUtils.isEmpty(mAddress.getConsigneeMobile())) {
            flag = setToastTex("请输入收货人手机号");
        } else if (!mAddress.getConsigneeMobile().trim().matches("^1\\d{10}$")) {
            flag = setToastTex("手机号格式不正确");
        } else if (TextUtils.isEmpty(mAddress.getAddressArea())) {
            flag = setToastTex("请选择所属地区");
        } else if (TextUtils.isEmpty(mAddress.getAddress())) {
            flag = setToastTex("请填写详细地址");
        }
        return flag;
    }

    //隐藏键盘
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only drags hide the keyboard, so taps still reach the fields; returning false lets the
        // scroll view handle the event normally.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            SystemUtils.hideKeyBoard(this);
        }
        return false;
    }

    @Override
    public void setPickerData(final List<ProvinceBean> options1Items, final ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items, final ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {
        // The three lists are nested in parallel: options2Items[i] holds the cities of province i
        // and options3Items[i][j] the areas of city j within it, so the three selected positions
        // index them in that nesting.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getName()
                        + options3Items.get(options1).get(options2).get(options3).getName();
                // The area text is the province, city and area names joined with no separator.
                // Both the text view and the bean receive it.
                tvAddressArea.setText(tx);
                mAddress.setAddressArea(tx);
                // IDs arrive as strings and are parsed to ints; a non-numeric ID throws
                // NumberFormatException inside this callback.
                mAddress.setProvince(Integer.parseInt(options1Items.get(options1).getId()));//省ID
                mAddress.setCity(Integer.parseInt(options2Items.get(options1).get(options2).getId()));//市ID
                mAddress.setArea(Integer.parseInt(options3Items.get(options1).get(options2).get(options3).getId()));//区ID
            }
        }).setTitleText("").setDividerColor(ContextCompat.getColor(context(), R.color.divider_line))
                .setSubmitColor(ContextCompat.getColor(context(), R.color.color_primary))
                .setCancelColor(ContextCompat.getColor(context(), R.color.color_primary))
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false)
                .build();
        // Gives the built picker its three linked columns.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    @Override
    public void saveSuccess(AddressBean addressBean, boolean isNew) {
        // Reuses the launching Intent, so the result still carries the original extras beside the
        // saved bean.
        Intent intent = getIntent();
        intent.putExtra("address_bean", addressBean);
        setResult(RESULT_OK, intent);
        // isNew only chooses between the "added" and "modified" toast text.
        if (isNew)
            ToastBarUtils.showToast(context(), "新增成功");
        else
            ToastBarUtils.showToast(context(), "修改成功");
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Highlights the chosen button, greys the other and stores the matching label as the
        // address remark; any other ID changes nothing.
        switch (checkedId) {
            case R.id.rb_home:
                rbHome.setTextColor(ContextCompat.getColor(context(),R.color.color_primary));
                rbCompany.setTextColor(ContextCompat.getColor(context(),R.color.text_color_primary_enable));
                mAddress.setRemark("家庭地址");
                break;
            case R.id.rb_company:
                rbCompany.setTextColor(ContextCompat.getColor(context(),R.color.color_primary));
                rbHome.setTextColor(ContextCompat.getColor(context(),R.color.text_color_primary_enable));
                mAddress.setRemark("公司地址");
                break;
        }
    }
}
