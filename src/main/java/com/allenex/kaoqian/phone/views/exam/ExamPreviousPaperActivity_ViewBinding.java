/*
 * Looks up the toolbar, the recycler view and the swipe layout by id and stores them in the
 * activity's fields, then clears those fields on unbind. The one-argument constructor searches the
 * window's decor view.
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

public class ExamPreviousPaperActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExamPreviousPaperActivity target;

  @UiThread
  public ExamPreviousPaperActivity_ViewBinding(ExamPreviousPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamPreviousPaperActivity_ViewBinding(ExamPreviousPaperActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exam_previous_paper_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exam_previous_paper_sw, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExamPreviousPaperActivity target = this.target;
    // A second unbind throws; the fields are nulled before the base class unbinds its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
