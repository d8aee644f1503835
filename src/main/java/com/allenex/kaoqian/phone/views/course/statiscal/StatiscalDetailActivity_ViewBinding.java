/*
 * Binds each view field of StatiscalDetailActivity to its id in the layout, and unbind clears them
 * again. The base class binds its own fields first through super. unbind nulls this class's fields
 * before calling super.unbind, so both levels are released.
 */
package com.allenex.kaoqian.phone.views.course.statiscal;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.lib.view.droup.down.menu.DropDownMenuLayout;
import com.allenex.lib.view.droup.down.menu.DropDownMenuTitle;
import com.allenex.kaoqian.phone.widget.MyQulineView;

public class StatiscalDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StatiscalDetailActivity target;

  @UiThread
  public StatiscalDetailActivity_ViewBinding(StatiscalDetailActivity target) {
    // With no source given, the window's decor view is the root searched for every id, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatiscalDetailActivity_ViewBinding(StatiscalDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or belongs to a view
    // of another type, so a layout mismatch fails here rather than at first use.
    target.titleMenuView = Utils.findRequiredViewAsType(source, R.id.titleMenuView, "field 'titleMenuView'", DropDownMenuTitle.class);
    target.menu_layout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menu_layout'", DropDownMenuLayout.class);
    target.week_or_month_rg = Utils.findRequiredViewAsType(source, R.id.week_or_month_rg, "field 'week_or_month_rg'", RadioGroup.class);
    target.week_rb = Utils.findRequiredViewAsType(source, R.id.week_rb, "field 'week_rb'", RadioButton.class);
    target.month_rb = Utils.findRequiredViewAsType(source, R.id.month_rb, "field 'month_rb'", RadioButton.class);
    target.description_tv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
    target.unit_tv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unit_tv'", TextView.class);
    target.qulineView = Utils.findRequiredViewAsType(source, R.id.qulineView, "field 'qulineView'", MyQulineView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    StatiscalDetailActivity target = this.target;
    // Clearing target makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released with the activity; any access
    // afterwards sees null.
    target.titleMenuView = null;
    target.menu_layout = null;
    target.week_or_month_rg = null;
    target.week_rb = null;
    target.month_rb = null;
    target.description_tv = null;
    target.total_tv = null;
    target.unit_tv = null;
    target.qulineView = null;
    target.recyclerView = null;
    target.scroll_view = null;

    super.unbind();
  }
}
