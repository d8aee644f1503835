/*
 * Wires the reset-email-or-phone screen's layout views into fields of ResetEmailOrPhoneActivity
 * and sends clicks on three of them to the activity's onClick, then undoes all of it in unbind.
 * The constructor looks up each view by id under the source view and casts it where the field
 * needs a type. The three clickable views are also kept in this object's own fields so unbind can
 * detach their listeners. unbind may run only once per binding.
 */
package com.allenex.kaoqian.phone.views.mine.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.PhoneEditText;
import com.allenex.kaoqian.phone.widget.VerificationEditText;

public class ResetEmailOrPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bindings are live; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ResetEmailOrPhoneActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View nextBtView;

  private View phoneOrEmailClearIvView;

  private View verificationCodeTimeTvView;

  @UiThread
  public ResetEmailOrPhoneActivity_ViewBinding(ResetEmailOrPhoneActivity target) {
    // Searches from the window's decor view, so ids are found anywhere in the activity's window;
    // the activity's content must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetEmailOrPhoneActivity_ViewBinding(final ResetEmailOrPhoneActivity target,
      View source) {
    // The base binding runs first, so any views bound by the base class are set before this
    // screen's views.
    super(target, source);

    this.target = target;

    View view;
    // The description string only feeds the error message when the id is not present under source.
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'next_bt' and method 'onClick'");
    target.next_bt = Utils.castView(view, R.id.next_bt, "field 'next_bt'", Button.class);
    nextBtView = view;
    // Clicks are forwarded through Butter Knife's debouncing listener, so a rapid repeat tap is
    // dropped rather than reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.your_phone_or_email_layout = Utils.findRequiredView(source, R.id.your_phone_or_email_layout, "field 'your_phone_or_email_layout'");
    target.your_phone_or_email_content_tv = Utils.findRequiredViewAsType(source, R.id.your_phone_or_email_content_tv, "field 'your_phone_or_email_content_tv'", TextView.class);
    target.your_phone_or_email_tv = Utils.findRequiredViewAsType(source, R.id.your_phone_or_email_tv, "field 'your_phone_or_email_tv'", TextView.class);
    // The field input_phone_number_layout receives the view whose id is
    // input_phone_or_email_layout.
    target.input_phone_number_layout = Utils.findRequiredView(source, R.id.input_phone_or_email_layout, "field 'input_phone_number_layout'");
    target.input_phone_or_email_et = Utils.findRequiredViewAsType(source, R.id.input_phone_or_email_et, "field 'input_phone_or_email_et'", PhoneEditText.class);
    target.phone_or_email_error_tv = Utils.findRequiredViewAsType(source, R.id.phone_or_email_error_tv, "field 'phone_or_email_error_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_or_email_clear_iv, "field 'phone_or_email_clear_iv' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type at this id is accepted.
    target.phone_or_email_clear_iv = view;
    phoneOrEmailClearIvView = view;
    // Shares the same onClick as next_bt; the activity tells the two apart by the clicked view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input_verification_code_layout = Utils.findRequiredView(source, R.id.input_verification_code_layout, "field 'input_verification_code_layout'");
    target.verification_code_pn_tv = Utils.findRequiredViewAsType(source, R.id.verification_code_pn_tv, "field 'verification_code_pn_tv'", TextView.class);
    target.verification_code_et = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verification_code_et'", VerificationEditText.class);
    view = Utils.findRequiredView(source, R.id.verification_code_time_tv, "field 'verification_code_time_tv' and method 'onClick'");
    target.verification_code_time_tv = Utils.castView(view, R.id.verification_code_time_tv, "field 'verification_code_time_tv'", TextView.class);
    verificationCodeTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verification_code_error_tv = Utils.findRequiredViewAsType(source, R.id.verification_code_error_tv, "field 'verification_code_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetEmailOrPhoneActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next_bt = null;
    target.your_phone_or_email_layout = null;
    target.your_phone_or_email_content_tv = null;
    target.your_phone_or_email_tv = null;
    target.input_phone_number_layout = null;
    target.input_phone_or_email_et = null;
    target.phone_or_email_error_tv = null;
    target.phone_or_email_clear_iv = null;
    target.input_verification_code_layout = null;
    target.verification_code_pn_tv = null;
    target.verification_code_et = null;
    target.verification_code_time_tv = null;
    target.verification_code_error_tv = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity, from views that may outlive it.
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    phoneOrEmailClearIvView.setOnClickListener(null);
    phoneOrEmailClearIvView = null;
    verificationCodeTimeTvView.setOnClickListener(null);
    verificationCodeTimeTvView = null;

    // The base class's bindings are cleared last, after this screen's fields and listeners.
    super.unbind();
  }
}
