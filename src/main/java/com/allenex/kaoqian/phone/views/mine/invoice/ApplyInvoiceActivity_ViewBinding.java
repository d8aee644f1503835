/*
 * Looks up each view field of ApplyInvoiceActivity in a view hierarchy by resource id, assigns it,
 * and later clears those fields again. The constructors bind the base class's fields first and
 * then this screen's fields, and unbind clears this screen's fields before the base class's. The
 * target reference is the state shared between the two steps: it is set when binding and nulled on
 * the first unbind, so a binding can be cleared only once. The activity's view fields can be read
 * only between construction and unbind.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class ApplyInvoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from binding until unbind. A null value means the bindings were already
   * cleared.
   */
  private ApplyInvoiceActivity target;

  @UiThread
  public ApplyInvoiceActivity_ViewBinding(ApplyInvoiceActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // hierarchy can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyInvoiceActivity_ViewBinding(ApplyInvoiceActivity target, View source) {
    // The base binding runs first with the same target and root, so base-class fields are set
    // before the ones below.
    super(target, source);

    this.target = target;

    // Each lookup searches under source for the id and casts the view to the given class. If no
    // view has that id, or it has another type, ButterKnife throws, and the quoted description
    // names the field in the error.
    target.mineInvoiceApplyRbTypeElectron = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_rb_type_electron, "field 'mineInvoiceApplyRbTypeElectron'", RadioButton.class);
    target.mineInvoiceApplyRbTypePaper = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_rb_type_paper, "field 'mineInvoiceApplyRbTypePaper'", RadioButton.class);
    target.mineInvoiceApplyRgType = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_rg_type, "field 'mineInvoiceApplyRgType'", RadioGroup.class);
    target.mineInvoiceApplyRbPersonal = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_rb_personal, "field 'mineInvoiceApplyRbPersonal'", RadioButton.class);
    target.mineInvoiceApplyRbCompany = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_rb_company, "field 'mineInvoiceApplyRbCompany'", RadioButton.class);
    target.mineInvoiceApplyRgTitle = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_rg_title, "field 'mineInvoiceApplyRgTitle'", RadioGroup.class);
    target.mineInvoiceApplyEtTitle = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_et_title, "field 'mineInvoiceApplyEtTitle'", EditText.class);
    target.mineInvoiceApplyTvName = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_tv_name, "field 'mineInvoiceApplyTvName'", TextView.class);
    target.mineInvoiceApplyTvMobile = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_tv_mobile, "field 'mineInvoiceApplyTvMobile'", TextView.class);
    target.mineInvoiceApplyTvAddress = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_tv_address, "field 'mineInvoiceApplyTvAddress'", TextView.class);
    target.mineInvoiceApplyAddressLayout = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_address_layout, "field 'mineInvoiceApplyAddressLayout'", LinearLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.mine_invoice_apply_add_address_ll = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_add_address_ll, "field 'mine_invoice_apply_add_address_ll'", LinearLayout.class);
    target.mine_invoice_apply_show_address_ll = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_show_address_ll, "field 'mine_invoice_apply_show_address_ll'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.invoiceDetailDetailList = Utils.findRequiredViewAsType(source, R.id.invoice_detail_detailList, "field 'invoiceDetailDetailList'", LinearLayout.class);
    target.mine_invoice_apply_mobile_layout = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_mobile_layout, "field 'mine_invoice_apply_mobile_layout'", LinearLayout.class);
    target.mine_invoice_apply_et_mobile = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_et_mobile, "field 'mine_invoice_apply_et_mobile'", EditText.class);
    target.mine_invoice_apply_et_remark = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_et_remark, "field 'mine_invoice_apply_et_remark'", EditText.class);
    // The untyped lookup leaves this field as a plain View with no cast, so any view type with
    // this id is accepted.
    target.mine_invoice_apply_remark_layout = Utils.findRequiredView(source, R.id.mine_invoice_apply_remark_layout, "field 'mine_invoice_apply_remark_layout'");
    target.mine_invoice_apply_et_registNumber = Utils.findRequiredViewAsType(source, R.id.mine_invoice_apply_et_registNumber, "field 'mine_invoice_apply_et_registNumber'", EditText.class);
    target.mine_invoice_apply_registNumber_ll = Utils.findRequiredView(source, R.id.mine_invoice_apply_registNumber_ll, "field 'mine_invoice_apply_registNumber_ll'");
  }

  @Override
  public void unbind() {
    ApplyInvoiceActivity target = this.target;
    // A second call to unbind fails here instead of running the base unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above, even
    // if one of the steps below fails.
    this.target = null;

    // Nulling every field drops the activity's references to its views. Code that reads these
    // fields after unbind gets null.
    target.mineInvoiceApplyRbTypeElectron = null;
    target.mineInvoiceApplyRbTypePaper = null;
    target.mineInvoiceApplyRgType = null;
    target.mineInvoiceApplyRbPersonal = null;
    target.mineInvoiceApplyRbCompany = null;
    target.mineInvoiceApplyRgTitle = null;
    target.mineInvoiceApplyEtTitle = null;
    target.mineInvoiceApplyTvName = null;
    target.mineInvoiceApplyTvMobile = null;
    target.mineInvoiceApplyTvAddress = null;
    target.mineInvoiceApplyAddressLayout = null;
    target.btn_submit = null;
    target.mine_invoice_apply_add_address_ll = null;
    target.mine_invoice_apply_show_address_ll = null;
    target.scrollView = null;
    target.invoiceDetailDetailList = null;
    target.mine_invoice_apply_mobile_layout = null;
    target.mine_invoice_apply_et_mobile = null;
    target.mine_invoice_apply_et_remark = null;
    target.mine_invoice_apply_remark_layout = null;
    target.mine_invoice_apply_et_registNumber = null;
    target.mine_invoice_apply_registNumber_ll = null;

    // The base class's fields are cleared last, the reverse of the order used when binding.
    super.unbind();
  }
}
