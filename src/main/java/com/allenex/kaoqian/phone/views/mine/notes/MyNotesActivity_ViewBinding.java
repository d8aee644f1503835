/*
 * Binds MyNotesActivity's view fields to views found by id under a root view and clears them again
 * in unbind. The base class binds its own fields first in the constructor, and releases them last
 * in unbind. Between the two calls, the bound fields are what initMenu, the reset methods and the
 * refresh handlers work on.
 */
package com.allenex.kaoqian.phone.views.mine.notes;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;

public class MyNotesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyNotesActivity target;

  @UiThread
  public MyNotesActivity_ViewBinding(MyNotesActivity target) {
    // When no root is given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNotesActivity_ViewBinding(MyNotesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required: a missing view, or one of the wrong type, throws, and the quoted
    // field name identifies the field in the error.
    target.common_switch_menu = Utils.findRequiredViewAsType(source, R.id.common_switch_menu, "field 'common_switch_menu'", LinearLayout.class);
    target.type_ddmt = Utils.findRequiredViewAsType(source, R.id.type_ddmt, "field 'type_ddmt'", DropDownMenuTitle.class);
    target.exam_ddmt = Utils.findRequiredViewAsType(source, R.id.exam_ddmt, "field 'exam_ddmt'", DropDownMenuTitle.class);
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.year_ddmt = Utils.findRequiredViewAsType(source, R.id.year_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
    target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
    target.type_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.type_ddmt_ll, "field 'type_ddmt_ll'", LinearLayout.class);
    target.exam_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.exam_ddmt_ll, "field 'exam_ddmt_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyNotesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind call hits
    // the check above.
    this.target = null;

    target.common_switch_menu = null;
    target.type_ddmt = null;
    target.exam_ddmt = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.ddml = null;
    target.subpage_rcv = null;
    target.subpage_srl = null;
    target.type_ddmt_ll = null;
    target.exam_ddmt_ll = null;

    // The base bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
