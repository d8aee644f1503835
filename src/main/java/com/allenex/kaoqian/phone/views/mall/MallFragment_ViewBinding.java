/*
 * Binds MallFragment's views to its fields. The constructor lets the base binding run first, then
 * finds each view by id in the source view and stores it in the matching field of the fragment;
 * lookups throw if a required id is missing or the view has the wrong type. unbind reverses this,
 * nulling the same fields before handing on to the base class, and can succeed only once per
 * binding.
 */
package com.allenex.kaoqian.phone.views.mall;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;

public class MallFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; null here marks a binding that has already been cleared.
   */
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    super(target, source);
    this.target = target;

    target.examLayout = Utils.findRequiredViewAsType(source, R.id.exam_layout, "field 'examLayout'", DropDownMenuTitle.class);
    target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", DropDownMenuTitle.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", DropDownMenuTitle.class);
    target.tabMenuView = Utils.findRequiredViewAsType(source, R.id.tabMenuView, "field 'tabMenuView'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mallMenuLayout = Utils.findRequiredViewAsType(source, R.id.mall_menu_layout, "field 'mallMenuLayout'", DropDownMenuLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind on the same binding ends here with an exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step fails the binding counts as
    // released.
    this.target = null;

    target.examLayout = null;
    target.subjectLayout = null;
    target.typeLayout = null;
    target.tabMenuView = null;
    target.status_bar_fix = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.mallMenuLayout = null;
    target.appbar_layout = null;

    // Runs last, so the base class releases its own bindings after this class's fields are
    // cleared.
    super.unbind();
  }
}
