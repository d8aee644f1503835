/*
 * Creates or edits one shipping address. Every text watcher, the region picker and the
 * pasted-address recognition write into one shared AddressBean, mAddress. After each change,
 * checkResult reads that bean, not the widgets, to decide whether the save button is enabled.
 * Saving checks the network and the phone format, then passes the bean to the presenter. The view
 * callbacks saveSuccess, showError, setPickerData and identificationAddress update the screen.
 * setPickerData must run before the area field is tapped, because that click shows pvOptions.
 */
package com.allenex.kaoqian.module.mine.setting.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.ProvinceBean;
import com.allenex.kaoqian.module.mine.utils.MineUtils;
import com.allenex.kaoqian.module.mine.utils.SpecialCharFilter;
import com.allenex.kaoqian.module.mine.widget.MineTextWatch;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class EditAddressActivity extends BaseMvpActivity<EditAddressPresenter> implements EditAddressView, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Address being edited or created. It is non-null once initView has run, and it is the object
     * that is validated and sent on save.
     */
    private AddressBean mAddress;
    private ScrollView scrollView;
    private EditText etConsigneeName;
    private EditText etConsigneeMobile;
    private TextView tvAddressArea;
    private EditText etAddress;
    private RadioGroup radioGroup;
    private RadioButton rbHome;
    private RadioButton rbCompany;
    private Button btnSave;
    /**
     * Region picker, which only exists once setPickerData has built it.
     */
    private OptionsPickerView pvOptions;
    private TextView tvTip;
    /**
     * Field that takes focus when the picker is dismissed.
     */
    private EditText et_focusable;
    private EditText etCopyAddress;
    private Button btnSaveCopyAddress;

    /**
     * Passing a null address opens the screen in new-address mode. The caller gets the saved bean
     * back under the same "address" key, with this requestCode.
     */
    public static void startEditAddressActivityForResult(Activity context, int requestCode, AddressBean address) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("address", address);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-shipping-address");
    }

    protected void initView() {

        scrollView = findViewById(R.id.scrollView);
        etConsigneeName = findViewById(R.id.et_consigneeName);
        etConsigneeMobile = findViewById(R.id.et_consigneeMobile);
        tvAddressArea = findViewById(R.id.tv_addressArea);
        etAddress = findViewById(R.id.et_address);
        radioGroup = findViewById(R.id.radio_group);
        rbHome = findViewById(R.id.rb_home);
        rbCompany = findViewById(R.id.rb_company);
        et_focusable = findViewById(R.id.et_focusable);
        tvTip = findViewById(R.id.tv_tip);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        findViewById(R.id.btn_clear_copy_address).setOnClickListener(this);
        etCopyAddress = findViewById(R.id.et_copy_address);
        btnSaveCopyAddress = findViewById(R.id.btn_save_copy_address);
        btnSaveCopyAddress.setOnClickListener(this);

        // Filling the fields here, before any text watcher is attached, means these setText calls
        // do not re-run validation. The checkResult call further down checks the prefilled bean
        // once instead.
        mAddress = (AddressBean) getIntent().getSerializableExtra("address");
        if (mAddress != null) {
            getToolbar().setTitleText("修改收货地址");

            tvAddressArea.setText(mAddress.getAddressArea());
            etAddress.setText(mAddress.getAddress());
            etConsigneeName.setText(mAddress.getConsigneeName());
            etConsigneeMobile.setText(mAddress.getConsigneeMobile());
        } else {
            getToolbar().setTitleText("新建收货地址");
            mAddress = new AddressBean();
        }
        scrollView.setOnTouchListener(this);
        tvAddressArea.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        btnSave.setEnabled(false);

        etConsigneeName.setFilters(new InputFilter[]{new SpecialCharFilter()});
        // An 11-character name shows a toast and is cut to 10. The setText call fires this watcher
        // again with 10 characters, and that second pass stores the name and revalidates.
        etConsigneeName.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (content.length() > 10) {
                    showToast("收货人最多输入10个字");
                    content = content.substring(0, 10);
                    etConsigneeName.setText(content);
                    etConsigneeName.setSelection(content.length());
                } else {
                    mAddress.setConsigneeName(content);
                    checkResult();
                }
            }
        });

        // Same truncate-and-refire scheme as the name field, with a limit of 11 digits.
        etConsigneeMobile.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (content.length() > 11) {
                    showToast("手机号码最多输入11位");
                    content = content.substring(0, 11);
                    etConsigneeMobile.setText(content);
                    etConsigneeMobile.setSelection(content.length());
                } else {
                    mAddress.setConsigneeMobile(content);
                    checkResult();
                }
            }
        });

        // Fires both when the picker sets the text and when recognition sets it, so addressArea
        // and validation stay in step with the label.
        tvAddressArea.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                mAddress.setAddressArea(content);
                checkResult();
            }
        });

        // The filter limits input to 40 characters. The watcher below skips storing any trimmed
        // text longer than 40.
        etAddress.setFilters(new InputFilter[]{new MineUtils.MaxLengthShowToastFilter(context(), 40, "收货详细地址")});

        etAddress.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();

                if (content.length() > 40) {
                    showToast("收货详细地址最多输入40个字");
                } else {
                    mAddress.setAddress(content);
                    checkResult();
                }
            }
        });

        // Enables the recognize button, and swaps its background, only while the pasted text is
        // non-empty.
        etCopyAddress.addTextChangedListener(new MineTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btnSaveCopyAddress.setEnabled(true);
                    btnSaveCopyAddress.setBackgroundResource(R.mipmap.mine_save_copy_address_selecte_bg);
                } else {
                    btnSaveCopyAddress.setEnabled(false);
                    btnSaveCopyAddress.setBackgroundResource(R.mipmap.mine_save_copy_address_bg);
                }
            }
        });

        // Evaluates the prefilled bean, so an existing complete address starts with save enabled.
        checkResult();

        etConsigneeName.requestFocus();
    }

    /**
     * Save is allowed only if the name, mobile, area label and detail address are all non-empty
     * and the province, city and area ids are all zero or more. A picker entry with a null id
     * stores -1 and keeps save disabled. On success it also hides any error tip left by showError.
     */
    private boolean checkResult() {
        if (TextUtils.isEmpty(mAddress.getConsigneeName())
                || TextUtils.isEmpty(mAddress.getConsigneeMobile())
                || TextUtils.isEmpty(mAddress.getAddressArea())
                || TextUtils.isEmpty(mAddress.getAddress())
                || mAddress.getCity() < 0
                || mAddress.getArea() < 0
                || mAddress.getProvince() < 0) {
            btnSave.setEnabled(false);
            return false;
        }
        tvTip.setVisibility(View.INVISIBLE);
        // Reports the same visibility change to VdsAgent, as is done next to each visibility
        // change in this class.
        VdsAgent.onSetViewVisibility(tvTip, View.INVISIBLE);
        btnSave.setEnabled(true);
        return true;
    }

    /**
     * Shows the message and disables save until the next successful checkResult.
     */
    private boolean setToastTex(String text) {
        showToast(text);
        btnSave.setEnabled(false);
        return false;
    }

    private boolean setTipText(String text) {
        tvTip.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvTip, View.VISIBLE);
        tvTip.setText(text);
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_address_edit_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.mine_addressedit_view;
    }

    @Override
    public void showError(String error) {
        // A blank message falls back to a generic "add failed" toast. Any other text is shown in
        // the inline tip, which stays visible until checkResult passes.
        if (TextUtils.isEmpty(error.trim())) {
            showToast("添加失败");
        } else {
            setTipText(error);
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_addressArea) {
            hideKeyBoard(this);
            // pvOptions is only built in setPickerData.
            pvOptions.show();
        } else if (id == R.id.btn_save) {
            if (!NetworkUtils.isConnected()) {
                showToast(getResources().getString(R.string.no_network_view_hint));
                return;
            }
            // For example, "13800000000" passes the pattern below (a 1 followed by exactly 10
            // digits), while "23800000000" or a 10-digit number shows the format toast and
            // disables save.
            if (checkResult()) {
                if (!mAddress.getConsigneeMobile().matches("^1\\d{10}$")) {
                    setToastTex("手机号格式错误");
                    return;
                }
                // An empty post code is replaced with a fixed default before sending.
                if (ObjectUtils.isEmpty(mAddress.getPostCode())) {
                    mAddress.setPostCode("100000");
                }
                AnalyticsManager.getInstance().traceClickEvent("b-shipping-address.save.$");
                getPresenter().save(mAddress);
            }
        } else if (id == R.id.btn_clear_copy_address) {
            // Clearing the text fires the copy watcher as well; the button state is also reset
            // here directly.
            etCopyAddress.setText("");
            btnSaveCopyAddress.setEnabled(false);
            btnSaveCopyAddress.setBackgroundResource(R.mipmap.mine_save_copy_address_bg);

        } else if (id == R.id.btn_save_copy_address) {
            AnalyticsManager.getInstance().traceClickEvent("b-shipping-address.submit.$");
            // Sends the trimmed pasted text to the presenter; identificationAddress receives a
            // parsed address.
            getPresenter().mindAddress(etCopyAddress.getText().toString().trim());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            hideKeyBoard(this);
        }
        // Returning false lets the ScrollView still handle the move, so dragging both scrolls and
        // hides the keyboard.
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard(Activity context) {
        View v = context.getCurrentFocus();
        if (v == null) {
            return;
        }
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void setPickerData(List<ProvinceBean> options1Items, ArrayList<ArrayList<ProvinceBean.CitysBean>> options2Items, ArrayList<ArrayList<ArrayList<ProvinceBean.CitysBean.AreasBean>>> options3Items) {
        // The three lists are indexed in parallel: options2Items.get(p) holds the cities of
        // province p, and options3Items.get(p).get(c) holds the areas of city c.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.get(options1) == null ? " " : options1Items.get(options1)
                        .getPickerViewText()) +
                        (options2Items.get(options1) == null ? " " : options2Items.get(options1)
                                .get(option2).getName()) +
                        (options3Items.get(options1).get(option2)
                                .get(options3) == null ? "" : options3Items.get(options1).get(option2)
                                .get(options3).getName());
                tvAddressArea.setText(tx);
                mAddress.setAddressArea(tx);
                // Each id string is parsed to an int, and a null entry gives -1. For example,
                // picking an area whose entry is null stores area -1, so checkResult keeps save
                // disabled.
                mAddress.setProvince(Integer.parseInt(options1Items.get(options1) == null ? "-1" : options1Items.get(options1).getId()));
                mAddress.setCity(Integer.parseInt(options2Items.get(options1).get(option2) == null ? "-1" : options2Items.get(options1).get(option2).getId()));
                mAddress.setArea(Integer.parseInt(options3Items.get(options1).get(option2).get(options3) == null ? "-1" : options3Items.get(options1).get(option2).get(options3).getId()));
                checkResult();
            }
        }).setLayoutRes(R.layout.mine_address_select, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // returnData runs the select listener above with the current wheel
                        // positions, and dismiss then closes the picker.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        pvOptions.dismiss();
                    }
                });
            }
        }).setTitleText("")
                .setDividerColor(ContextCompat.getColor(this, R.color.divider_wide))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_primary))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_middle))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                et_focusable.requestFocus();
            }
        });


    }

    @Override
    public void saveSuccess(AddressBean address, boolean add) {
        // Reuses the launching intent, so its extras come back with "address" replaced by the
        // saved bean.
        Intent intent = getIntent();
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        if (add) {
            showToast("新增成功");
        } else {
            showToast("修改成功");
        }
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        VdsAgent.onCheckedChanged(this, radioGroup, id);
        if (id == R.id.rb_company) {
            rbCompany.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));
            rbHome.setTextColor(ContextCompat.getColor(context(), R.color.text_color_primary_enable));
            mAddress.setRemark("公司地址");
        } else if (id == R.id.rb_home ) {
            rbHome.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));
            rbCompany.setTextColor(ContextCompat.getColor(context(), R.color.text_color_primary_enable));
            mAddress.setRemark("家庭地址");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        // Warns only when focus leaves the mobile field while it holds a non-empty number that
        // does not match the 11-digit pattern.
        if (!hasFocus && v.getId() == R.id.et_consigneeMobile && !TextUtils.isEmpty(mAddress.getConsigneeMobile()) && !mAddress.getConsigneeMobile().matches("^1\\d{10}$"))
            setToastTex("手机号格式错误");
    }

    @Override
    protected EditAddressPresenter createPresenter() {
        return new EditAddressPresenter();
    }

    @Override
    public Activity context() {
        return this;
    }

    @Override
    public void identificationAddress(AddressBean address) {
        showToast("识别成功");
        // The bean is filled before the widgets. Each setText then fires its watcher, which stores
        // the trimmed, length-checked text again. The remark is not copied and keeps the current
        // radio choice.
        mAddress.setConsigneeName(address.getConsigneeName());
        mAddress.setArea(address.getArea());
        mAddress.setAddress(address.getAddress());
        mAddress.setProvince(address.getProvince());
        mAddress.setCity(address.getCity());
        mAddress.setConsigneeMobile(address.getConsigneeMobile());
        mAddress.setPostCode(address.getPostCode());
        mAddress.setAddressArea(address.getAddressArea());
        etConsigneeName.setText(address.getConsigneeName());
        etConsigneeMobile.setText(address.getConsigneeMobile());
        tvAddressArea.setText(address.getAddressArea());
        etAddress.setText(address.getAddress());
        checkResult();
    }
}
