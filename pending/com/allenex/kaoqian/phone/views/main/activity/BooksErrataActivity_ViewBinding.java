/*
 * Binds BooksErrataActivity's views to the activity's fields by resource id: a switch menu
 * container, three drop-down menu titles, the drop-down layout, a RecyclerView and a
 * SwipeRefreshLayout. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. unbind nulls each field, then lets the base binding
 * clear its own fields, and throws if called twice.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuLayout;
import com.allenex.kaoqian.phone.views.mall.view.DropDownMenuTitle;

public class BooksErrataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BooksErrataActivity target;

  @UiThread
  public BooksErrataActivity_ViewBinding(BooksErrataActivity target) {
    // Searching the decor view needs the activity's content view to be set already; otherwise
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooksErrataActivity_ViewBinding(BooksErrataActivity target, View source) {
    // The base binding runs first and binds the fields declared in the base activity.
    super(target, source);

    this.target = target;

    target.common_switch_menu = Utils.findRequiredViewAsType(source, R.id.common_switch_menu, "field 'common_switch_menu'", LinearLayout.class);
    target.subject_ddmt_ll = Utils.findRequiredViewAsType(source, R.id.exam_ddmt_ll, "field 'subject_ddmt_ll'", LinearLayout.class);
    target.subject_ddmt = Utils.findRequiredViewAsType(source, R.id.exam_ddmt, "field 'subject_ddmt'", DropDownMenuTitle.class);
    target.year_ddmt = Utils.findRequiredViewAsType(source, R.id.subject_ddmt, "field 'year_ddmt'", DropDownMenuTitle.class);
    target.book_ddmt = Utils.findRequiredViewAsType(source, R.id.year_ddmt, "field 'book_ddmt'", DropDownMenuTitle.class);
    target.ddml = Utils.findRequiredViewAsType(source, R.id.ddml, "field 'ddml'", DropDownMenuLayout.class);
    target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
    target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BooksErrataActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a repeated unbind fail at the null check above.
    this.target = null;

    target.common_switch_menu = null;
    target.subject_ddmt_ll = null;
    target.subject_ddmt = null;
    target.year_ddmt = null;
    target.book_ddmt = null;
    target.ddml = null;
    target.subpage_rcv = null;
    target.subpage_srl = null;

    super.unbind();
  }
}
