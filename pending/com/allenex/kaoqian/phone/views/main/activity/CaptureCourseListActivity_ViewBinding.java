/*
 * Binds CaptureCourseListActivity's single RecyclerView by id, found in the decor view or in a
 * given root. unbind clears it and may run only once.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class CaptureCourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CaptureCourseListActivity target;

  @UiThread
  public CaptureCourseListActivity_ViewBinding(CaptureCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureCourseListActivity_ViewBinding(CaptureCourseListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view found is not a RecyclerView.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaptureCourseListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the field makes a repeated unbind throw at the check above.
    this.target = null;

    target.rcv = null;

    super.unbind();
  }
}
