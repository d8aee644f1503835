/*
 * Wires the reset-password screen's layout views into fields of ResetPswActivity and sends clicks
 * on four of them to the activity's single onClick. The constructor finds each view by id under
 * the source view and casts it where the field needs a type. The four clickable views are also
 * kept in this object's own fields so unbind can remove their listeners. unbind clears every field
 * and may run only once.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class ResetPswActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private ResetPswActivity target;

  private View nextBtView;

  /**
   * This field and the next two hold the other clickable views only so unbind can detach their
   * listeners.
   */
  private View inputForwardPswVisiableIvView;

  private View pswVisiableIv1View;

  private View pswVisiableIvView;

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // Lookups start from the activity's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    // The base binding is done before any of this screen's views are looked up.
    super(target, source);

    this.target = target;

    View view;
    target.input_forward_psw_layout = Utils.findRequiredView(source, R.id.input_forward_psw_layout, "field 'input_forward_psw_layout'");
    target.input_psw_layout = Utils.findRequiredView(source, R.id.input_psw_layout, "field 'input_psw_layout'");
    // If next_bt is missing, or at the cast below is not a Button, Utils throws with the
    // description string in the message.
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'next_bt' and method 'onClick'");
    target.next_bt = Utils.castView(view, R.id.next_bt, "field 'next_bt'", Button.class);
    nextBtView = view;
    // Debouncing drops a quick second tap, so a click is not forwarded to onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input_forward_psw_et = Utils.findRequiredViewAsType(source, R.id.input_forward_psw_et, "field 'input_forward_psw_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_forward_psw_visiable_iv, "field 'input_forward_psw_visiable_iv' and method 'onClick'");
    target.input_forward_psw_visiable_iv = Utils.castView(view, R.id.input_forward_psw_visiable_iv, "field 'input_forward_psw_visiable_iv'", ImageView.class);
    inputForwardPswVisiableIvView = view;
    // All four listeners call the same onClick, which has to branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input_forward_error_tv = Utils.findRequiredViewAsType(source, R.id.input_forward_error_tv, "field 'input_forward_error_tv'", TextView.class);
    target.input_psw_et = Utils.findRequiredViewAsType(source, R.id.input_psw_et, "field 'input_psw_et'", EditText.class);
    target.input_again_psw_et = Utils.findRequiredViewAsType(source, R.id.input_again_psw_et, "field 'input_again_psw_et'", EditText.class);
    // psw_visiable_iv1 and psw_visiable_iv are separate ids, each with its own field and listener.
    view = Utils.findRequiredView(source, R.id.psw_visiable_iv1, "field 'psw_visiable_iv1' and method 'onClick'");
    target.psw_visiable_iv1 = Utils.castView(view, R.id.psw_visiable_iv1, "field 'psw_visiable_iv1'", ImageView.class);
    pswVisiableIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.psw_visiable_iv, "field 'psw_visiable_iv' and method 'onClick'");
    target.psw_visiable_iv = Utils.castView(view, R.id.psw_visiable_iv, "field 'psw_visiable_iv'", ImageView.class);
    pswVisiableIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.psw_error_tv = Utils.findRequiredViewAsType(source, R.id.psw_error_tv, "field 'psw_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPswActivity target = this.target;
    // Because target is nulled right after this check, only the first unbind call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from pointing at views after unbind.
    target.input_forward_psw_layout = null;
    target.input_psw_layout = null;
    target.next_bt = null;
    target.input_forward_psw_et = null;
    target.input_forward_psw_visiable_iv = null;
    target.input_forward_error_tv = null;
    target.input_psw_et = null;
    target.input_again_psw_et = null;
    target.psw_visiable_iv1 = null;
    target.psw_visiable_iv = null;
    target.psw_error_tv = null;

    // Each stored clickable view drops its listener, whose closure holds the activity, before the
    // reference itself is cleared.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    inputForwardPswVisiableIvView.setOnClickListener(null);
    inputForwardPswVisiableIvView = null;
    pswVisiableIv1View.setOnClickListener(null);
    pswVisiableIv1View = null;
    pswVisiableIvView.setOnClickListener(null);
    pswVisiableIvView = null;

    // The base bindings are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
