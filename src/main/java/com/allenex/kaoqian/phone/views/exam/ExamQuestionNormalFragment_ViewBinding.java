/*
 * Connects the fragment's option RecyclerView field to its layout view on top of the base fragment
 * binding, and clears it again on unbind.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class ExamQuestionNormalFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExamQuestionNormalFragment target;

  @UiThread
  public ExamQuestionNormalFragment_ViewBinding(ExamQuestionNormalFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view is not a
    // RecyclerView.
    target.noScrollListview = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_option_lv, "field 'noScrollListview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamQuestionNormalFragment target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noScrollListview = null;

    // The base binding is released only after this class's own field.
    super.unbind();
  }
}
