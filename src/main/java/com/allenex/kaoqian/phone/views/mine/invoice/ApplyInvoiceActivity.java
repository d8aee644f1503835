/*
 * Lets the user request an invoice for one order. It reads the order from the launching intent,
 * asks mPresenter for that order's data, and fills one shared InvoiceRequestBean as the user picks
 * type, header, title and address. Paper (type 0) shows the address and remark sections and takes
 * the mobile number from the chosen address; electronic (type 1) hides them and reads the mobile
 * from its own field. Saved titles arrive in a list that the drop-down adapter shares, and the
 * adapter highlights the entry equal to the typed title. Submit hands the bean to
 * mPresenter.submit, the confirm dialog passes it to mPresenter.add, and addSuccess closes the
 * screen.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.SystemUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.model.mall.OrderVOBean;
import com.allenex.data.model.mine.AddressBean;
import com.allenex.data.model.mine.InvoiceBean;
import com.allenex.data.model.mine.InvoiceBookAndCourseMoneyBean;
import com.allenex.data.model.mine.InvoiceRequestBean;
import com.allenex.data.model.mine.InvoiceTitleBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.CommonWebViewActivity;
import com.allenex.kaoqian.phone.views.mine.address.EditAddressActivity;
import com.allenex.kaoqian.phone.views.mine.address.SelectAddressActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 申请发票
 */

