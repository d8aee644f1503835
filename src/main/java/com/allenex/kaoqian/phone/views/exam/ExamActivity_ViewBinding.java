/*
 * Binds the exam screen's views into fields of an ExamActivity and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * first lets BaseActivity_ViewBinding bind its own views, then assigns each of fifteen fields by
 * id. unbind nulls the same fields and then calls the superclass unbind, so it must run once,
 * after binding, and the fields must not be used afterwards.
 */
package com.allenex.kaoqian.phone.views.exam;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.widget.CommonToolbar;

public class ExamActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run, which is how a
   * second unbind is detected.
   */
  private ExamActivity target;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    // The superclass binds first, so its fields are already set when the lookups below run.
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of another class stops construction with an
    // exception, and the description string names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
    target.textView_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'textView_menu'", TextView.class);
    target.textView_continue = Utils.findRequiredViewAsType(source, R.id.exam_main_continue_tv, "field 'textView_continue'", TextView.class);
    target.imageView_arctive = Utils.findRequiredViewAsType(source, R.id.exam_amin_arctive_img, "field 'imageView_arctive'", ImageView.class);
    target.textView_arctive = Utils.findRequiredViewAsType(source, R.id.exam_amin_arctive_tv, "field 'textView_arctive'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exam_main_swip, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Ids do not follow field names: exam_main_body is the NestedScrollView while
    // exam_main_body_ll is a LinearLayout, so check the id, not the field name, when changing the
    // layout.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.exam_main_body, "field 'nestedScrollView'", NestedScrollView.class);
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.year_ddmt = Utils.findRequiredViewAsType(source, R.id.year_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    target.linearLayout_select_body = Utils.findRequiredViewAsType(source, R.id.exam_main_select_body, "field 'linearLayout_select_body'", LinearLayout.class);
    target.linearLayout_body = Utils.findRequiredViewAsType(source, R.id.exam_main_body_ll, "field 'linearLayout_body'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.exam_main_rc, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout_empty = Utils.findRequiredViewAsType(source, R.id.exam_main_empty, "field 'relativeLayout_empty'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.exam_main_body_coo, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any repeated call hits the guard above.
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on; code that
    // reads these fields after unbind sees null.
    target.toolbar = null;
    target.textView_menu = null;
    target.textView_continue = null;
    target.imageView_arctive = null;
    target.textView_arctive = null;
    target.swipeRefreshLayout = null;
    target.nestedScrollView = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.ddml = null;
    target.linearLayout_select_body = null;
    target.linearLayout_body = null;
    target.recyclerView = null;
    target.relativeLayout_empty = null;
    target.coordinatorLayout = null;

    // The superclass is unbound last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
