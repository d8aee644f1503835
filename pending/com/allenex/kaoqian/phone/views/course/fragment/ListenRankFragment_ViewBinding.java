/*
 * Binds the listen rank fragment's record list to the list_record view and releases it on unbind.
 * A second unbind throws.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.course.play.widget.ListViewForScrollView;

public class ListenRankFragment_ViewBinding implements Unbinder {
  private ListenRankFragment target;

  @UiThread
  public ListenRankFragment_ViewBinding(ListenRankFragment target, View source) {
    this.target = target;

    // The lookup fails with IllegalStateException if list_record is absent or is not a
    // ListViewForScrollView.
    target.listRecord = Utils.findRequiredViewAsType(source, R.id.list_record, "field 'listRecord'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind hits the already-cleared check.
    this.target = null;

    target.listRecord = null;
  }
}
