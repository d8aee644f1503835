/*
 * Binds three views of a CourseHandOutFragment's layout (an image, a message text and a
 * network-error layout) to its fields, and clears them on unbind. Unlike the comment binding there
 * is no base binding here, so nothing else is bound or released by this object.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class CourseHandOutFragment_ViewBinding implements Unbinder {
  private CourseHandOutFragment target;

  @UiThread
  public CourseHandOutFragment_ViewBinding(CourseHandOutFragment target, View source) {
    this.target = target;

    target.appViewIv = Utils.findRequiredViewAsType(source, R.id.app_view_iv, "field 'appViewIv'", ImageView.class);
    target.appMessageTv = Utils.findRequiredViewAsType(source, R.id.app_message_tv, "field 'appMessageTv'", TextView.class);
    target.networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.network_error_layout, "field 'networkErrorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHandOutFragment target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appViewIv = null;
    target.appMessageTv = null;
    target.networkErrorLayout = null;
  }
}
