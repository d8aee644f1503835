/*
 * Binds the exam record fragment's list field to the list_exam view and nulls it on unbind.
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

public class ExamRecordFragment_ViewBinding implements Unbinder {
  private ExamRecordFragment target;

  @UiThread
  public ExamRecordFragment_ViewBinding(ExamRecordFragment target, View source) {
    this.target = target;

    // The same id as in the exam rank binding, so each layout must place a ListViewForScrollView
    // at list_exam.
    target.listExam = Utils.findRequiredViewAsType(source, R.id.list_exam, "field 'listExam'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRecordFragment target = this.target;
    // The null check is what turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listExam = null;
  }
}
