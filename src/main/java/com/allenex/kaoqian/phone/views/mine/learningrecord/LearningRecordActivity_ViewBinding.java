/*
 * Binds LearningRecordActivity's annotated view fields to views looked up by id under a root view.
 * unbind nulls them again. The base binding runs first when binding and last when unbinding.
 */
package com.allenex.kaoqian.phone.views.mine.learningrecord;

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

public class LearningRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LearningRecordActivity target;

  @UiThread
  public LearningRecordActivity_ViewBinding(LearningRecordActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningRecordActivity_ViewBinding(LearningRecordActivity target, View source) {
    // The base binding runs first, so fields set up there exist before these lookups.
    super(target, source);

    this.target = target;

    // Each lookup comes from Butter Knife's Utils and throws if the id is missing or the view has
    // another type. The quoted text names the field in that error.
    target.common_switch_menu = Utils.findRequiredViewAsType(source, R.id.common_switch_menu, "field 'common_switch_menu'", LinearLayout.class);
    target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
    target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
    target.type_ddmt = Utils.findRequiredViewAsType(source, R.id.type_ddmt, "field 'type_ddmt'", DropDownMenuTitle.class);
    target.type_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.type_ddmt_ll, "field 'type_ddmt_ll'", LinearLayout.class);
    target.exam_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.exam_ddmt_ll, "field 'exam_ddmt_ll'", LinearLayout.class);
    target.exam_ddmt = Utils.findRequiredViewAsType(source, R.id.exam_ddmt, "field 'exam_ddmt'", DropDownMenuTitle.class);
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.year_ddmt = Utils.findRequiredViewAsType(source, R.id.year_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
  }

  @Override
  public void unbind() {
    LearningRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a later unbind hits the check above.
    this.target = null;

    target.common_switch_menu = null;
    target.subpage_rcv = null;
    target.subpage_srl = null;
    target.type_ddmt = null;
    target.type_ddmt_ll = null;
    target.exam_ddmt_ll = null;
    target.exam_ddmt = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.ddml = null;

    // Clears the base class's bindings after this class's own fields.
    super.unbind();
  }
}
