/*
 * Binds the fragment's swipe-refresh layout and its recycler view by id after the base binding has
 * run. Unbind nulls both fields before delegating to the base unbind.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class MainTypeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainTypeFragment target;

  @UiThread
  public MainTypeFragment_ViewBinding(MainTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing or the view has another class, so the layout must
    // contain both.
    target.main_item_srl = Utils.findRequiredViewAsType(source, R.id.main_item_srl, "field 'main_item_srl'", SwipeRefreshLayout.class);
    target.main_item_rv = Utils.findRequiredViewAsType(source, R.id.main_item_rv, "field 'main_item_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainTypeFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_item_srl = null;
    target.main_item_rv = null;

    super.unbind();
  }
}
