/*
 * Connects the report activity's view fields to the views in its layout by id, and clears them
 * again on unbind. The base class binds its own views first. Each lookup fails at once if a view
 * is missing or has the wrong type, and the stored target shows whether the binding is still live.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ColorArcProgressBar;

public class ExamPaperReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExamPaperReportActivity target;

  @UiThread
  public ExamPaperReportActivity_ViewBinding(ExamPaperReportActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPaperReportActivity_ViewBinding(ExamPaperReportActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_rv, "field 'recyclerView'", RecyclerView.class);
    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.exam_paper_back, "field 'imageView_back'", ImageView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_card_hint, "field 'textView_title'", TextView.class);
    target.textView_time = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_time, "field 'textView_time'", TextView.class);
    target.imageView_time = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_time_img, "field 'imageView_time'", ImageView.class);
    target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_pb, "field 'colorArcProgressBar'", ColorArcProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_body, "field 'scrollView'", LinearLayout.class);
    target.textView_score = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_score, "field 'textView_score'", TextView.class);
    target.textView_beats = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_beats, "field 'textView_beats'", TextView.class);
    target.textView_right_count = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_right_count, "field 'textView_right_count'", TextView.class);
    target.textView_wrong_count = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_wrong_count, "field 'textView_wrong_count'", TextView.class);
    target.textView_show_all_anys = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_show_all_anys, "field 'textView_show_all_anys'", TextView.class);
    target.textView_show_wrong_anys = Utils.findRequiredViewAsType(source, R.id.exam_paper_report_show_wrong_anys, "field 'textView_show_wrong_anys'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamPaperReportActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, and the fields below are set to null so the activity no longer
    // holds the views.
    this.target = null;

    target.recyclerView = null;
    target.imageView_back = null;
    target.textView_title = null;
    target.textView_time = null;
    target.imageView_time = null;
    target.colorArcProgressBar = null;
    target.scrollView = null;
    target.textView_score = null;
    target.textView_beats = null;
    target.textView_right_count = null;
    target.textView_wrong_count = null;
    target.textView_show_all_anys = null;
    target.textView_show_wrong_anys = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
