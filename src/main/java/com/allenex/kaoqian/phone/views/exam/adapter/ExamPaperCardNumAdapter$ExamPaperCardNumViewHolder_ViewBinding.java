/*
 * Binds the CheckedTextView that shows one question number in the answer-card grid to
 * ExamPaperCardNumAdapter's view holder, and releases it on unbind.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ExamPaperCardNumAdapter$ExamPaperCardNumViewHolder_ViewBinding implements Unbinder {
  private ExamPaperCardNumAdapter.ExamPaperCardNumViewHolder target;

  @UiThread
  public ExamPaperCardNumAdapter$ExamPaperCardNumViewHolder_ViewBinding(
      ExamPaperCardNumAdapter.ExamPaperCardNumViewHolder target, View source) {
    this.target = target;

    // Throws with the field name in the message if the layout lacks this id or the view is not a
    // CheckedTextView.
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.exam_paper_card_num_item_ct, "field 'checkedTextView'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPaperCardNumAdapter.ExamPaperCardNumViewHolder target = this.target;
    // A repeat unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
  }
}
