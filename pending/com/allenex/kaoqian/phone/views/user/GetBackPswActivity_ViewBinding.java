/*
 * Binds the views of the password-recovery screen to the fields of a GetBackPswActivity through
 * ButterKnife, and sends clicks on six of those views to the activity's single onClick method. The
 * two-argument constructor looks up each view by id under a source root. It casts a view where the
 * field has a concrete widget type, and gives each clickable view a debouncing listener. The
 * one-argument form uses the window's decor view as that root. unbind clears the fields, detaches
 * the six listeners, then calls the base binding's unbind. A second unbind throws.
 */
package com.allenex.kaoqian.phone.views.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.PhoneEditText;
import com.allenex.kaoqian.phone.widget.VerificationEditText;

public class GetBackPswActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from the constructor argument and nulled by unbind; null means the binding has already
   * been released.
   */
  private GetBackPswActivity target;

  /**
   * This field and the five below keep each clickable view apart from the target's fields, so
   * unbind can remove its listener after those fields are nulled.
   */
  private View clearIvView;

  private View verificationCodeTimeView;

  private View pswVisiableView;

  private View passwordVisiableView;

  private View nextView;

  private View contactServiceView;

  @UiThread
  public GetBackPswActivity_ViewBinding(GetBackPswActivity target) {
    // The decor view is the window's root, so every id lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetBackPswActivity_ViewBinding(final GetBackPswActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view, so one reference feeds the target field, the
    // listener-holding field and setOnClickListener.
    View view;
    // findRequiredView throws if the id is not in the layout and names the field in the message,
    // so a missing view fails at bind time rather than as a later null.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    // findRequiredViewAsType also casts the view and throws if it is not the given class.
    target.gb_psw_input_number_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_input_number_tv, "field 'gb_psw_input_number_tv'", TextView.class);
    target.gb_psw_input_verification_code_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_input_verification_code_tv, "field 'gb_psw_input_verification_code_tv'", TextView.class);
    target.gb_psw_verification_user_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_verification_user_tv, "field 'gb_psw_verification_user_tv'", TextView.class);
    target.gb_psw_reset_psw_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_reset_psw_tv, "field 'gb_psw_reset_psw_tv'", TextView.class);
    target.gb_psw_input_cell_phone_number_layout = Utils.findRequiredView(source, R.id.gb_psw_input_cell_phone_number_layout, "field 'gb_psw_input_cell_phone_number_layout'");
    target.gb_psw_cell_phone_number_et = Utils.findRequiredViewAsType(source, R.id.gb_psw_cell_phone_number_et, "field 'gb_psw_cell_phone_number_et'", PhoneEditText.class);
    // This field is a plain View, so no cast is needed; the same view is kept in clearIvView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.gb_psw_cell_phone_number_clear_iv, "field 'gb_psw_cell_phone_number_clear_iv' and method 'onClick'");
    target.gb_psw_cell_phone_number_clear_iv = view;
    clearIvView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which must tell the views apart by
        // the View passed in, here p0.
        target.onClick(p0);
      }
    });
    target.gb_psw_input_verification_code_layout = Utils.findRequiredView(source, R.id.gb_psw_input_verification_code_layout, "field 'gb_psw_input_verification_code_layout'");
    target.gb_psw_verification_code_pn_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_verification_code_pn_tv, "field 'gb_psw_verification_code_pn_tv'", TextView.class);
    target.gb_psw_verification_code_et = Utils.findRequiredViewAsType(source, R.id.gb_psw_verification_code_et, "field 'gb_psw_verification_code_et'", VerificationEditText.class);
    // The view is found once untyped and then cast with castView, so a wrong type names the field.
    // The untyped reference is what verificationCodeTimeView keeps.
    view = Utils.findRequiredView(source, R.id.gb_psw_verification_code_time_tv, "field 'gb_psw_verification_code_time_tv' and method 'onClick'");
    target.gb_psw_verification_code_time_tv = Utils.castView(view, R.id.gb_psw_verification_code_time_tv, "field 'gb_psw_verification_code_time_tv'", TextView.class);
    verificationCodeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gb_psw_verification_code_error_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_verification_code_error_tv, "field 'gb_psw_verification_code_error_tv'", TextView.class);
    target.gb_psw_verification_user_layout = Utils.findRequiredView(source, R.id.gb_psw_verification_user_layout, "field 'gb_psw_verification_user_layout'");
    target.gb_psw_verification_check_user_layout = Utils.findRequiredViewAsType(source, R.id.gb_psw_verification_check_user_layout, "field 'gb_psw_verification_check_user_layout'", LinearLayout.class);
    target.gb_psw_resetting_psw_layout = Utils.findRequiredView(source, R.id.gb_psw_resetting_psw_layout, "field 'gb_psw_resetting_psw_layout'");
    target.gb_psw_psw_et = Utils.findRequiredViewAsType(source, R.id.gb_psw_psw_et, "field 'gb_psw_psw_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gb_psw_psw_visiable_iv, "field 'gb_psw_psw_visiable_iv' and method 'onClick'");
    target.gb_psw_psw_visiable_iv = Utils.castView(view, R.id.gb_psw_psw_visiable_iv, "field 'gb_psw_psw_visiable_iv'", ImageView.class);
    pswVisiableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gb_psw_again_psw_et = Utils.findRequiredViewAsType(source, R.id.gb_psw_again_psw_et, "field 'gb_psw_again_psw_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gb_psw_password_visiable_iv, "field 'gb_psw_password_visiable_iv' and method 'onClick'");
    target.gb_psw_password_visiable_iv = Utils.castView(view, R.id.gb_psw_password_visiable_iv, "field 'gb_psw_password_visiable_iv'", ImageView.class);
    passwordVisiableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gb_psw_setting_psw_error_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_setting_psw_error_tv, "field 'gb_psw_setting_psw_error_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gb_psw_next_bt, "field 'gb_psw_next_bt' and method 'onClick'");
    target.gb_psw_next_bt = Utils.castView(view, R.id.gb_psw_next_bt, "field 'gb_psw_next_bt'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gb_psw_phone_or_email_error_tv = Utils.findRequiredViewAsType(source, R.id.gb_psw_phone_or_email_error_tv, "field 'gb_psw_phone_or_email_error_tv'", TextView.class);
    // Like the five before it, this listener captures the final target parameter, not this.target.
    // It keeps a reference to the activity until unbind removes the listener.
    view = Utils.findRequiredView(source, R.id.contact_service_tv, "field 'contact_service_tv' and method 'onClick'");
    target.contact_service_tv = Utils.castView(view, R.id.contact_service_tv, "field 'contact_service_tv'", TextView.class);
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetBackPswActivity target = this.target;
    // A repeated unbind throws instead of doing nothing, because this.target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call sees the binding as already
    // released.
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object stays
    // reachable.
    target.status_bar_fix = null;
    target.gb_psw_input_number_tv = null;
    target.gb_psw_input_verification_code_tv = null;
    target.gb_psw_verification_user_tv = null;
    target.gb_psw_reset_psw_tv = null;
    target.gb_psw_input_cell_phone_number_layout = null;
    target.gb_psw_cell_phone_number_et = null;
    target.gb_psw_cell_phone_number_clear_iv = null;
    target.gb_psw_input_verification_code_layout = null;
    target.gb_psw_verification_code_pn_tv = null;
    target.gb_psw_verification_code_et = null;
    target.gb_psw_verification_code_time_tv = null;
    target.gb_psw_verification_code_error_tv = null;
    target.gb_psw_verification_user_layout = null;
    target.gb_psw_verification_check_user_layout = null;
    target.gb_psw_resetting_psw_layout = null;
    target.gb_psw_psw_et = null;
    target.gb_psw_psw_visiable_iv = null;
    target.gb_psw_again_psw_et = null;
    target.gb_psw_password_visiable_iv = null;
    target.gb_psw_setting_psw_error_tv = null;
    target.gb_psw_next_bt = null;
    target.gb_psw_phone_or_email_error_tv = null;
    target.contact_service_tv = null;

    // Removing each listener breaks the link from the view to the anonymous listener that still
    // holds the activity.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    verificationCodeTimeView.setOnClickListener(null);
    verificationCodeTimeView = null;
    pswVisiableView.setOnClickListener(null);
    pswVisiableView = null;
    passwordVisiableView.setOnClickListener(null);
    passwordVisiableView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;

    // The base binding is released last, after this subclass has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
