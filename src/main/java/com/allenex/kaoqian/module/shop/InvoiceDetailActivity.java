/*
 * Shows one invoice that arrives through the launching intent, and picks one of two layouts by the
 * invoice's type. Type 1 gets the dian_zi layout and its fields. Any other type gets the pu_tong
 * layout, which fills the same shared fields and then the delivery fields. The activity and its
 * InvoiceDetailPresenter hold the same InvoiceBean instance. Tapping a download view asks the
 * presenter for a URL, and the presenter answers through showPreviewButton, which opens a PDF
 * preview.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.shop.bean.InvoiceBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;

import java.util.List;

public class InvoiceDetailActivity extends BaseMvpActivity<InvoiceDetailPresenter> implements InvoiceDetailView {
    /**
     * The intent key written by start() and read by the generated ARouter injector; both must use
     * this exact string.
     */
    private static final String INVOICE_DETAIL = "invoice_detail";

    @Autowired(name = INVOICE_DETAIL)
    InvoiceBean invoiceDetail;

    /**
     * 启动发票详情
     *
     * @param context 容器
     * @param detail 发票详情
     */
    public static void start(Context context, InvoiceBean detail) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra(INVOICE_DETAIL, detail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        // Type 1 selects the dian_zi layout, and every other value, 0 included, falls to pu_tong.
        // invoiceDetail must already be injected.
        return invoiceDetail.getType() == 1 ? R.layout.shop_invoice_detail_dian_zi_activity : R.layout.shop_invoice_detail_pu_tong_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected InvoiceDetailPresenter createPresenter() {
        // The presenter keeps this same instance and writes the download URL into it, so both
        // sides see one object.
        return new InvoiceDetailPresenter(invoiceDetail);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that invoiceDetail is already set if the base
        // class calls getLayoutRes or createPresenter during its onCreate, since both dereference
        // the field.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText("发票详情");
        if (invoiceDetail.getType() == 1) {
            initDianZiView();
        } else {
            initPuTongView();
        }
    }

    private void initDianZiView() {
        TextView tvInvoiceDetailOrderNumberContent = (TextView) findViewById(R.id.tv_invoice_detail_order_number_content);
        tvInvoiceDetailOrderNumberContent.setText(invoiceDetail.getOrderno());
        TextView tvInvoiceDetailInvoiceTypeContent = (TextView) findViewById(R.id.tv_invoice_detail_invoice_type_content);
        tvInvoiceDetailInvoiceTypeContent.setText(invoiceDetail.getTypeDicName());
        TextView tvInvoiceDetailInvoiceTitleContent = (TextView) findViewById(R.id.tv_invoice_detail_invoice_title_content);
        tvInvoiceDetailInvoiceTitleContent.setText(invoiceDetail.getTitle());
        TextView tvInvoiceDetailRegisterNumber = (TextView) findViewById(R.id.tv_invoice_detail_register_number);
        TextView tvInvoiceDetailRegisterNumberContent = (TextView) findViewById(R.id.tv_invoice_detail_register_number_content);
        // Header 0 or 2 hides both the register-number label and its value, and header 1 shows
        // them and fills in the number. Any other value leaves their visibility as the layout
        // declares it.
        if (invoiceDetail.getHeader() == 0 || invoiceDetail.getHeader() == 2) {
            tvInvoiceDetailRegisterNumberContent.setVisibility(View.GONE);
            tvInvoiceDetailRegisterNumber.setVisibility(View.GONE);
        } else if (invoiceDetail.getHeader() == 1) {
            tvInvoiceDetailRegisterNumberContent.setVisibility(View.VISIBLE);
            tvInvoiceDetailRegisterNumber.setVisibility(View.VISIBLE);
            tvInvoiceDetailRegisterNumberContent.setText(invoiceDetail.getRegistnumber());
        }

        LinearLayout llInvoiceDetailInvoiceDetailContent = (LinearLayout) findViewById(R.id.ll_invoice_detail_invoice_detail_content);
        List<InvoiceBean.DetailListBean> detailList = invoiceDetail.getDetailList();
        // Each detail entry becomes its own TextView, 14sp with 5dp top and bottom padding,
        // appended to the container; an empty or null list adds nothing.
        if (ObjectUtils.isNotEmpty(detailList)) {
            for (InvoiceBean.DetailListBean bean : detailList) {
                TextView textView = new TextView(InvoiceDetailActivity.this);
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(InvoiceDetailActivity.this, R.color.text_middle));
                textView.setText(bean.getDetailDicName());
                textView.setPadding(0, SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                llInvoiceDetailInvoiceDetailContent.addView(textView);
            }
        }

        // This block needs both a non-empty id list and type 1, so it runs only on the dian_zi
        // path, even though initPuTongView also calls this method.
        if (ObjectUtils.isNotEmpty(invoiceDetail.getInvoiceIdList()) && invoiceDetail.getType() == 1) {
            findViewById(R.id.iv_shop_invoice_detail_dian_zi_beijing).setVisibility(View.VISIBLE);
            // The background image and the preview view both request the URL for the first id.
            findViewById(R.id.iv_shop_invoice_detail_dian_zi_beijing).setOnClickListener(view -> {
                getPresenter().getInvoiceDownloadDetail(invoiceDetail.getInvoiceIdList().get(0));
            });

            findViewById(R.id.v_shop_invoice_detail_preview).setVisibility(View.VISIBLE);
            findViewById(R.id.v_shop_invoice_detail_preview).setOnClickListener(view -> {
                getPresenter().getInvoiceDownloadDetail(invoiceDetail.getInvoiceIdList().get(0));
            });

            // A second id, when present, gets its own view that requests index 1; ids beyond the
            // second get no view.
            if (invoiceDetail.getInvoiceIdList().size() > 1) {
                findViewById(R.id.iv_shop_invoice_detail_dian_zi_tianjin).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_shop_invoice_detail_dian_zi_tianjin).setOnClickListener(view -> {
                    getPresenter().getInvoiceDownloadDetail(invoiceDetail.getInvoiceIdList().get(1));
                });
            }
        }
    }

    private void initPuTongView() {
        // Reuses the shared field setup, so the pu_tong layout must contain every view id that
        // initDianZiView looks up, or setText and setVisibility hit a null view.
        initDianZiView();

        TextView tvInvoiceDetailConsigneeContent = (TextView) findViewById(R.id.tv_invoice_detail_consignee_content);
        tvInvoiceDetailConsigneeContent.setText(invoiceDetail.getReceiveName());

        TextView tvInvoiceDetailTelephoneContent = (TextView) findViewById(R.id.tv_invoice_detail_telephone_content);
        tvInvoiceDetailTelephoneContent.setText(invoiceDetail.getMoblie());

        TextView tvInvoiceDetailAddressContent = (TextView) findViewById(R.id.tv_invoice_detail_address_content);
        tvInvoiceDetailAddressContent.setText(invoiceDetail.getSendAddress());

        TextView tvInvoiceDetailRemarkContent = (TextView) findViewById(R.id.tv_invoice_detail_remark_content);
        // An empty or null remark is shown as "无".
        tvInvoiceDetailRemarkContent.setText(TextUtils.isEmpty(invoiceDetail.getRemark()) ? "无" : invoiceDetail.getRemark());
    }

    @Override
    public void showPreviewButton(InvoiceBean invoiceBean) {
        // The presenter calls this only after it has stored a non-empty URL in the bean.
        Router.goToPdfPreview(invoiceBean.getDownUrl(), true);
    }
}