public class ApplyInvoiceActivity extends BaseMvpActivity<ApplyInvoiceView, ApplyInvoicePresenter> implements ApplyInvoiceView, RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
    /**
     * One request code serves both the create-address and select-address screens; onActivityResult
     * does not tell them apart.
     */
    private static final int REQUEST_ADDRESS = 0x00;
    /**
     * OPEN and CLOSE are the two values invoiceOfOpenStatus is compared with; only CLOSE blocks
     * choosing electronic invoices.
     */
    public static final int OPEN = 1;
    public static final int CLOSE = 0;
    @BindView(R.id.mine_invoice_apply_rg_title)
    RadioGroup mineInvoiceApplyRgTitle;
    @BindView(R.id.mine_invoice_apply_rg_type)
    RadioGroup mineInvoiceApplyRgType;
    @BindView(R.id.mine_invoice_apply_tv_address)
    TextView mineInvoiceApplyTvAddress;
    @BindView(R.id.mine_invoice_apply_address_layout)
    LinearLayout mineInvoiceApplyAddressLayout;
    @BindView(R.id.mine_invoice_apply_et_mobile)
    EditText mine_invoice_apply_et_mobile;
    @BindView(R.id.mine_invoice_apply_et_remark)
    EditText mine_invoice_apply_et_remark;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.mine_invoice_apply_rb_company)
    RadioButton mineInvoiceApplyRbCompany;
    @BindView(R.id.mine_invoice_apply_rb_personal)
    RadioButton mineInvoiceApplyRbPersonal;
    @BindView(R.id.mine_invoice_apply_rb_type_paper)
    RadioButton mineInvoiceApplyRbTypePaper;
    @BindView(R.id.mine_invoice_apply_rb_type_electron)
    RadioButton mineInvoiceApplyRbTypeElectron;
    @BindView(R.id.mine_invoice_apply_et_title)
    EditText mineInvoiceApplyEtTitle;
    @BindView(R.id.invoice_detail_detailList)
    LinearLayout invoiceDetailDetailList;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.mine_invoice_apply_et_registNumber)
    EditText mine_invoice_apply_et_registNumber;
    @BindView(R.id.mine_invoice_apply_registNumber_ll)
    View mine_invoice_apply_registNumber_ll;
    @BindView(R.id.mine_invoice_apply_remark_layout)
    View mine_invoice_apply_remark_layout;
    private OrderVOBean orderVOBean;
    @BindView(R.id.mine_invoice_apply_mobile_layout)
    LinearLayout mine_invoice_apply_mobile_layout;
    @BindView(R.id.mine_invoice_apply_tv_name)
    TextView mineInvoiceApplyTvName;
    @BindView(R.id.mine_invoice_apply_tv_mobile)
    TextView mineInvoiceApplyTvMobile;
    @BindView(R.id.mine_invoice_apply_add_address_ll)
    LinearLayout mine_invoice_apply_add_address_ll;
    @BindView(R.id.mine_invoice_apply_show_address_ll)
    LinearLayout mine_invoice_apply_show_address_ll;
    private AddressBean addressBean;
    /**
     * Holds the saved invoice titles; the adapter keeps this same list object, so it must be
     * refilled in place rather than replaced.
     */
    private List<InvoiceTitleBean> titleList;
    private PopupWindow titlePop;
    private InvoiceTitleAdapter invoiceTitleAdapter;

    /**
     * Built in initView and filled step by step by the radio groups, bindAddressView, setData and
     * the submit click, then sent to the presenter as a whole.
     */
    private InvoiceRequestBean invoiceRequestBean;
    /**
     * Defaults to OPEN, so electronic invoices can be chosen until the presenter calls
     * setInvoiceOfOpenStatus with CLOSE.
     */
    private int invoiceOfOpenStatus = OPEN;
    /**
     * Logs an analytics event first, then starts the screen with the order under the "data" extra
     * that initView reads back.
     */
    public static void startApplyInvoice(Context context, OrderVOBean orderVOBean) {
        MobclickAgent.onEvent(context, "Profile_invoice_applyInvoice");
        Intent intent = new Intent(context, ApplyInvoiceActivity.class);
        intent.putExtra("data", orderVOBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_invoice_apply_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mine_invoice_apply_content;
    }

    @Override
    protected void initView() {
        orderVOBean = (OrderVOBean) getIntent().getSerializableExtra("data");
        // Without an order the screen closes at once, and none of the listeners or the request
        // bean are set up.
        if (null == orderVOBean) {
            finish();
        } else {
            // The order id and number are copied into the request now, so every later submit
            // refers to this order.
            mPresenter.getData(orderVOBean);
            invoiceRequestBean = new InvoiceRequestBean();
            invoiceRequestBean.setOrderid(orderVOBean.getId());
            invoiceRequestBean.setOrderno(orderVOBean.getOrderNo());
            mToolbar.setTitleText("申请发票");
            mToolbar.setTextMenuText("发票须知");
            mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebViewActivity.startActivity(context(), "发票须知", "http://m.example/app/xuzhi/fapiao.html");
                }
            });
            mineInvoiceApplyRgType.setOnCheckedChangeListener(this);
            mineInvoiceApplyRgTitle.setOnCheckedChangeListener(this);
            mineInvoiceApplyAddressLayout.setOnClickListener(this);
            // The remark field runs three filters in turn: the shared special-character filter, a
            // 100-character cap that shows a toast, and an inline filter that replaces an inserted
            // newline or tab with nothing.
            mine_invoice_apply_et_remark.setFilters(new InputFilter[]{new StringUtils.SpecialCharFilter(),
                    new StringUtils.MaxLengthShowToastFilter(context(), 100, "备注"),
                    new InputFilter() {
                        public CharSequence filter(CharSequence source, int start,
                                                   int end, Spanned dest, int dstart, int dend) {
                            if (source.equals("\n") || source.equals("\t"))
                                return "";
                            else
                                return source;
                        }
                    }});
            // The title is capped at 50 characters here, the same limit the submit click checks
            // again after trimming.
            mineInvoiceApplyEtTitle.setFilters(new InputFilter[]{
                    new StringUtils.SpecialCharFilter(),
                    new StringUtils.MaxLengthShowToastFilter(context(), 50, "发票抬头")
            });
            mineInvoiceApplyEtTitle.setOnClickListener(this);
            mine_invoice_apply_add_address_ll.setOnClickListener(this);
            mine_invoice_apply_show_address_ll.setOnClickListener(this);
            btn_submit.setOnClickListener(this);
            // Touches on the scroll view hide the keyboard through onTouch.
            scrollView.setOnTouchListener(this);
            initPopWindow();
        }

    }

    /**
     * Builds the title drop-down once: a ListView over the shared titleList inside a PopupWindow
     * 150dp tall. Its width is set each time it is shown, to match the title field.
     */
    private void initPopWindow() {
        titleList = new ArrayList<>();
        ListView listView = new ListView(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(true);
        listView.setBackgroundResource(R.drawable.gray_bound_btn_nor);
        invoiceTitleAdapter = new InvoiceTitleAdapter(titleList);
        listView.setAdapter(invoiceTitleAdapter);
        titlePop = new PopupWindow(context());
        titlePop.setContentView(listView);
        // PopupWindow needs a background drawable for outside touches to dismiss it; a transparent
        // one keeps the list's own bordered background visible.
        titlePop.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context(), R.color.transparent)));
        titlePop.setHeight(DensityUtils.dip2px(context(), 150));
        titlePop.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a title writes it into the title field and closes the popup. The text
                // change then reaches the subscriber below, which highlights that row.
                InvoiceTitleBean invoiceTitleBean = titleList.get(position);
                mineInvoiceApplyEtTitle.setText(invoiceTitleBean.getTitle());
                titlePop.dismiss();
            }
        });
        // Every edit to the title field passes the trimmed text to the adapter as the selected
        // value and redraws the rows. For example, typing " ABC " highlights the row whose title
        // is exactly "ABC".
        RxTextView.textChanges(mineInvoiceApplyEtTitle).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                invoiceTitleAdapter.setSelect(charSequence.toString().trim());
                invoiceTitleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mineInvoiceApplyEtTitle.getWidth();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry repeats the same data request that initView started.
                mPresenter.getData(orderVOBean);
            }
        };
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The title is trimmed before both the length check and the match against saved
                // titles.
                String invoiceTitle = mineInvoiceApplyEtTitle.getText().toString().trim();
                if (invoiceTitle.length() > 50) {
                    ToastBarUtils.showToast(context(), "发票抬头不允许大于50个字符");
                    break;
                }
                // -1 marks a title typed by hand. The loop replaces it with the id of the first
                // saved title whose text matches exactly; for example, "ABC" matching a saved
                // entry with id 7 sends titleId 7.
                invoiceRequestBean.setTitleId(-1L);
                invoiceRequestBean.setTitle(invoiceTitle);

                if (titleList.size() > 0) {
                    for (InvoiceTitleBean title : titleList) {
                        if (invoiceTitle.equals(title.getTitle())) {
                            invoiceRequestBean.setTitleId(title.getId());
                            break;
                        }
                    }
                }
                invoiceRequestBean.setRegistNumber(mine_invoice_apply_et_registNumber.getText().toString().trim());
                // For electronic invoices the mobile comes from its own field and is not trimmed.
                // For paper invoices it was set earlier by bindAddressView from the chosen
                // address.
                if (invoiceRequestBean.getType() == 1) {
                    String mobile = mine_invoice_apply_et_mobile.getText().toString();
                    invoiceRequestBean.setMoblie(mobile);
                }
                invoiceRequestBean.setRemark(mine_invoice_apply_et_remark.getText().toString().trim());
                mPresenter.submit(invoiceRequestBean);
                break;
            case R.id.mine_invoice_apply_et_title:
                // The drop-down opens only when saved titles exist. Its width is read at this
                // point because the field's size is known only after layout.
                if (titleList.size() > 0) {
                    titlePop.setWidth(mineInvoiceApplyEtTitle.getWidth());
                    titlePop.showAsDropDown(mineInvoiceApplyEtTitle);
                }

                break;
            case R.id.mine_invoice_apply_add_address_ll:
            case R.id.mine_invoice_apply_show_address_ll:

                // With no address yet the user goes to create one; otherwise the select screen
                // opens with the current address id so it can be marked as chosen.
                if (addressBean == null) {
                    EditAddressActivity.startEditAddressActivityForResult(this, REQUEST_ADDRESS, null);
                } else {
                    SelectAddressActivity.StartSelectAddressActivityForResult(this, REQUEST_ADDRESS, addressBean.getId());
                }

                break;
        }
    }

    @Override
    public void showError(String message) {
        ToastBarUtils.showToast(context(), message);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Both radio groups share this listener, so the group id decides which setting changed.
        if (group.getId() == R.id.mine_invoice_apply_rg_type) {
            switch (checkedId) {
                case R.id.mine_invoice_apply_rb_type_paper:
                    mineInvoiceApplyRbTypeElectron.setBackgroundResource(R.drawable.gray_bound_btn_nor);
                    mineInvoiceApplyRbTypeElectron.setTextColor(ContextCompat.getColor(context(), R.color.text_color_primary_hint));

                    mineInvoiceApplyRbTypePaper.setBackgroundResource(R.drawable.orange_bound_btn_nor);
                    mineInvoiceApplyRbTypePaper.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));
                    // The address section fades in or out with an animation, and its visibility
                    // and the request type change together.
                    mineInvoiceApplyAddressLayout.setAnimation(AnimationUtils.loadAnimation(context(), R.anim.mall_spinner_mask_in));

                    invoiceRequestBean.setType(0);
                    mineInvoiceApplyAddressLayout.setVisibility(View.VISIBLE);

                    mine_invoice_apply_remark_layout.setVisibility(View.VISIBLE);

                    // An address set earlier, for example through setAddress, is shown only now,
                    // when the paper type makes the address section visible.
                    if (addressBean != null) {
                        bindAddressView(addressBean);
                    }
                    break;
                case R.id.mine_invoice_apply_rb_type_electron:
                    // While electronic invoices are closed, a dialog explains this and the button
                    // is unchecked. The request type, colours and layout keep their previous
                    // state.
                    if (invoiceOfOpenStatus == CLOSE) {
                        DialogManager.showOneButtonDialog(context(), null, "由于系统升级，电子发票申请业务暂时停止！", 0, null);
                        mineInvoiceApplyRbTypeElectron.setChecked(false);
                        break;
                    }
                    mineInvoiceApplyRbTypeElectron.setBackgroundResource(R.drawable.orange_bound_btn_nor);
                    mineInvoiceApplyRbTypeElectron.setTextColor(ContextCompat.getColor(context(), R.color.color_primary));

                    mineInvoiceApplyRbTypePaper.setBackgroundResource(R.drawable.gray_bound_btn_nor);
                    mineInvoiceApplyRbTypePaper.setTextColor(ContextCompat.getColor(context(), R.color.text_color_primary_hint));

                    mineInvoiceApplyAddressLayout.setAnimation(AnimationUtils.loadAnimation(context(), R.anim.mall_spinner_mask_out));
                    invoiceRequestBean.setType(1);
                    mineInvoiceApplyAddressLayout.setVisibility(View.GONE);

                    mine_invoice_apply_remark_layout.setVisibility(View.GONE);

                    break;
            }


        } else if (group.getId() == R.id.mine_invoice_apply_rg_title) {
            switch (checkedId) {
                case R.id.mine_invoice_apply_rb_company:
                    // A company header shows the registration-number row, sets header 1, and opens
                    // the saved-title list right away if it has entries.
                    mineInvoiceApplyEtTitle.setHint("");
                    mine_invoice_apply_registNumber_ll.setVisibility(View.VISIBLE);
                    invoiceRequestBean.setHeader(1);
                    if (titleList.size() > 0) {
                        titlePop.setWidth(mineInvoiceApplyEtTitle.getWidth());
                        titlePop.showAsDropDown(mineInvoiceApplyEtTitle);
                    }

                    break;
                case R.id.mine_invoice_apply_rb_personal:
                    // A personal header sets header 0, hides the registration-number row and puts
                    // a hint in the empty title field.
                    mineInvoiceApplyEtTitle.setHint("个人");
                    invoiceRequestBean.setHeader(0);
                    mine_invoice_apply_registNumber_ll.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as carrying an AddressBean under "address_bean"; if that extra
        // is missing, the current address and view stay as they were.
        if (resultCode == RESULT_OK) {
            addressBean = (AddressBean) data.getSerializableExtra("address_bean");
            if (addressBean == null)
                return;
            bindAddressView(addressBean);
        }
    }

    /**
     * Swaps the "add address" row for the filled address row and copies the consignee name, mobile
     * and full address (area followed by street) into the request.
     */
    private void bindAddressView(final AddressBean addressBean) {
        mine_invoice_apply_add_address_ll.setVisibility(View.GONE);
        mine_invoice_apply_show_address_ll.setVisibility(View.VISIBLE);
        mineInvoiceApplyTvName.setText(addressBean.getConsigneeName());
        mineInvoiceApplyTvMobile.setText(addressBean.getConsigneeMobile());
        mineInvoiceApplyTvAddress.setText(addressBean.getAddressArea() + addressBean.getAddress());
        invoiceRequestBean.setMoblie(addressBean.getConsigneeMobile());
        invoiceRequestBean.setReceiveName(addressBean.getConsigneeName());
        invoiceRequestBean.setSendAddress(addressBean.getAddressArea() + addressBean.getAddress());
    }

    @Override
    public void setInvoiceTitleData(List<InvoiceTitleBean> list) {
        titleList.clear();
        titleList.addAll(list);
    }

    @Override
    public void setData(List<InvoiceBookAndCourseMoneyBean.MoneyListBean> detailList) {

        // The detail list is stored in the request even when null. A non-null list also adds one
        // 14sp TextView with 10dp vertical padding per entry, showing its detail name.
        invoiceRequestBean.setInvoiceList(detailList);

        if (detailList != null) {
            for (InvoiceBookAndCourseMoneyBean.MoneyListBean detail : detailList) {
                TextView textView = new TextView(context());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setPadding(0, DensityUtils.dip2px(context(), 10), 0, DensityUtils.dip2px(context(), 10));
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setText(detail.getDetailDicName());
                invoiceDetailDetailList.addView(textView);
            }
        }
    }

    @Override
    public void addSuccess(InvoiceBean invoiceBean) {
        ToastBarUtils.showToast(context(), "申请成功！");
        finish();
    }

    @Override
    public void showConfirmDialog(final InvoiceRequestBean invoiceRequestBean) {

        // The confirm button sends the request to mPresenter.add; cancel leaves the screen and
        // request as they are.
        DialogManager.showConfirmInvoiceDialog(invoiceRequestBean, context(), new DialogManager.ConfirmWithCancelDialogListener() {
            @Override
            public void confirm() {
                mPresenter.add(invoiceRequestBean);
            }

            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void setAddress(AddressBean address) {
        // Only stores the address; the view is filled when the paper type is chosen or a new
        // address comes back from the address screens.
        this.addressBean = address;
    }

    @Override
    public void setInvoiceOfOpenStatus(int invoiceOfOpenStatus) {
        this.invoiceOfOpenStatus = invoiceOfOpenStatus;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the scroll view still handle the touch after the keyboard is
        // hidden.
        SystemUtils.closeSoftInputMethod(context(), mineInvoiceApplyEtTitle);
        return false;
    }

    /**
     * Shows saved titles in the drop-down and colours the row whose title equals select with the
     * primary colour and all others dark. While select is null, no row matches.
     */
    static class InvoiceTitleAdapter extends BaseAdapter {

        List<InvoiceTitleBean> data;
        private String select;

        public void setSelect(String select) {
            this.select = select;
        }

        public InvoiceTitleAdapter(List<InvoiceTitleBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not title ids; the submit click looks titles up by text
            // instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in their tag, so only new rows are inflated
            // and bound.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_invoice_apply_et_tips_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            InvoiceTitleBean invoiceTitleBean = data.get(position);
            if (invoiceTitleBean.getTitle().equals(select)) {
                viewHolder.mText.setTextColor(ContextCompat.getColor(viewHolder.mText.getContext(), R.color.color_primary));
            } else {
                viewHolder.mText.setTextColor(ContextCompat.getColor(viewHolder.mText.getContext(), R.color.text_color_primary_dark));
            }
            viewHolder.mText.setText(invoiceTitleBean.getTitle());
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.invoice_title)
            TextView mText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
