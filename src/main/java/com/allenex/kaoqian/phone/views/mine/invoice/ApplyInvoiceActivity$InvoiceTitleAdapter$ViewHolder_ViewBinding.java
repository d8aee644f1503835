/*
 * Wires the row view with id invoice_title into a ViewHolder's mText when a drop-down row is
 * created, and nulls that field again on unbind.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ApplyInvoiceActivity$InvoiceTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyInvoiceActivity.InvoiceTitleAdapter.ViewHolder target;

  @UiThread
  public ApplyInvoiceActivity$InvoiceTitleAdapter$ViewHolder_ViewBinding(
      ApplyInvoiceActivity.InvoiceTitleAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the inflated row has no invoice_title view or if
    // that view is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.invoice_title, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInvoiceActivity.InvoiceTitleAdapter.ViewHolder target = this.target;
    // Clearing target on the first call makes any second unbind fail fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
