/*
 * Binds the registration screen's views into RegisterActivity's fields and wires eight clickable
 * views to the activity's single onClick(View). The constructor looks up each view by id under the
 * source root, casting it where the field has a narrower type. It also keeps each clickable view
 * in this binding's own fields. unbind() then nulls every target field, detaches those listeners
 * and finally lets the base binding clear its part. A binding can be unbound only once.
 */
package com.allenex.kaoqian.phone.views.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.PhoneEditText;
import com.allenex.kaoqian.phone.widget.VerificationEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind() can still reach them to
   * remove their listeners after the activity fields are nulled.
   */
  private View registerCellPhoneNumberClearIvView;

  private View registerAgreeTermsLayoutView;

  private View registerAgreeTermsTvView;

  private View registerVerificationCodeTimeTvView;

  private View registerPswVisiableIvView;

  private View registerPasswordVisiableIvView;

  private View registerNextBtView;

  private View contactServiceTvView;

  /**
   * Uses the activity window's decor view as the lookup root. The activity's content view must
   * already be set, or the required lookups below throw.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired* call throws if the id is missing from the source tree, and the quoted
    // text goes into the message. For example, a layout without register_next_bt fails at that
    // lookup, naming field 'register_next_bt' and method 'onClick'.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    target.register_input_number_tv = Utils.findRequiredViewAsType(source, R.id.register_input_number_tv, "field 'register_input_number_tv'", TextView.class);
    target.register_input_verification_code_tv = Utils.findRequiredViewAsType(source, R.id.register_input_verification_code_tv, "field 'register_input_verification_code_tv'", TextView.class);
    target.register_set_psw_tv = Utils.findRequiredViewAsType(source, R.id.register_set_psw_tv, "field 'register_set_psw_tv'", TextView.class);
    target.register_input_cell_phone_number_layout = Utils.findRequiredView(source, R.id.register_input_cell_phone_number_layout, "field 'register_input_cell_phone_number_layout'");
    target.register_input_verification_code_layout = Utils.findRequiredView(source, R.id.register_input_verification_code_layout, "field 'register_input_verification_code_layout'");
    target.register_setting_psw_layout = Utils.findRequiredView(source, R.id.register_setting_psw_layout, "field 'register_setting_psw_layout'");
    // The AsType variant also casts the found view and throws if it is not a PhoneEditText.
    target.register_cell_phone_number_et = Utils.findRequiredViewAsType(source, R.id.register_cell_phone_number_et, "field 'register_cell_phone_number_et'", PhoneEditText.class);
    // The shared local view holds each clickable lookup, so the same instance goes to the activity
    // field and to this binding's field before it gets its listener.
    view = Utils.findRequiredView(source, R.id.register_cell_phone_number_clear_iv, "field 'register_cell_phone_number_clear_iv' and method 'onClick'");
    target.register_cell_phone_number_clear_iv = view;
    registerCellPhoneNumberClearIvView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler in this constructor forwards to the same onClick, so the activity must
        // tell the eight views apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_agree_terms_layout, "field 'register_agree_terms_layout' and method 'onClick'");
    target.register_agree_terms_layout = view;
    registerAgreeTermsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_agree_terms_cb = Utils.findRequiredViewAsType(source, R.id.register_agree_terms_cb, "field 'register_agree_terms_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_agree_terms_tv, "field 'register_agree_terms_tv' and method 'onClick'");
    target.register_agree_terms_tv = view;
    registerAgreeTermsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_verification_code_pn_tv = Utils.findRequiredViewAsType(source, R.id.register_verification_code_pn_tv, "field 'register_verification_code_pn_tv'", TextView.class);
    target.register_verification_code_et = Utils.findRequiredViewAsType(source, R.id.register_verification_code_et, "field 'register_verification_code_et'", VerificationEditText.class);
    view = Utils.findRequiredView(source, R.id.register_verification_code_time_tv, "field 'register_verification_code_time_tv' and method 'onClick'");
    // The lookup and the cast are split here because the listener needs the plain View, while the
    // activity field is typed as TextView.
    target.register_verification_code_time_tv = Utils.castView(view, R.id.register_verification_code_time_tv, "field 'register_verification_code_time_tv'", TextView.class);
    registerVerificationCodeTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_verification_code_error_tv = Utils.findRequiredViewAsType(source, R.id.register_verification_code_error_tv, "field 'register_verification_code_error_tv'", TextView.class);
    target.register_psw_et = Utils.findRequiredViewAsType(source, R.id.register_psw_et, "field 'register_psw_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_psw_visiable_iv, "field 'register_psw_visiable_iv' and method 'onClick'");
    target.register_psw_visiable_iv = Utils.castView(view, R.id.register_psw_visiable_iv, "field 'register_psw_visiable_iv'", ImageView.class);
    registerPswVisiableIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_again_psw_et = Utils.findRequiredViewAsType(source, R.id.register_again_psw_et, "field 'register_again_psw_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_password_visiable_iv, "field 'register_password_visiable_iv' and method 'onClick'");
    target.register_password_visiable_iv = Utils.castView(view, R.id.register_password_visiable_iv, "field 'register_password_visiable_iv'", ImageView.class);
    registerPasswordVisiableIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_setting_psw_error_tv = Utils.findRequiredViewAsType(source, R.id.register_setting_psw_error_tv, "field 'register_setting_psw_error_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_next_bt, "field 'register_next_bt' and method 'onClick'");
    target.register_next_bt = Utils.castView(view, R.id.register_next_bt, "field 'register_next_bt'", Button.class);
    registerNextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_already_register_tv = Utils.findRequiredViewAsType(source, R.id.register_already_register_tv, "field 'register_already_register_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_service_tv, "field 'contact_service_tv' and method 'onClick'");
    target.contact_service_tv = Utils.castView(view, R.id.contact_service_tv, "field 'contact_service_tv'", TextView.class);
    contactServiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // unbind() throws instead of clearing twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_bar_fix = null;
    target.register_input_number_tv = null;
    target.register_input_verification_code_tv = null;
    target.register_set_psw_tv = null;
    target.register_input_cell_phone_number_layout = null;
    target.register_input_verification_code_layout = null;
    target.register_setting_psw_layout = null;
    target.register_cell_phone_number_et = null;
    target.register_cell_phone_number_clear_iv = null;
    target.register_agree_terms_layout = null;
    target.register_agree_terms_cb = null;
    target.register_agree_terms_tv = null;
    target.register_verification_code_pn_tv = null;
    target.register_verification_code_et = null;
    target.register_verification_code_time_tv = null;
    target.register_verification_code_error_tv = null;
    target.register_psw_et = null;
    target.register_psw_visiable_iv = null;
    target.register_again_psw_et = null;
    target.register_password_visiable_iv = null;
    target.register_setting_psw_error_tv = null;
    target.register_next_bt = null;
    target.register_already_register_tv = null;
    target.contact_service_tv = null;

    // Each anonymous listener captures target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    registerCellPhoneNumberClearIvView.setOnClickListener(null);
    registerCellPhoneNumberClearIvView = null;
    registerAgreeTermsLayoutView.setOnClickListener(null);
    registerAgreeTermsLayoutView = null;
    registerAgreeTermsTvView.setOnClickListener(null);
    registerAgreeTermsTvView = null;
    registerVerificationCodeTimeTvView.setOnClickListener(null);
    registerVerificationCodeTimeTvView = null;
    registerPswVisiableIvView.setOnClickListener(null);
    registerPswVisiableIvView = null;
    registerPasswordVisiableIvView.setOnClickListener(null);
    registerPasswordVisiableIvView = null;
    registerNextBtView.setOnClickListener(null);
    registerNextBtView = null;
    contactServiceTvView.setOnClickListener(null);
    contactServiceTvView = null;

    // The base binding is released last, after all of this class's fields and listeners.
    super.unbind();
  }
}
