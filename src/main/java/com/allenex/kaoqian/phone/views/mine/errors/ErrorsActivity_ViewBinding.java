/*
 * Connects ErrorsActivity's view fields to views in its layout and clears them again. The
 * constructor runs the base binding first, then looks up each required view by id under source and
 * checks its type. unbind clears the same fields before the base unbind, and it can run only once.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;

public class ErrorsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ErrorsActivity target;

  @UiThread
  public ErrorsActivity_ViewBinding(ErrorsActivity target) {
    // Without an explicit root view, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorsActivity_ViewBinding(ErrorsActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or a view of another type, makes findRequiredViewAsType throw with the field
    // named in its message.
    target.common_switch_menu = Utils.findRequiredViewAsType(source, R.id.common_switch_menu, "field 'common_switch_menu'", LinearLayout.class);
    target.exam_ddmt = Utils.findRequiredViewAsType(source, R.id.exam_ddmt, "field 'exam_ddmt'", DropDownMenuTitle.class);
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    target.errors_number_tv = Utils.findRequiredViewAsType(source, R.id.errors_number_tv, "field 'errors_number_tv'", TextView.class);
    target.errors_redo_fl = Utils.findRequiredViewAsType(source, R.id.errors_redo_fl, "field 'errors_redo_fl'", FrameLayout.class);
    target.errors_statistics_fl = Utils.findRequiredViewAsType(source, R.id.errors_statistics_fl, "field 'errors_statistics_fl'", FrameLayout.class);
    target.errors_srl = Utils.findRequiredViewAsType(source, R.id.errors_srl, "field 'errors_srl'", SwipeRefreshLayout.class);
    target.year_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.year_ddmt_ll, "field 'year_ddmt_ll'", LinearLayout.class);
    target.exam_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.exam_ddmt_ll, "field 'exam_ddmt_ll'", LinearLayout.class);
    target.errors_rcv = Utils.findRequiredViewAsType(source, R.id.errors_rcv, "field 'errors_rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ErrorsActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_switch_menu = null;
    target.exam_ddmt = null;
    target.subject_ddmt = null;
    target.ddml = null;
    target.errors_number_tv = null;
    target.errors_redo_fl = null;
    target.errors_statistics_fl = null;
    target.errors_srl = null;
    target.year_ddmt_ll = null;
    target.exam_ddmt_ll = null;
    target.errors_rcv = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
