/*
 * Binds the option-row holder of ExamOptionAdapter to its layout. It assigns the four required
 * views by id with a type check, and unbind clears them once, throwing on a second call.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ExamOptionAdapter$ExmaOptionViewHolder_ViewBinding implements Unbinder {
  private ExamOptionAdapter.ExmaOptionViewHolder target;

  @UiThread
  public ExamOptionAdapter$ExmaOptionViewHolder_ViewBinding(ExamOptionAdapter.ExmaOptionViewHolder target,
      View source) {
    this.target = target;

    target.linearLayout_body = Utils.findRequiredViewAsType(source, R.id.exam_option_item_body_ll, "field 'linearLayout_body'", LinearLayout.class);
    // checkedTextView must be a CheckedTextView because onBindViewHolder calls setChecked on it,
    // and textView_content must be an HtmlTextView for setHtml.
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.exam_option_item_img, "field 'checkedTextView'", CheckedTextView.class);
    target.textView_content = Utils.findRequiredViewAsType(source, R.id.exam_option_item_tv, "field 'textView_content'", HtmlTextView.class);
    // webView_content is the alternative to textView_content for descriptions holding tables or
    // images.
    target.webView_content = Utils.findRequiredViewAsType(source, R.id.exam_option_item_wv, "field 'webView_content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamOptionAdapter.ExmaOptionViewHolder target = this.target;
    // A null target marks bindings already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_body = null;
    target.checkedTextView = null;
    target.textView_content = null;
    target.webView_content = null;
  }
}
