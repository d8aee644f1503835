/*
 * Binds the record fragment's two radio buttons and its view pager to views in its layout. unbind
 * nulls all three fields once and throws if called again.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // rb_listen_record and rb_exam_record must both be RadioButtons, or binding fails with
    // IllegalStateException.
    target.rbListenRecord = Utils.findRequiredViewAsType(source, R.id.rb_listen_record, "field 'rbListenRecord'", RadioButton.class);
    target.rbExamRecord = Utils.findRequiredViewAsType(source, R.id.rb_exam_record, "field 'rbExamRecord'", RadioButton.class);
    // record_vp is cast to the support-library ViewPager, so the layout must use that class.
    target.recordVp = Utils.findRequiredViewAsType(source, R.id.record_vp, "field 'recordVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // Only the first unbind passes this check, because it nulls target right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbListenRecord = null;
    target.rbExamRecord = null;
    target.recordVp = null;
  }
}
