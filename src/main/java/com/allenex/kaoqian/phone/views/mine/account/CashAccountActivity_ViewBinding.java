/*
 * Binds CashAccountActivity's widgets from its window and sends clicks on the confirm button to
 * the activity's onClick. The base activity binding runs first and is cleared last. This class's
 * fields are set and cleared in between.
 */
package com.allenex.kaoqian.phone.views.mine.account;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class CashAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CashAccountActivity target;

  private View confirmUseBtView;

  @UiThread
  public CashAccountActivity_ViewBinding(CashAccountActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashAccountActivity_ViewBinding(final CashAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cash_account_balance_tv = Utils.findRequiredViewAsType(source, R.id.cash_account_balance_tv, "field 'cash_account_balance_tv'", TextView.class);
    target.cash_account_freeze_balance_tv = Utils.findRequiredViewAsType(source, R.id.cash_account_freeze_balance_tv, "field 'cash_account_freeze_balance_tv'", TextView.class);
    target.cash_account_balance_avaliable_tv = Utils.findRequiredViewAsType(source, R.id.cash_account_balance_avaliable_tv, "field 'cash_account_balance_avaliable_tv'", TextView.class);
    target.use_balance_et = Utils.findRequiredViewAsType(source, R.id.use_balance_et, "field 'use_balance_et'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm_use_bt, "field 'confirm_use_bt' and method 'onClick'");
    target.confirm_use_bt = Utils.castView(view, R.id.confirm_use_bt, "field 'confirm_use_bt'", Button.class);
    // Only the button's view is kept, because it is the one view whose listener unbind must
    // remove.
    confirmUseBtView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // does not call onClick, and therefore finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cash_account_error_tv = Utils.findRequiredViewAsType(source, R.id.cash_account_error_tv, "field 'cash_account_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CashAccountActivity target = this.target;
    // A repeated unbind throws instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cash_account_balance_tv = null;
    target.cash_account_freeze_balance_tv = null;
    target.cash_account_balance_avaliable_tv = null;
    target.use_balance_et = null;
    target.confirm_use_bt = null;
    target.cash_account_error_tv = null;

    // Clearing the listener stops a later click from reaching onClick on an unbound activity.
    confirmUseBtView.setOnClickListener(null);
    confirmUseBtView = null;

    super.unbind();
  }
}
