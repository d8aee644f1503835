/*
 * Connects MainTypeChangeActivity to its layout: two RecyclerView fields, a left TextView whose
 * click calls onChange and a right ImageView whose click calls onClose. The two clickable views
 * are also kept in this binding's own fields, so unbind can still detach their listeners after the
 * activity's fields are cleared. The base binding is set up first and torn down last.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class MainTypeChangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainTypeChangeActivity target;

  /**
   * Held here because unbind nulls the activity's fields before it removes the click listeners.
   */
  private View tvMainTypeLeftView;
  private View ivMainTypeRightView;

  @UiThread
  public MainTypeChangeActivity_ViewBinding(MainTypeChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTypeChangeActivity_ViewBinding(final MainTypeChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.maintype_change_rv = Utils.findRequiredViewAsType(source, R.id.maintype_change_rv, "field 'maintype_change_rv'", RecyclerView.class);
    target.maintype_change_hide_rv = Utils.findRequiredViewAsType(source, R.id.maintype_change_hide_rv, "field 'maintype_change_hide_rv'", RecyclerView.class);
    View view;
    // The untyped lookup followed by castView keeps the plain View for attaching a listener; the
    // message names both the field and the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_main_type_left, "field 'tv_main_type_left' and method 'onChange'");
    target.tv_main_type_left = Utils.castView(view, R.id.tv_main_type_left, "field 'tv_main_type_left'", TextView.class);
    tvMainTypeLeftView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not call
    // onChange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_type_right, "field 'iv_main_type_right' and method 'onClose'");
    target.iv_main_type_right = Utils.castView(view, R.id.iv_main_type_right, "field 'iv_main_type_right'", ImageView.class);
    ivMainTypeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    MainTypeChangeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.maintype_change_rv = null;
    target.maintype_change_hide_rv = null;
    target.tv_main_type_left = null;
    target.iv_main_type_right = null;

    // Detaching the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    tvMainTypeLeftView.setOnClickListener(null);
    tvMainTypeLeftView = null;
    ivMainTypeRightView.setOnClickListener(null);
    ivMainTypeRightView = null;

    super.unbind();
  }
}
