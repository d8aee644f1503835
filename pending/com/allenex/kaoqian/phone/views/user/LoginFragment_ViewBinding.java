/*
 * Binds a LoginFragment's username, password and sign-in views by id under a given root and casts
 * each to its widget type. unbind nulls those fields and then calls the base binding's unbind. No
 * click handlers are attached here.
 */
package com.allenex.kaoqian.phone.views.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.username_edittext = Utils.findRequiredViewAsType(source, R.id.username, "field 'username_edittext'", AutoCompleteTextView.class);
    target.password_edittext = Utils.findRequiredViewAsType(source, R.id.password, "field 'password_edittext'", EditText.class);
    target.login_sign_in_btn = Utils.findRequiredViewAsType(source, R.id.login_sign_in_btn, "field 'login_sign_in_btn'", Button.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A repeated unbind throws, because this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username_edittext = null;
    target.password_edittext = null;
    target.login_sign_in_btn = null;

    super.unbind();
  }
}
