/*
 * Binds four fields of the logged-out course content fragment: an empty-state container, its image
 * and message, and a list. unbind releases them once; a second call throws.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class UnloginCourseContentFragment_ViewBinding implements Unbinder {
  private UnloginCourseContentFragment target;

  @UiThread
  public UnloginCourseContentFragment_ViewBinding(UnloginCourseContentFragment target, View source) {
    this.target = target;

    // empty_rl is cast to RelativeLayout here, while the statistics binding keeps the same id as a
    // plain View. Each layout only needs a view that fits its own cast.
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    // exp_unlogin must be a RecyclerView in this layout, though the logged-out course binding
    // reads the same id as an ExpandableListView.
    target.expUnlogin = Utils.findRequiredViewAsType(source, R.id.exp_unlogin, "field 'expUnlogin'", RecyclerView.class);
    target.appMessageTv = Utils.findRequiredViewAsType(source, R.id.app_message_tv, "field 'appMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnloginCourseContentFragment target = this.target;
    // The check makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyRl = null;
    target.imgEmpty = null;
    target.expUnlogin = null;
    target.appMessageTv = null;
  }
}
