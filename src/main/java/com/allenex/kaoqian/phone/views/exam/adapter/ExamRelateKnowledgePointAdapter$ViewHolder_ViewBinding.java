/*
 * Binds the knowledge-point TextView of ExamRelateKnowledgePointAdapter's view holder and clears
 * it on unbind.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ExamRelateKnowledgePointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamRelateKnowledgePointAdapter.ViewHolder target;

  @UiThread
  public ExamRelateKnowledgePointAdapter$ViewHolder_ViewBinding(
      ExamRelateKnowledgePointAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the layout lacks this id or the view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_relate_point_item_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRelateKnowledgePointAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw since target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
