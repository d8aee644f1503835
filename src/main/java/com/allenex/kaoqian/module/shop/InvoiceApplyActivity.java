/*
 * Builds one invoice application for an order in a single shared InvoiceRequestBean: the invoice
 * type (electronic or paper), the title kind and text, the register number, the delivery address
 * or mobile, and the remark. Radio group changes set the request's type, header and status fields
 * and fade sections in or out, while text watchers and the address picker copy input into the same
 * request. Presenter callbacks supply title suggestions, detail lines, a default address and
 * whether electronic invoicing is open. The submit button hands the request to the presenter,
 * showConfirmDialog previews it and calls apply on confirm, and applySuccess returns RESULT_OK.
 * Nested InputFilters restrict emoji, characters and length in the text fields.
 */
package com.allenex.kaoqian.module.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceOrderMoneyBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceRequestBean;
import com.allenex.kaoqian.module.shop.bean.InvoiceTitleBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.KeyboardUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.popup.ScreenWidthSlideFromTopListPopup;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is itself the radio, touch, click and dropdown-item listener, and each callback
 * branches on the id of the view or group.
 */
public class InvoiceApplyActivity extends BaseMvpActivity<InvoiceApplyPresenter> implements InvoiceApplyView, RadioGroup.OnCheckedChangeListener, View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Keys into the map passed to setInvoiceTitleData, choosing the suggestion list for a company
     * title with a register number or without one.
     */
    static final String KEY_COMPANY_WITH_NUMBER = "key_company_with_number";
    static final String KEY_COMPANY_NO_NUMBER = "key_company_no_number";
    private NestedScrollView scrollView;
    private RadioGroup rgInvoiceApplyType;
    private RadioGroup rgInvoiceApplyTitle;
    private AutoCompleteTextView edtInvoiceApplyTitle;
    private CardView cvInvoiceApplyRegisterNumber;
    private EditText edtInvoiceApplyRegisterNumber;
    private ConstraintLayout clInvoiceApplyLocation;
    private TextView tvInvoiceApplyConsigneeName;
    private TextView tvInvoiceApplyConsigneeMobile;
    private TextView tvInvoiceApplyConsigneeAddress;
    private TextView tvInvoiceApplyConsigneePostcodePrompt;
    private LinearLayout llInvoiceApplyLocationAdd;
    private CardView cvInvoiceApplyMobile;
    private EditText edtInvoiceApplyMobile;
    private LinearLayout llInvoiceApplyDetail;
    private CardView cvInvoiceApplyRemark;
    private EditText edtInvoiceApplyRemark;
    private CommonButton btnInvoiceApply;
    private CardView cvInvoiceApplyLocation;
    /**
     * Set by ARouter injection in onCreate from the "orderId" extra; createPresenter reads it.
     */
    @Autowired
    long orderId;
    @Autowired
    double paymentPrice;

    /**
     * Writes the extras under the same keys the injector reads, so the two sets of keys must stay
     * in step.
     */
    public static void startForResult(Activity activity, int requestCode, long orderId, double paymentPrice) {
        Intent intent = new Intent(activity, InvoiceApplyActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("paymentPrice", paymentPrice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_invoice_apply_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_invoice_apply;
    }

    @Override
    protected InvoiceApplyPresenter createPresenter() {
        // The presenter is bound to the order id, which onCreate injects before super.onCreate
        // runs.
        return new InvoiceApplyPresenter(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so that orderId and paymentPrice hold the extras before they are
        // copied into the request and before super.onCreate and initView run.
        ARouter.getInstance().inject(this);
        invoiceRequestBean.setOrderid(orderId);
        invoiceRequestBean.setPaymentPrice(paymentPrice);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText("申请发票");
        getToolbar().setTextMenuText("发票须知");
        // The toolbar text menu opens the invoice notice web page with the same title.
        getToolbar().getTextMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToWebPage("http://m.edu-portal.example/app/xuzhi/fapiao.html","发票须知");
            }
        });
        scrollView = findViewById(R.id.scrollView);
        // The scroll view forwards touches to onTouch, which hides the keyboard.
        scrollView.setOnTouchListener(this);
        rgInvoiceApplyType = findViewById(R.id.rg_invoice_apply_type);
        rgInvoiceApplyType.setOnCheckedChangeListener(this);
        rgInvoiceApplyTitle = findViewById(R.id.rg_invoice_apply_title);
        rgInvoiceApplyTitle.setOnCheckedChangeListener(this);
        edtInvoiceApplyTitle = findViewById(R.id.edt_invoice_apply_title);
        // The filters run in order: emoji rejection first, then the 50-character cap with its
        // toast.
        edtInvoiceApplyTitle.setFilters(new InputFilter[]{new SpecialCharFilter(), new MaxLengthShowToastFilter(50, "发票抬头")});
        // Focusing the title field opens its suggestion dropdown straight away instead of waiting
        // for typed text.
        edtInvoiceApplyTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                edtInvoiceApplyTitle.showDropDown();
            }
        });
        edtInvoiceApplyTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change is passed to the adapter's filter.
                titleAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString().trim();

                // A titleId of -1 marks the personal title, which stays fixed to the personal
                // text, so only company titles take what is typed. Clearing the field on a
                // title-radio change also comes through here while the old titleId is still set.
                if (invoiceRequestBean.getTitleId() != -1) {
                    invoiceRequestBean.setTitle(title);
                }

                // The suggestion whose title equals the trimmed text is marked selected and every
                // other one is cleared, so typing a saved title exactly selects it.
                if (ObjectUtils.isNotEmpty(titleList)) {
                    for (int i = 0; i < titleList.size(); i++) {
                        String text = titleList.get(i).getTitle();
                        titleList.get(i).setSelected(title.equals(text));
                    }
                }

            }
        });

        titleAdapter = new TitleAdapter(this, R.layout.click_down_popup_menu_recycle_item);
        edtInvoiceApplyTitle.setAdapter(titleAdapter);
        edtInvoiceApplyTitle.setOnClickListener(this);
        edtInvoiceApplyTitle.setOnItemClickListener(this);

        cvInvoiceApplyRegisterNumber = findViewById(R.id.cv_invoice_apply_register_number);
        edtInvoiceApplyRegisterNumber = findViewById(R.id.edt_invoice_apply_register_number);
        // Accepts only ASCII letters and digits. A deletion or replacement (dend > dstart) returns
        // an empty replacement, so the selected range is removed and nothing is inserted.
        // Otherwise a source such as "9A" passes unchanged, while "9-" shows a toast and inserts
        // nothing, because the dest range it returns is empty.
        edtInvoiceApplyRegisterNumber.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dend > dstart) {
                    return "";
                }
                if (source.length() == 0 || source.toString().matches("^[A-Za-z0-9]+$")) {
                    return dest.subSequence(dstart, dend).toString() + source.subSequence(start, end);
                } else {
                    showToast("纳税人识别号仅限英文、数字");
                    return dest.subSequence(dstart, dend);
                }
            }
        }});
        // When focus leaves the field, a non-empty number whose length is not 15, 18 or 20 only
        // triggers a toast; the text stays and the request keeps it.
        edtInvoiceApplyRegisterNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String number = edtInvoiceApplyRegisterNumber.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    if (number.length() != 15 && number.length() != 18 && number.length() != 20) {
                        showToast("纳税人识别号为15、18、20位");
                    }
                }
            }
        });
        edtInvoiceApplyRegisterNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end and copies every change, including a programmatic
                // setText, into the request's register number.
                Editable text = edtInvoiceApplyRegisterNumber.getText();
                Selection.setSelection(text, text.length());
                invoiceRequestBean.setRegistnumber(text.toString());
            }
        });

        cvInvoiceApplyLocation = findViewById(R.id.cv_invoice_apply_location);
        clInvoiceApplyLocation = findViewById(R.id.cl_invoice_apply_location);
        clInvoiceApplyLocation.setOnClickListener(this);
        tvInvoiceApplyConsigneeName = findViewById(R.id.tv_invoice_apply_consignee_name);
        tvInvoiceApplyConsigneeMobile = findViewById(R.id.tv_invoice_apply_consignee_mobile);
        tvInvoiceApplyConsigneeAddress = findViewById(R.id.tv_invoice_apply_consignee_address);
        tvInvoiceApplyConsigneePostcodePrompt = findViewById(R.id.tv_invoice_apply_consignee_postcode_prompt);
        llInvoiceApplyLocationAdd = findViewById(R.id.ll_invoice_apply_location_add);
        llInvoiceApplyLocationAdd.setOnClickListener(this);

        cvInvoiceApplyMobile = findViewById(R.id.cv_invoice_apply_mobile);
        edtInvoiceApplyMobile = findViewById(R.id.edt_invoice_apply_mobile);
        llInvoiceApplyDetail = findViewById(R.id.ll_invoice_apply_detail);
        cvInvoiceApplyRemark = findViewById(R.id.cv_invoice_apply_remark);
        edtInvoiceApplyRemark = findViewById(R.id.edt_invoice_apply_remark);
        // The remark filters run as emoji rejection, then a 100-character cap, then a last filter
        // that compares the source with a newline or tab string and drops it on a match.
        edtInvoiceApplyRemark.setFilters(new InputFilter[]{new SpecialCharFilter(), new MaxLengthShowToastFilter(100, "备注"), (source, start, end, dest, dstart, dend) -> {
            if (source.equals("\n") || source.equals("\t")) {
                return "";
            } else {
                return source;
            }
        }});
        btnInvoiceApply = findViewById(R.id.btn_invoice_apply);
        btnInvoiceApply.setOnClickListener(this);

        // Checking the title group and then the type group fires onCheckedChanged for each. That
        // sets the header, title and type in the request and the section visibility, and because
        // invoiceOpenStatus is still OPEN the type becomes electronic. RadioGroup.check only
        // notifies when the checked id changes.
        rgInvoiceApplyTitle.check(R.id.rb_invoice_apply_personal);
        rgInvoiceApplyType.check(R.id.rb_invoice_apply_type_electron);
    }

    @Override
    protected void onRetryClick() {
        // A retry asks the presenter again for the electronic-invoice flag and for the page data.
        getPresenter().getElectronInvoiceFlag();
        getPresenter().getData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        if (group.getId() == R.id.rg_invoice_apply_type) {
            if (checkedId == R.id.rb_invoice_apply_type_electron) {
                // While electronic invoicing is closed, choosing electronic shows the maintenance
                // dialog and switches back to paper. That check re-enters this method and runs the
                // paper branch, so the return skips the electronic setup.
                if(invoiceOpenStatus == CLOSE  ){
                    showElectronSystemMaintenanceDialog();
                    rgInvoiceApplyType.check(R.id.rb_invoice_apply_type_paper);
                    return;
                }
                // Type 1 is electronic: the address and remark cards collapse and the mobile card
                // expands. Type 0 is paper: setAddressView refreshes the request's consignee
                // fields from addressBean before the cards switch.
                invoiceRequestBean.setType(1);
                startCollapseAnimator(cvInvoiceApplyLocation);
                startCollapseAnimator(cvInvoiceApplyRemark);
                startExpandAnimator(cvInvoiceApplyMobile);
            } else if (checkedId == R.id.rb_invoice_apply_type_paper) {
                invoiceRequestBean.setType(0);
                setAddressView();
                startExpandAnimator(cvInvoiceApplyLocation);
                startExpandAnimator(cvInvoiceApplyRemark);
                startCollapseAnimator(cvInvoiceApplyMobile);
            }
        } else if (group.getId() == R.id.rg_invoice_apply_title) {
            // The suggestion list is emptied only once title data has arrived, and it is then
            // refilled from the map entry for the chosen company kind.
            if (ObjectUtils.isNotEmpty(titleMap)) {
                titleList.clear();
            }
            // Clearing both fields fires their watchers, so the request's register number is reset
            // and the old title cannot carry over to the new kind.
            edtInvoiceApplyRegisterNumber.setText("");
            edtInvoiceApplyTitle.setText("");

            // Header and status share one code: 0 personal, 1 company with register number, 2
            // company without. Personal fixes the title text, disables editing and sets titleId to
            // -1 so the title watcher leaves the title alone.
            if (checkedId == R.id.rb_invoice_apply_personal) {
                edtInvoiceApplyTitle.setHint("个人");
                edtInvoiceApplyTitle.setEnabled(false);
                invoiceRequestBean.setHeader(0);
                invoiceRequestBean.setTitle("个人");
                invoiceRequestBean.setTitleId(-1);
                invoiceRequestBean.setRegistnumber("");
                invoiceRequestBean.setStatus(0);

                titleAdapter.clear();
                titleAdapter.notifyDataSetChanged();

                startCollapseAnimator(cvInvoiceApplyRegisterNumber);
            } else if (checkedId == R.id.rb_invoice_apply_company) {
                if (ObjectUtils.isNotEmpty(titleMap) && titleMap.containsKey(KEY_COMPANY_WITH_NUMBER)) {
                    titleList.addAll(titleMap.get(KEY_COMPANY_WITH_NUMBER));
                }
                titleAdapter.clear();
                titleAdapter.addAll(titleList);
                titleAdapter.notifyDataSetChanged();
                edtInvoiceApplyTitle.setHint("请输入");
                edtInvoiceApplyTitle.setEnabled(true);
                invoiceRequestBean.setHeader(1);
                invoiceRequestBean.setTitle("");
                invoiceRequestBean.setTitleId(0);
                invoiceRequestBean.setStatus(1);
                startExpandAnimator(cvInvoiceApplyRegisterNumber);
            } else if (checkedId == R.id.rb_invoice_apply_company_no_number) {
                if (ObjectUtils.isNotEmpty(titleMap) && titleMap.containsKey(KEY_COMPANY_NO_NUMBER)) {
                    titleList.addAll(titleMap.get(KEY_COMPANY_NO_NUMBER));
                }
                titleAdapter.clear();
                titleAdapter.addAll(titleList);
                titleAdapter.notifyDataSetChanged();
                edtInvoiceApplyTitle.setHint("请输入");
                edtInvoiceApplyTitle.setEnabled(true);
                invoiceRequestBean.setHeader(2);
                invoiceRequestBean.setTitle("");
                invoiceRequestBean.setTitleId(0);
                invoiceRequestBean.setRegistnumber("");
                invoiceRequestBean.setStatus(2);
                startCollapseAnimator(cvInvoiceApplyRegisterNumber);
            }
        }
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.edt_invoice_apply_title) {
            edtInvoiceApplyTitle.showDropDown();
        } else if (i == R.id.btn_invoice_apply) {
            // For electronic invoices the mobile comes from the mobile field. For paper invoices
            // setAddressView has already set it from the address, so only the remark is read here.
            if (invoiceRequestBean.getType() == 1) {
                invoiceRequestBean.setMobile(edtInvoiceApplyMobile.getText().toString().trim());
            } else {
                invoiceRequestBean.setRemark(edtInvoiceApplyRemark.getText().toString().trim());
            }
            getPresenter().submit(invoiceRequestBean);
        } else if (i == R.id.ll_invoice_apply_location_add || i == R.id.cl_invoice_apply_location) {
            // Without an address the user goes to create one; otherwise to the address list with
            // the current address id. Both screens are started with REQUEST_ADDRESS_CODE, which
            // onActivityResult matches.
            if (addressBean == null) {
                Router.startEditAddressForResult(REQUEST_ADDRESS_CODE);
            } else {
                Router.startMineAddressForResult(REQUEST_ADDRESS_CODE, addressBean.getId());
            }
        }
    }

    private static final int REQUEST_ADDRESS_CODE = 0x01;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS_CODE && resultCode == RESULT_OK) {
            // A successful pick replaces addressBean with the "address" extra and redraws the
            // address card and the request's consignee fields.
            addressBean = (AddressBean) data.getSerializableExtra("address");
            setAddressView();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view hides the keyboard; returning false lets the scroll view
        // still handle the touch.
        KeyboardUtils.hideSoftInput(this);
        return false;
    }

    /**
     * 邮编格式：6位数字
     */
    private void setAddressView() {
        // 1 means the postcode is missing or not exactly six digits. For example "100080" passes
        // and is sent, while "10008" or an empty value sends "" and shows the postcode prompt.
        int isPostCodeInvalid = 1;
        String address = "";
        if (null != addressBean) {
            // The address text is the area followed directly by the street address, with no
            // separator.
            address = addressBean.getAddressArea() + addressBean.getAddress();
            isPostCodeInvalid = (TextUtils.isEmpty(addressBean.getPostCode()) || !addressBean.getPostCode().matches("^[0-9]{6}$")) ? 1 : 0;
            invoiceRequestBean.setMobile(addressBean.getConsigneeMobile());
            invoiceRequestBean.setReceiveName(addressBean.getConsigneeName());
            invoiceRequestBean.setSendAddress(address);
            invoiceRequestBean.setPostCode(isPostCodeInvalid == 0 ? addressBean.getPostCode() : "");

            tvInvoiceApplyConsigneePostcodePrompt.setVisibility(isPostCodeInvalid != 0 ? View.VISIBLE : View.GONE);
            VdsAgent.onSetViewVisibility(tvInvoiceApplyConsigneePostcodePrompt, isPostCodeInvalid != 0 ? View.VISIBLE : View.GONE);
            tvInvoiceApplyConsigneeName.setText(addressBean.getConsigneeName());
            tvInvoiceApplyConsigneeMobile.setText(addressBean.getConsigneeMobile());
            tvInvoiceApplyConsigneeAddress.setText(address);
            llInvoiceApplyLocationAdd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llInvoiceApplyLocationAdd, View.GONE);
            clInvoiceApplyLocation.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(clInvoiceApplyLocation, View.VISIBLE);
        } else {
            //没有地址信息，收件信息置空
            invoiceRequestBean.setMobile(null);
            invoiceRequestBean.setReceiveName(null);
            invoiceRequestBean.setSendAddress(null);
            invoiceRequestBean.setPostCode(null);

            tvInvoiceApplyConsigneeName.setText("");
            tvInvoiceApplyConsigneeMobile.setText("");
            tvInvoiceApplyConsigneeAddress.setText("");
            llInvoiceApplyLocationAdd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llInvoiceApplyLocationAdd, View.VISIBLE);
            clInvoiceApplyLocation.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(clInvoiceApplyLocation, View.GONE);
        }
    }

    /**
     * Suggestions by company kind, keyed by the KEY_COMPANY constants; null until
     * setInvoiceTitleData is called.
     */
    private Map<String, List<InvoiceTitleBean>> titleMap;
    /**
     * Backing list for TitleAdapter, which reads its size and items directly from here; it is
     * rebuilt on each title-radio change.
     */
    private List<InvoiceTitleBean> titleList = new ArrayList<>();
    private ScreenWidthSlideFromTopListPopup titlePopup;

    @Override
    public void setInvoiceTitleData(Map<String, List<InvoiceTitleBean>> titleMap) {
        // The map is only stored here; its suggestions appear on the next title-radio change to a
        // company kind.
        this.titleMap = titleMap;
    }

    @Override
    public void setDetailData(List<InvoiceOrderMoneyBean.MoneyItemBean> list) {
        // The list is kept in the request so the confirm dialog can render the same lines.
        invoiceRequestBean.setInvoiceList(list);
        addInvoiceApplyDetailItems(llInvoiceApplyDetail, list);
    }

    /**
     * 发票详情
     *
     * @param container   用来布置发票详情的容器
     * @param invoiceList 发票详情集合
     */
    private void addInvoiceApplyDetailItems(LinearLayout container, List<InvoiceOrderMoneyBean.MoneyItemBean> invoiceList) {
        // Adds one 14sp TextView per item, with 4dp top and bottom padding, showing the item's
        // detail name. Views are appended to what the container already holds, and a null or empty
        // list adds nothing.
        if (ObjectUtils.isNotEmpty(invoiceList)) {
            TextView textView;
            for (InvoiceOrderMoneyBean.MoneyItemBean itemInvoice : invoiceList) {
                textView = new TextView(context());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setPadding(0, SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(itemInvoice.getDetailDicName());
                container.addView(textView);
            }
        }
    }

    private AddressBean addressBean;

    @Override
    public void setAddress(AddressBean addressBean) {
        // The address is only stored here; the address card shows it when paper is chosen or after
        // an address pick.
        this.addressBean = addressBean;
    }

   /**
    * Availability codes for invoiceOpenStatus; the status starts as OPEN until
    * setInvoiceOpenStatus reports otherwise.
    */
   public static final int CLOSE = 0;
    public static final int OPEN = 1;
    private int invoiceOpenStatus = OPEN;//默认开启
    /**
     * Text for the maintenance dialog, taken from setInvoiceOpenStatus when electronic invoicing
     * is closed.
     */
    private String remark = "";

    @Override
    public void setInvoiceOpenStatus(boolean opened, String remark) {
        if (opened) {
            invoiceOpenStatus = OPEN;
        } else {
            invoiceOpenStatus = CLOSE;
            this.remark = remark;
        }
        // Selecting electronic when open and paper when closed runs onCheckedChanged only if the
        // selection actually changes, so an already electronic, still open form is left as it is.
        rgInvoiceApplyType.check(invoiceOpenStatus == OPEN ? R.id.rb_invoice_apply_type_electron : R.id.rb_invoice_apply_type_paper);
    }

    @Override
    public void applySuccess() {
        showToast("申请成功！");
        // Returns RESULT_OK with the intent that started the activity, so the caller gets back the
        // same orderId and paymentPrice extras.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * The single request object that all listeners write into. It is created together with the
     * activity, so onCreate can set the order fields before any view exists.
     */
    private InvoiceRequestBean invoiceRequestBean = new InvoiceRequestBean();

    @Override
    public void showConfirmDialog(InvoiceRequestBean invoiceRequestBean) {
        // A bottom dialog at full screen width; the close, cancel and confirm buttons are routed
        // to the click listener below.
        Dialog dialog = new Dialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.shop_invoice_detail_confirm_dialog)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(1.0F)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "确认发票信息");
                    ViewStub stub = (ViewStub) holder.getView(R.id.vs_invoice_detail_confirm_dialog);
                    // The stub's layout depends on type, the electronic layout for 1 and the paper
                    // layout otherwise, and it is inflated during the bind.
                    stub.setLayoutResource(invoiceRequestBean.getType() == 1 ? R.layout.shop_invoice_detail_dian_zi_include : R.layout.shop_invoice_detail_pu_tong_include);
                    View preview = stub.inflate();
                    ((TextView) preview.findViewById(R.id.tv_invoice_detail_invoice_type_content)).setText(invoiceRequestBean.getType() == 1 ? "电子发票" : "普通发票");
                    ((TextView) preview.findViewById(R.id.tv_invoice_detail_invoice_title_content)).setText(invoiceRequestBean.getTitle());
                    TextView tvInvoiceDetailRegisterNumber = preview.findViewById(R.id.tv_invoice_detail_register_number);
                    TextView tvInvoiceDetailRegisterNumberContent = preview.findViewById(R.id.tv_invoice_detail_register_number_content);
                    // The register-number label and its value are hidden together when the number
                    // is null or empty, as it is for personal titles.
                    boolean emptyRegistnumber = TextUtils.isEmpty(invoiceRequestBean.getRegistnumber());
                    tvInvoiceDetailRegisterNumber.setVisibility(emptyRegistnumber ? View.GONE : View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvInvoiceDetailRegisterNumber, emptyRegistnumber ? View.GONE : View.VISIBLE);
                    tvInvoiceDetailRegisterNumberContent.setText(invoiceRequestBean.getRegistnumber());
                    tvInvoiceDetailRegisterNumberContent.setVisibility(emptyRegistnumber ? View.GONE : View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvInvoiceDetailRegisterNumberContent, emptyRegistnumber ? View.GONE : View.VISIBLE);

                    addInvoiceApplyDetailItems(preview.findViewById(R.id.ll_invoice_detail_invoice_detail_content), invoiceRequestBean.getInvoiceList());

                    // The consignee, phone, address and remark rows are filled only for paper
                    // invoices.
                    if (invoiceRequestBean.getType() == 0) {
                        ((TextView) preview.findViewById(R.id.tv_invoice_detail_consignee_content)).setText(invoiceRequestBean.getReceiveName());
                        ((TextView) preview.findViewById(R.id.tv_invoice_detail_telephone_content)).setText(invoiceRequestBean.getMobile());
                        ((TextView) preview.findViewById(R.id.tv_invoice_detail_address_content)).setText(invoiceRequestBean.getSendAddress());
                        ((TextView) preview.findViewById(R.id.tv_invoice_detail_remark_content)).setText(invoiceRequestBean.getRemark());
                    }
                }).setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // Confirm calls apply without dismissing the dialog here; close and cancel
                        // only dismiss it.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            getPresenter().apply(invoiceRequestBean);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).create();
        dialog.show();
    }

    private Dialog electronSystemMaintenanceDialog;

    private void showElectronSystemMaintenanceDialog() {
        // The dialog is built only when none exists, and the dismiss listener clears the field.
        // Repeated electronic taps while it is open therefore open no second dialog, and the next
        // tap after closing builds a fresh one with the current remark.
        if (electronSystemMaintenanceDialog == null) {
            electronSystemMaintenanceDialog = new Dialog.Builder(getSupportFragmentManager())
                    .setLayoutRes(R.layout.shop_invoice_detail_dain_zi_not_active_dialog)
                    .setScreenWidthAspect(0.84f)
                    .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                    .addOnClickListener(R.id.btn_dialog_confirm)
                    .setOnBindViewListener(holder -> {
                        // The title view holds the remark and is made scrollable for long text.
                        holder.setText(R.id.tv_dialog_title, remark)
                                .setText(R.id.btn_dialog_confirm, "我知道了");
                        ((TextView)holder.getView(R.id.tv_dialog_title)).setMovementMethod(ScrollingMovementMethod.getInstance());
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        electronSystemMaintenanceDialog = null;
                    })
                    .create();
            electronSystemMaintenanceDialog.show();
        }
    }

    private void startCollapseAnimator(View view) {
        // Only a visible view fades: alpha goes to 0 over 100 ms and the view becomes GONE when
        // the animation ends. Its alpha stays 0 afterwards, which startExpandAnimator checks for.
        if (view.getVisibility() == View.VISIBLE) {
            view.animate().setDuration(100).alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(view, View.GONE);
                        }
                    })
                    .start();
        }
    }

    private void startExpandAnimator(View view) {
        // Any running fade is cancelled first. A GONE or partly faded view is made VISIBLE at fade
        // start and faded to full alpha. On a fully visible view this does nothing.
        view.animate().cancel();
        if (view.getVisibility() == View.GONE || view.getAlpha() < 1f) {
            view.animate().setDuration(100).alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Raw ArrayAdapter field holding the TitleAdapter created in initView; the title watcher uses
     * its filter.
     */
    ArrayAdapter titleAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (titleList == null) {
            return;
        }
        // The position indexes titleList, the same list TitleAdapter.getItem reads.
        InvoiceTitleBean invoiceTitleBean = titleList.get(position);
        if (invoiceTitleBean == null) {
            return;
        }
        // Only the clicked suggestion is left selected.
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).setSelected(position == i);
        }
        invoiceRequestBean.setTitle(invoiceTitleBean.getTitle());
        // With a company-with-number header the saved register number is copied; with a
        // company-without-number header it is cleared and status stays 2.
        if (invoiceRequestBean.getHeader() == 1) {
            invoiceRequestBean.setRegistnumber(invoiceTitleBean.getRegistnumber());
            invoiceRequestBean.setStatus(1);
        } else if (invoiceRequestBean.getHeader() == 2) {
            invoiceRequestBean.setRegistnumber("");
            invoiceRequestBean.setStatus(2);
        }
        // Setting the field texts fires both watchers. The title watcher rewrites the title, since
        // titleId is 0 and not -1, and the register-number watcher copies that field's text into
        // the request as well.
        edtInvoiceApplyTitle.setText(invoiceTitleBean.getTitle());
        edtInvoiceApplyRegisterNumber.setText(invoiceTitleBean.getRegistnumber());
        // titleId is set last, to the id of the saved title.
        invoiceRequestBean.setTitleId(invoiceTitleBean.getId());
    }

    private Context context() {
        return this;
    }

    /**
     * No-op TextWatcher, so the anonymous watchers above override only the callbacks they use.
     */
    static class TextWatcherAdapter implements TextWatcher {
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

    /**
     * Dropdown adapter that ignores ArrayAdapter's own item list for the count and the items and
     * reads titleList instead.
     */
    class TitleAdapter extends ArrayAdapter<InvoiceTitleBean> {
        private int mResourceId;

        public TitleAdapter(Context context, int resource) {
            super(context, resource);
            mResourceId = resource;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public InvoiceTitleBean getItem(int position) {
            return titleList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvoiceTitleBean invoiceTitleBean = getItem(position);
            // A new row is inflated on every call; convertView is not reused.
            View view = getLayoutInflater().inflate(mResourceId, null);
            TextView textView = view.findViewById(R.id.tv_click_down_popup_menu_recycle_item);
            textView.setTextColor(getResources().getColor(R.color.text_dark));
            textView.setText(invoiceTitleBean.getTitle());
            return view;
        }
    }

    /**
     * Rejects any input that contains a listed emoji. A space, newline or tab typed alone at the
     * start of the field is rejected as well.
     */
    static class SpecialCharFilter implements InputFilter {
        /**
         * Holds single-code-point strings for the ranges below; a supplementary code point is
         * stored as a two-char string.
         */
        HashSet<String> emojiFilter = new HashSet<>();
        HashSet<String> specialCharFilter = new HashSet<>();

        public SpecialCharFilter() {
            addEmojiFilter(emojiFilter);
        }

        /**
         * Some ranges overlap, and the set keeps one entry per code point. One further code point
         * outside the ranges is added at the end.
         */
        void addEmojiFilter(Set<String> emojiFilter) {
            addUnicodeRangeToSet(emojiFilter, 0x1F601, 0x1F64F);
            addUnicodeRangeToSet(emojiFilter, 0x2702, 0x27B0);
            addUnicodeRangeToSet(emojiFilter, 0x1F680, 0x1F6C0);
            addUnicodeRangeToSet(emojiFilter, 0x1F170, 0x1F251);
            addUnicodeRangeToSet(emojiFilter, 0x1F600, 0x1F636);
            addUnicodeRangeToSet(emojiFilter, 0x1F681, 0x1F6C5);
            addUnicodeRangeToSet(emojiFilter, 0x1F30D, 0x1F567);
            emojiFilter.add(new String(new int[]{0x1F923}, 0, 1));
        }

        /**
         * Adds each code point from start to end inclusive as a string; a reversed range or a null
         * set adds nothing.
         */
        private void addUnicodeRangeToSet(Set<String> emojiFilter, int start, int end) {
            if (emojiFilter == null) {
                return;
            }
            if (start > end) {
                return;
            }

            for (int i = start; i <= end; i++) {
                int[] codepoint = {i};
                String emojiStr = new String(codepoint, 0, 1);
                emojiFilter.add(emojiStr);
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A one-char source can only be a BMP character, such as one in the 0x2702–0x27B0
            // range. Supplementary emoji arrive as two chars and go to the branch below.
            if (source.length() == 1) {
                if (emojiFilter.contains(source.toString())) {
                    return "";
                }
                if (specialCharFilter.contains(source.toString())) {
                    return "";
                }
                // Whitespace is refused only at index 0, so the field cannot begin with a blank.
                if (dstart == 0) {
                    if (source.toString().equals(" ") || source.toString().equals("\n") || source.toString().equals("\t")) {
                        return "";
                    }
                }
            } else if (source.length() > 1) {
                // A high surrogate is skipped and checked together with the low surrogate that
                // follows it. For example 0x1F601 arrives as a high/low pair, is rebuilt into one
                // code point and found in the set, so the whole input is refused. A lone low
                // surrogate is skipped.
                char[] chars = (source.toString()).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // 高位代理等到低位代理时再按完整码点判断
                    if (Character.isHighSurrogate(chars[i])) {
                        continue;
                    }
                    boolean filter = false;
                    int codePoint = 0;
                    if (Character.isLowSurrogate(chars[i])) {
                        if (i > 0 && Character.isSurrogatePair(chars[i - 1], chars[i])) {
                            codePoint = Character.toCodePoint(chars[i - 1], chars[i]);
                            filter = true;
                        } else {
                            continue;
                        }
                    } else {
                        codePoint = chars[i];
                    }
                    if (filter) {
                        if (emojiFilter.contains(new String(new int[]{codePoint}, 0, 1))) {
                            return "";
                        }
                    } else {
                        String s = "" + chars[i];
                        if (specialCharFilter.contains(s)) {
                            return "";
                        }
                    }
                }
            }
            // Nothing matched, so the source is accepted unchanged.
            return source;
        }
    }

    /**
     * A length cap counted in chars that shows a toast naming the field whenever input is cut or
     * refused.
     */
    static class MaxLengthShowToastFilter implements InputFilter {

        private String title;
        private final int mMax;

        public MaxLengthShowToastFilter(int max, String title) {
            mMax = max;
            this.title = title;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // keep is the room left once the replaced range is removed. With max 50, a 48-char
            // dest, no selection and source "abcd", keep is 2, so "ab" is inserted with a toast.
            // With a 50-char dest keep is 0 and nothing is inserted.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                ToastUtils.showToast(title + "最多输入" + mMax + "字");
                return "";
            } else if (keep >= end - start) {
                // Null tells the framework to take the source as is.
                return null; // keep original
            } else {
                keep += start;
                // The cut must not split a surrogate pair. If the last kept char is a high
                // surrogate it is dropped too, and if that leaves nothing the input is refused.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        ToastUtils.showToast(title + "最多输入" + mMax + "字");
                        return "";
                    }
                }
                ToastUtils.showToast(title + "最多输入" + mMax + "字");
                return source.subSequence(start, keep);
            }
        }
    }
}
