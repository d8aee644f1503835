/*
 * Binds the header holder of ExamOptionAdapter to its layout. The constructor fetches seven
 * required views by id, type-checks them and assigns them to the holder's fields, and unbind nulls
 * them, throwing if called twice.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ExamOptionAdapter$ExmaHeaderViewHolder_ViewBinding implements Unbinder {
  private ExamOptionAdapter.ExmaHeaderViewHolder target;

  @UiThread
  public ExamOptionAdapter$ExmaHeaderViewHolder_ViewBinding(ExamOptionAdapter.ExmaHeaderViewHolder target,
      View source) {
    this.target = target;

    // These lookups run inside ButterKnife.bind, which the holder calls before reading any field,
    // so a missing id fails before any header text is set.
    target.textView_descrip = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_descrip_tv, "field 'textView_descrip'", TextView.class);
    target.textView_num = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_num_tv, "field 'textView_num'", TextView.class);
    target.textView_total = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_totalnum_tv, "field 'textView_total'", TextView.class);
    // The title has two renderings, an HtmlTextView and a WebView. The holder picks one by whether
    // the title holds tables or images, so both ids must exist in the layout.
    target.textView_title = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_title_tv, "field 'textView_title'", HtmlTextView.class);
    target.textView_num_fenge = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_fenge_tv, "field 'textView_num_fenge'", TextView.class);
    target.linearLayout_jianda_hint = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_jianda_hint_ll, "field 'linearLayout_jianda_hint'", LinearLayout.class);
    target.webView_title = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_title_wv, "field 'webView_title'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamOptionAdapter.ExmaHeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_descrip = null;
    target.textView_num = null;
    target.textView_total = null;
    target.textView_title = null;
    target.textView_num_fenge = null;
    target.linearLayout_jianda_hint = null;
    target.webView_title = null;
  }
}
