/*
 * Binds the study record fragment's list field to the list_exam view and clears it on unbind.
 * Calling unbind twice throws.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.course.play.widget.ListViewForScrollView;

public class StudyRecordFragment_ViewBinding implements Unbinder {
  private StudyRecordFragment target;

  @UiThread
  public StudyRecordFragment_ViewBinding(StudyRecordFragment target, View source) {
    this.target = target;

    // list_exam must be a ListViewForScrollView in this fragment's layout too, or binding fails
    // with IllegalStateException.
    target.listExam = Utils.findRequiredViewAsType(source, R.id.list_exam, "field 'listExam'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyRecordFragment target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listExam = null;
  }
}
