/*
 * Binds the logged-out course fragment's expandable list and its empty-state views. unbind nulls
 * the four fields once and throws on a second call.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class UnloginCourseFragment_ViewBinding implements Unbinder {
  private UnloginCourseFragment target;

  @UiThread
  public UnloginCourseFragment_ViewBinding(UnloginCourseFragment target, View source) {
    this.target = target;

    // The field name differs from the id: recycUnlogin comes from exp_unlogin and must be an
    // ExpandableListView, unlike the RecyclerView the content fragment expects there.
    target.recycUnlogin = Utils.findRequiredViewAsType(source, R.id.exp_unlogin, "field 'recycUnlogin'", ExpandableListView.class);
    // The empty-state trio uses the same ids and types as in the content fragment binding.
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", RelativeLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.appMessageTv = Utils.findRequiredViewAsType(source, R.id.app_message_tv, "field 'appMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnloginCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target becomes null here, so the already-cleared check catches any later unbind.
    this.target = null;

    target.recycUnlogin = null;
    target.emptyRl = null;
    target.imgEmpty = null;
    target.appMessageTv = null;
  }
}
