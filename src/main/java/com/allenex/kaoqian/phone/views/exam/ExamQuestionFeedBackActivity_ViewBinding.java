/*
 * Binds the activity's nine view fields to views found by id under the source view, on top of
 * whatever the base binding class binds, and clears them on unbind. Each lookup throws with the
 * field name if the view is missing or has another type.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class ExamQuestionFeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExamQuestionFeedBackActivity target;

  @UiThread
  public ExamQuestionFeedBackActivity_ViewBinding(ExamQuestionFeedBackActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamQuestionFeedBackActivity_ViewBinding(ExamQuestionFeedBackActivity target, View source) {
    // The base class binds its own fields first, before the fields of this class are looked up.
    super(target, source);

    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.exam_paper_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_card_hint, "field 'textView_title'", TextView.class);
    target.textView_time = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_time, "field 'textView_time'", TextView.class);
    target.imageView_time = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_time_img, "field 'imageView_time'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.exam_question_feedback_et, "field 'editText'", EditText.class);
    target.textView_count = Utils.findRequiredViewAsType(source, R.id.exam_question_feedback_et_count, "field 'textView_count'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exam_question_feedback_rv, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.exam_question_feedback_body, "field 'scrollView'", ScrollView.class);
    target.textView_bt = Utils.findRequiredViewAsType(source, R.id.exam_question_feedbacl_bt, "field 'textView_bt'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamQuestionFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    target.imageView_back = null;
    target.textView_title = null;
    target.textView_time = null;
    target.imageView_time = null;
    target.editText = null;
    target.textView_count = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.textView_bt = null;

    // Base fields are cleared last, the reverse of the constructor, where the base binds first.
    super.unbind();
  }
}
