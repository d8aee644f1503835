/*
 * Binds a CourseIntroFragment's course info text and network-error layout from the given source
 * view, and nulls both on unbind so the fragment stops holding those views.
 */
package com.allenex.kaoqian.phone.views.course.play.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class CourseIntroFragment_ViewBinding implements Unbinder {
  private CourseIntroFragment target;

  @UiThread
  public CourseIntroFragment_ViewBinding(CourseIntroFragment target, View source) {
    this.target = target;

    // Both lookups throw if their id is absent or the view has another type, naming the field in
    // the message.
    target.courseInfo = Utils.findRequiredViewAsType(source, R.id.course_info, "field 'courseInfo'", TextView.class);
    target.networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.network_error_layout, "field 'networkErrorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseInfo = null;
    target.networkErrorLayout = null;
  }
}
