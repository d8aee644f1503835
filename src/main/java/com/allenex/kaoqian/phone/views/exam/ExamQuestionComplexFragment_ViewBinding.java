/*
 * Binds each field view of ExamQuestionComplexFragment after the base class binding runs. The
 * constructor looks up every required view by id in the source view, casts it to the field's type
 * and assigns it; a missing view or wrong type fails at bind time. unbind releases them in the
 * same order.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.kaoqian.phone.widget.CustomRelativeLayout;

public class ExamQuestionComplexFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExamQuestionComplexFragment target;

  @UiThread
  public ExamQuestionComplexFragment_ViewBinding(ExamQuestionComplexFragment target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_vp, "field 'viewPager'", ViewPager.class);
    target.textView_type = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_ques_type, "field 'textView_type'", TextView.class);
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_ques_title, "field 'textView_title'", TextView.class);
    target.webView_title = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_ques_title_wv, "field 'webView_title'", WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_cr, "field 'liner'", CustomRelativeLayout.class);
    target.textView_num = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_num, "field 'textView_num'", TextView.class);
    target.textView_total = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_total, "field 'textView_total'", TextView.class);
    target.textView_fenge = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_complicate_fenge, "field 'textView_fenge'", TextView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ExamQuestionComplexFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call; the fields are then
    // nulled before the base class unbinds its own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.textView_type = null;
    target.textView_title = null;
    target.webView_title = null;
    target.liner = null;
    target.textView_num = null;
    target.textView_total = null;
    target.textView_fenge = null;
    target.sv_content = null;

    super.unbind();
  }
}
