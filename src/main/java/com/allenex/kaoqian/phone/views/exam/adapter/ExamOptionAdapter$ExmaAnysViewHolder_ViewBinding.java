/*
 * Wires the footer holder of ExamOptionAdapter to its layout. The constructor looks up each
 * required child of source by resource id, checks its type and stores it in the holder field of
 * the same name; unbind clears those fields again. ButterKnife.bind(this, view) in the holder's
 * constructor finds this class from the holder's class name plus the _ViewBinding suffix and runs
 * that constructor, so every field assigned here must exist in the holder with a compatible type.
 * The quoted text passed with each lookup names the field in the error raised when a view is
 * missing or has another type.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ExamOptionAdapter$ExmaAnysViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it stays non-null from construction until the first unbind, and it is
   * the only state this class keeps.
   */
  private ExamOptionAdapter.ExmaAnysViewHolder target;

  @UiThread
  public ExamOptionAdapter$ExmaAnysViewHolder_ViewBinding(ExamOptionAdapter.ExmaAnysViewHolder target,
      View source) {
    this.target = target;

    // The first three lookups fill the my-answer row: its container, the answer text and the
    // result icon, which setAnysVisibily and chargeAnsRightOrWrong show, hide and update.
    target.linearLayout_my_answer_body = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_my_answer_body_ll, "field 'linearLayout_my_answer_body'", LinearLayout.class);
    target.textView_my_answer = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_my_answer_tv, "field 'textView_my_answer'", TextView.class);
    target.imageView_my_answer = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_my_answer_img, "field 'imageView_my_answer'", ImageView.class);
    // Right answers have two renderings: an HtmlTextView for plain markup and a WebView for markup
    // holding tables or images. The type passed here must stay HtmlTextView because the adapter
    // calls setHtml on this field.
    target.linearLayout_right_answer_body = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_right_answer_body_ll, "field 'linearLayout_right_answer_body'", LinearLayout.class);
    target.textView_real_answer = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_right_answer_tv, "field 'textView_real_answer'", HtmlTextView.class);
    target.webView_real_answer = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_right_answer_wv, "field 'webView_real_answer'", WebView.class);
    // The ids containing unanswerable bind to the _simple fields. setBottomData and
    // setAnysVisibily use those fields for the JIANDA and ANALYSE answer strategies instead of the
    // pair above.
    target.textView_real_answer_simple = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_right_answer_unanswerable_tv, "field 'textView_real_answer_simple'", HtmlTextView.class);
    target.webView_real_answer_simple = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_right_answer_unanswerable_wv, "field 'webView_real_answer_simple'", WebView.class);
    // Analysis and solution follow the same pairing of an HtmlTextView with a WebView twin. The
    // adapter hides the text view and shows the WebView when the HTML holds tables or images.
    target.linearLayout_jiexi_body = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_jiexi_body, "field 'linearLayout_jiexi_body'", LinearLayout.class);
    target.textView_analys = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_tv, "field 'textView_analys'", HtmlTextView.class);
    target.textView_analys_hint = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_hint_tv, "field 'textView_analys_hint'", TextView.class);
    target.textView_analys_way_hint = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_way_hint, "field 'textView_analys_way_hint'", TextView.class);
    target.webView_analay = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_wv, "field 'webView_analay'", WebView.class);
    target.textView_analys_way = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_way_tv, "field 'textView_analys_way'", HtmlTextView.class);
    target.webView_analys_way = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_way_wv, "field 'webView_analys_way'", WebView.class);
    target.linearLayout_analys_way = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_way_ll, "field 'linearLayout_analys_way'", LinearLayout.class);
    target.textView_analys_video = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_video_tv, "field 'textView_analys_video'", TextView.class);
    target.linearLayout_analays_video = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_video_ll, "field 'linearLayout_analays_video'", LinearLayout.class);
    // recyclerView_knowPoint gets its adapter and layout manager in setBottomData. The container
    // bound just before it is hidden when the question has no knowledge points.
    target.linearLayout_knowPointBody = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_knowledge_ll, "field 'linearLayout_knowPointBody'", LinearLayout.class);
    target.textView_knowPoint_hint = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_pointlist_hint, "field 'textView_knowPoint_hint'", TextView.class);
    target.recyclerView_knowPoint = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_pointlist_rv, "field 'recyclerView_knowPoint'", RecyclerView.class);
    target.linearLayout_analys_body = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_analys_body, "field 'linearLayout_analys_body'", LinearLayout.class);
    // The feedback container is a click target that the holder wires through a one-second
    // throttle.
    target.linearLayout_feedBack = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_feedback, "field 'linearLayout_feedBack'", LinearLayout.class);
    // These two hint labels switch between the my-answer, no-answer, correct and correct-answer
    // strings as the answer state changes.
    target.textView_hint_my_ans = Utils.findRequiredViewAsType(source, R.id.exam_page_hint_ans_my_tv, "field 'textView_hint_my_ans'", TextView.class);
    target.textView_hint_real_ans = Utils.findRequiredViewAsType(source, R.id.exam_page_hint_ans_real_tv, "field 'textView_hint_real_ans'", TextView.class);
    // Ten statistic TextViews with numbered ids, plus the four totals bound after them.
    // freshFontSize in the adapter resizes all fourteen together.
    target.textView_statistic_1 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_1, "field 'textView_statistic_1'", TextView.class);
    target.textView_statistic_2 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_2, "field 'textView_statistic_2'", TextView.class);
    target.textView_statistic_3 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_3, "field 'textView_statistic_3'", TextView.class);
    target.textView_statistic_4 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_4, "field 'textView_statistic_4'", TextView.class);
    target.textView_statistic_5 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_5, "field 'textView_statistic_5'", TextView.class);
    target.textView_statistic_6 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_6, "field 'textView_statistic_6'", TextView.class);
    target.textView_statistic_7 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_7, "field 'textView_statistic_7'", TextView.class);
    target.textView_statistic_8 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_8, "field 'textView_statistic_8'", TextView.class);
    target.textView_statistic_9 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_9, "field 'textView_statistic_9'", TextView.class);
    target.textView_statistic_10 = Utils.findRequiredViewAsType(source, R.id.exam_paper_hint_statistic_10, "field 'textView_statistic_10'", TextView.class);
    target.textView_statistic_persenal_total = Utils.findRequiredViewAsType(source, R.id.exam_paper_statistic_persenal_total_tv, "field 'textView_statistic_persenal_total'", TextView.class);
    target.textView_statistic_persenal_wrong = Utils.findRequiredViewAsType(source, R.id.exam_paper_statistic_persenal_wrong_tv, "field 'textView_statistic_persenal_wrong'", TextView.class);
    target.textView_statistic_all_total = Utils.findRequiredViewAsType(source, R.id.exam_paper_statistic_all_total_tv, "field 'textView_statistic_all_total'", TextView.class);
    target.textView_statistic_all_wrong = Utils.findRequiredViewAsType(source, R.id.exam_paper_statistic_all_wrong_tv, "field 'textView_statistic_all_wrong'", TextView.class);
    // The note and query containers open their screens from click listeners set in the holder's
    // constructor; the three TextViews that follow only get their size from freshFontSize.
    target.linearLayout_note = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_note, "field 'linearLayout_note'", LinearLayout.class);
    target.linearLayout_query = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_query, "field 'linearLayout_query'", LinearLayout.class);
    target.textView_feedback = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_feedback_tv, "field 'textView_feedback'", TextView.class);
    target.textView_note = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_note_tv, "field 'textView_note'", TextView.class);
    target.textView_query = Utils.findRequiredViewAsType(source, R.id.exam_paper_question_normal_query_tv, "field 'textView_query'", TextView.class);
    // view_top_line is declared as a plain View, so findRequiredView is used without a type check.
    // setAnysVisibily toggles it together with the answer section.
    target.view_top_line = Utils.findRequiredView(source, R.id.exam_paper_question_anys_line, "field 'view_top_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamOptionAdapter.ExmaAnysViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the holder reachable for the nulling below after the member reference
    // is dropped.
    this.target = null;

    // Fields are nulled in the order they were bound. A field added to the constructor needs a
    // matching line here, or the holder keeps that view after unbind.
    target.linearLayout_my_answer_body = null;
    target.textView_my_answer = null;
    target.imageView_my_answer = null;
    target.linearLayout_right_answer_body = null;
    target.textView_real_answer = null;
    target.webView_real_answer = null;
    target.textView_real_answer_simple = null;
    target.webView_real_answer_simple = null;
    target.linearLayout_jiexi_body = null;
    target.textView_analys = null;
    target.textView_analys_hint = null;
    target.textView_analys_way_hint = null;
    target.webView_analay = null;
    target.textView_analys_way = null;
    target.webView_analys_way = null;
    target.linearLayout_analys_way = null;
    target.textView_analys_video = null;
    target.linearLayout_analays_video = null;
    target.linearLayout_knowPointBody = null;
    target.textView_knowPoint_hint = null;
    target.recyclerView_knowPoint = null;
    target.linearLayout_analys_body = null;
    target.linearLayout_feedBack = null;
    target.textView_hint_my_ans = null;
    target.textView_hint_real_ans = null;
    target.textView_statistic_1 = null;
    target.textView_statistic_2 = null;
    target.textView_statistic_3 = null;
    target.textView_statistic_4 = null;
    target.textView_statistic_5 = null;
    target.textView_statistic_6 = null;
    target.textView_statistic_7 = null;
    target.textView_statistic_8 = null;
    target.textView_statistic_9 = null;
    target.textView_statistic_10 = null;
    target.textView_statistic_persenal_total = null;
    target.textView_statistic_persenal_wrong = null;
    target.textView_statistic_all_total = null;
    target.textView_statistic_all_wrong = null;
    target.linearLayout_note = null;
    target.linearLayout_query = null;
    target.textView_feedback = null;
    target.textView_note = null;
    target.textView_query = null;
    target.view_top_line = null;
  }
}
