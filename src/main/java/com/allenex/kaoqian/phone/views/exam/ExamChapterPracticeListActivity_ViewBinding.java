/*
 * Binds the toolbar, RecyclerView and SwipeRefreshLayout of ExamChapterPracticeListActivity by id
 * after BaseActivity_ViewBinding binds its own views. unbind nulls them before unbinding the
 * superclass. The one-argument form searches the window's decor view. emptyViewLayout is not bound
 * here.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.CommonToolbar;

public class ExamChapterPracticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExamChapterPracticeListActivity target;

  @UiThread
  public ExamChapterPracticeListActivity_ViewBinding(ExamChapterPracticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamChapterPracticeListActivity_ViewBinding(ExamChapterPracticeListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exam_chapter_practice_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exam_chapter_sw, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExamChapterPracticeListActivity target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
