/*
 * Connects the annotated view fields of CollectActivity to views found under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root. The two-argument constructor lets the base binding attach its own views first, then looks
 * up each field by id and expected type.
 */
package com.allenex.kaoqian.phone.views.mine.collect;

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

public class CollectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.common_switch_menu = Utils.findRequiredViewAsType(source, R.id.common_switch_menu, "field 'common_switch_menu'", LinearLayout.class);
    target.type_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.type_ddmt_ll, "field 'type_ddmt_ll'", LinearLayout.class);
    target.exam_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.exam_ddmt_ll, "field 'exam_ddmt_ll'", LinearLayout.class);
    target.type_ddmt = Utils.findRequiredViewAsType(source, R.id.type_ddmt, "field 'type_ddmt'", DropDownMenuTitle.class);
    target.exam_ddmt = Utils.findRequiredViewAsType(source, R.id.exam_ddmt, "field 'exam_ddmt'", DropDownMenuTitle.class);
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.year_ddmt = Utils.findRequiredViewAsType(source, R.id.year_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
    target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    // A second unbind is an error: target is cleared here first, so any later call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. The base class then clears
    // its own bindings.
    target.common_switch_menu = null;
    target.type_ddmt_ll = null;
    target.exam_ddmt_ll = null;
    target.type_ddmt = null;
    target.exam_ddmt = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.ddml = null;
    target.subpage_rcv = null;
    target.subpage_srl = null;

    super.unbind();
  }
}
