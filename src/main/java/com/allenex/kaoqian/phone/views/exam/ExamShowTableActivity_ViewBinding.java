/*
 * Links the table screen's back image and WebView fields to their layout views, and nulls both on
 * unbind.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ExamShowTableActivity_ViewBinding implements Unbinder {
  private ExamShowTableActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public ExamShowTableActivity_ViewBinding(ExamShowTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamShowTableActivity_ViewBinding(ExamShowTableActivity target, View source) {
    this.target = target;

    target.imageView_back = Utils.findRequiredViewAsType(source, R.id.exam_paper_show_table_back_img, "field 'imageView_back'", ImageView.class);
    // Each lookup fails if the id is absent or the view has another type, so both views must exist
    // in the layout.
    target.webView = Utils.findRequiredViewAsType(source, R.id.exam_paper_show_table_wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamShowTableActivity target = this.target;
    // Guards against unbinding twice: target is cleared before the fields so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_back = null;
    target.webView = null;
  }
}
