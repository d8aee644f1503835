/*
 * Binds MainFragment's layout views to its fields with ButterKnife and wires one click handler.
 * The constructor looks up each view by id under source and throws if a view is missing or has the
 * wrong type. Debounced clicks on the add text view call changTypePosition. unbind reverses this
 * by clearing the fields and the listener, and it may run only once per binding.
 */
package com.allenex.kaoqian.phone.views.main;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  /**
   * Kept so unbind can still reach the view to detach its click listener after the target's field
   * has been nulled.
   */
  private View mainFragmentAddTvView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if no view with this id exists under source, so the layout must contain every bound
    // id.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    target.main_fragment_vp = Utils.findRequiredViewAsType(source, R.id.main_fragment_vp, "field 'main_fragment_vp'", ViewPager.class);
    target.main_fragment_indicator = Utils.findRequiredViewAsType(source, R.id.main_fragment_indicator, "field 'main_fragment_indicator'", SmartTabLayout.class);
    target.main_fragment_content_ll = Utils.findRequiredViewAsType(source, R.id.main_fragment_content_ll, "field 'main_fragment_content_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_fragment_add_tv, "field 'main_fragment_add_tv' and method 'changTypePosition'");
    target.main_fragment_add_tv = Utils.castView(view, R.id.main_fragment_add_tv, "field 'main_fragment_add_tv'", TextView.class);
    mainFragmentAddTvView = view;
    // The debouncing listener lets rapid repeated taps trigger changTypePosition only once, not
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changTypePosition();
      }
    });
    target.main_fragemnt_type_ll = Utils.findRequiredViewAsType(source, R.id.main_fragemnt_type_ll, "field 'main_fragemnt_type_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind reaches this check and throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.status_bar_fix = null;
    target.main_fragment_vp = null;
    target.main_fragment_indicator = null;
    target.main_fragment_content_ll = null;
    target.main_fragment_add_tv = null;
    target.main_fragemnt_type_ll = null;

    // Uses the saved reference because target.main_fragment_add_tv was already nulled above.
    mainFragmentAddTvView.setOnClickListener(null);
    mainFragmentAddTvView = null;

    super.unbind();
  }
}
