/*
 * Binds the exam rank fragment's one list field to the list_exam view and clears it on unbind. A
 * second unbind throws.
 */
package com.allenex.kaoqian.phone.views.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.course.play.widget.ListViewForScrollView;

public class ExamRankFragment_ViewBinding implements Unbinder {
  private ExamRankFragment target;

  @UiThread
  public ExamRankFragment_ViewBinding(ExamRankFragment target, View source) {
    this.target = target;

    // The view at list_exam must be a ListViewForScrollView, or the cast fails with
    // IllegalStateException.
    target.listExam = Utils.findRequiredViewAsType(source, R.id.list_exam, "field 'listExam'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRankFragment target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listExam = null;
  }
}
