/*
 * Binds the row holder's checkBox field to the view with id exam_question_feedback_item_cb inside
 * the row, and clears it again on unbind. The holder's constructor triggers this binding through
 * ButterKnife.bind.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ExamQuestionFeedBackActivity$ExamFeedBackAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamQuestionFeedBackActivity.ExamFeedBackAdapter.ViewHolder target;

  @UiThread
  public ExamQuestionFeedBackActivity$ExamFeedBackAdapter$ViewHolder_ViewBinding(ExamQuestionFeedBackActivity.ExamFeedBackAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name in the message if the row has no such view or the view is not a
    // CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.exam_question_feedback_item_cb, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamQuestionFeedBackActivity.ExamFeedBackAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
