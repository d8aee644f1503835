/*
 * Binds six views from the fragment's inflated layout into its fields, and clears them again. The
 * constructor first lets the base binding run, then looks up each view by id and expected class.
 * Unbind nulls the fields before calling the base unbind. A second unbind throws
 * IllegalStateException because target was cleared on the first.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class FreeCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null marks the bindings as already released.
   */
  private FreeCourseFragment target;

  @UiThread
  public FreeCourseFragment_ViewBinding(FreeCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup here is required: if an id is absent or the view has another class, Butter
    // Knife throws, and the quoted field name appears in the message.
    target.free_course_nsv = Utils.findRequiredViewAsType(source, R.id.free_course_nsv, "field 'free_course_nsv'", NestedScrollView.class);
    target.head_more_ll = Utils.findRequiredViewAsType(source, R.id.recyclerview_head_more_ll, "field 'head_more_ll'", LinearLayout.class);
    target.head_title_tv = Utils.findRequiredViewAsType(source, R.id.recyclerview_head_title_tv, "field 'head_title_tv'", TextView.class);
    target.head_more_tv = Utils.findRequiredViewAsType(source, R.id.recyclerview_head_more_tv, "field 'head_more_tv'", TextView.class);
    target.free_course_appraise_rcv = Utils.findRequiredViewAsType(source, R.id.free_course_appraise_rcv, "field 'free_course_appraise_rcv'", RecyclerView.class);
    target.recommended_fl = Utils.findRequiredViewAsType(source, R.id.recommended_fl, "field 'recommended_fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FreeCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.free_course_nsv = null;
    target.head_more_ll = null;
    target.head_title_tv = null;
    target.head_more_tv = null;
    target.free_course_appraise_rcv = null;
    target.recommended_fl = null;

    super.unbind();
  }
}
