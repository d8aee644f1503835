/*
 * Binds the title TextView and the nested RecyclerView of one answer-card section row to the
 * fields of ExamPaperCardAdapter's view holder, and clears both fields again on unbind.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ExamPaperCardAdapter$ExamPaperCardViewHolder_ViewBinding implements Unbinder {
  private ExamPaperCardAdapter.ExamPaperCardViewHolder target;

  @UiThread
  public ExamPaperCardAdapter$ExamPaperCardViewHolder_ViewBinding(ExamPaperCardAdapter.ExamPaperCardViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another type, so a layout mismatch shows up at bind time.
    target.textView_type = Utils.findRequiredViewAsType(source, R.id.exam_paper_card_item_tv, "field 'textView_type'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exam_paper_card_item_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPaperCardAdapter.ExamPaperCardViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_type = null;
    target.recyclerView = null;
  }
}
