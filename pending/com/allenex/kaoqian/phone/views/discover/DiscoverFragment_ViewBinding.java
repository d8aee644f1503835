/*
 * Binds DiscoverFragment's status_bar_fix field to its view under the given root and clears it on
 * unbind. BaseFragment_ViewBinding runs first when binding and last when unbinding.
 */
package com.allenex.kaoqian.phone.views.discover;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class DiscoverFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    super(target, source);
    this.target = target;

    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.status_bar_fix = null;

    super.unbind();
  }
}
