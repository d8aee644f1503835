/*
 * Butter Knife binding that finds each annotated view of InvoiceDetailActivity inside a source
 * view and stores it in the matching field, then clears all of them on unbind. It extends the base
 * activity binding, so the inherited views are bound first and released last.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class InvoiceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // The one-argument form uses the window's decor view as the source, so the content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    // The base binding runs first, so inherited fields are set before this screen's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or the view is not of
    // the given class. The quoted field name appears in that error message.
    target.invoiceDetailOrderno = Utils.findRequiredViewAsType(source, R.id.invoice_detail_orderno, "field 'invoiceDetailOrderno'", TextView.class);
    target.invoiceDetailTypeDicName = Utils.findRequiredViewAsType(source, R.id.invoice_detail_typeDicName, "field 'invoiceDetailTypeDicName'", TextView.class);
    target.invoiceDetailTitle = Utils.findRequiredViewAsType(source, R.id.invoice_detail_title, "field 'invoiceDetailTitle'", TextView.class);
    target.invoiceDetailDetailList = Utils.findRequiredViewAsType(source, R.id.invoice_detail_detailList, "field 'invoiceDetailDetailList'", LinearLayout.class);
    target.invoiceDetailRemark = Utils.findRequiredViewAsType(source, R.id.invoice_detail_remark, "field 'invoiceDetailRemark'", TextView.class);
    target.invoiceDetailMobile = Utils.findRequiredViewAsType(source, R.id.invoice_detail_mobile, "field 'invoiceDetailMobile'", TextView.class);
    target.invoiceDetailMobileLl = Utils.findRequiredViewAsType(source, R.id.invoice_detail_mobile_ll, "field 'invoiceDetailMobileLl'", LinearLayout.class);
    target.orderDetailHeaderTvConsigneeName = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_consigneeName, "field 'orderDetailHeaderTvConsigneeName'", TextView.class);
    target.orderDetailHeaderTvConsigneeMobile = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_consigneeMobile, "field 'orderDetailHeaderTvConsigneeMobile'", TextView.class);
    target.orderDetailHeaderTvAddress = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_address, "field 'orderDetailHeaderTvAddress'", TextView.class);
    target.orderDetailHeaderTvConsigneeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_header_tv_consigneeLayout, "field 'orderDetailHeaderTvConsigneeLayout'", LinearLayout.class);
    target.show_invoice = Utils.findRequiredViewAsType(source, R.id.show_invoice, "field 'show_invoice'", Button.class);
    // These two rows are bound as plain View, so any view type in the layout fits.
    target.invoice_detail_remark_ll = Utils.findRequiredView(source, R.id.invoice_detail_remark_ll, "field 'invoice_detail_remark_ll'");
    target.invoice_detail_registnumber_ll = Utils.findRequiredView(source, R.id.invoice_detail_registnumber_ll, "field 'invoice_detail_registnumber_ll'");
    target.invoice_detail_registnumber = Utils.findRequiredViewAsType(source, R.id.invoice_detail_registnumber, "field 'invoice_detail_registnumber'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // Clearing target first makes unbind a one-time call; a second call throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoiceDetailOrderno = null;
    target.invoiceDetailTypeDicName = null;
    target.invoiceDetailTitle = null;
    target.invoiceDetailDetailList = null;
    target.invoiceDetailRemark = null;
    target.invoiceDetailMobile = null;
    target.invoiceDetailMobileLl = null;
    target.orderDetailHeaderTvConsigneeName = null;
    target.orderDetailHeaderTvConsigneeMobile = null;
    target.orderDetailHeaderTvAddress = null;
    target.orderDetailHeaderTvConsigneeLayout = null;
    target.show_invoice = null;
    target.invoice_detail_remark_ll = null;
    target.invoice_detail_registnumber_ll = null;
    target.invoice_detail_registnumber = null;

    // The base fields are released after this screen's fields.
    super.unbind();
  }
}
