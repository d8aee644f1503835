/*
 * Links the practice-type row holder's badge text, name text and lock icon to their views in the
 * row, and nulls them on unbind.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class ExamMainPracticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamMainPracticeAdapter.ViewHolder target;

  /**
   * source is the inflated row view. Each lookup fails if its id is missing or has the wrong type.
   */
  @UiThread
  public ExamMainPracticeAdapter$ViewHolder_ViewBinding(ExamMainPracticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView_flag = Utils.findRequiredViewAsType(source, R.id.exam_main_practice_item_falg_tv, "field 'textView_flag'", TextView.class);
    target.textView_name = Utils.findRequiredViewAsType(source, R.id.exam_main_practice_item_name_tv, "field 'textView_name'", TextView.class);
    target.imageView_lock = Utils.findRequiredViewAsType(source, R.id.exam_main_practice_item_lock_img, "field 'imageView_lock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMainPracticeAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so a repeated call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_flag = null;
    target.textView_name = null;
    target.imageView_lock = null;
  }
}
