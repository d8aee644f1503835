/*
 * Binds BooksErrataDetailActivity's title, book and time text views and its two WebViews by
 * resource id, and throws if any view is missing or has another type. Binding can start from the
 * activity's decor view or from a given root. unbind nulls the five fields, then defers to the
 * base binding, and refuses a second call.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class BooksErrataDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BooksErrataDetailActivity target;

  @UiThread
  public BooksErrataDetailActivity_ViewBinding(BooksErrataDetailActivity target) {
    // Delegates to the two-argument constructor, with the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BooksErrataDetailActivity_ViewBinding(BooksErrataDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.errata_detail_title_tv = Utils.findRequiredViewAsType(source, R.id.errata_detail_title_tv, "field 'errata_detail_title_tv'", TextView.class);
    target.errata_detail_books_tv = Utils.findRequiredViewAsType(source, R.id.errata_detail_books_tv, "field 'errata_detail_books_tv'", TextView.class);
    target.errata_detail_time_tv = Utils.findRequiredViewAsType(source, R.id.errata_detail_time_tv, "field 'errata_detail_time_tv'", TextView.class);
    target.errata_detail_source_wbv = Utils.findRequiredViewAsType(source, R.id.errata_detail_source_wbv, "field 'errata_detail_source_wbv'", WebView.class);
    target.errata_detail_target_wbv = Utils.findRequiredViewAsType(source, R.id.errata_detail_target_wbv, "field 'errata_detail_target_wbv'", WebView.class);
  }

  @Override
  public void unbind() {
    BooksErrataDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, a second unbind finds target null and throws.
    this.target = null;

    target.errata_detail_title_tv = null;
    target.errata_detail_books_tv = null;
    target.errata_detail_time_tv = null;
    target.errata_detail_source_wbv = null;
    target.errata_detail_target_wbv = null;

    super.unbind();
  }
}
