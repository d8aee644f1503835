package com.allenex.kaoqian.phone.views.query.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.views.query.view.MaterialSearchView;

/**
 * Only fields are bound here, with no click handlers, so unbind has no listeners to detach.
 */
public class QuerySearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuerySearchActivity target;


  @UiThread
  public QuerySearchActivity_ViewBinding(QuerySearchActivity target) {
    // Binding against the decor view makes the lookups cover the whole window, including the
    // toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuerySearchActivity_ViewBinding(QuerySearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.search_toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'search_toolbar'", Toolbar.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", MaterialSearchView.class);
    target.querysearch_rv = Utils.findRequiredViewAsType(source, R.id.querysearch_rv, "field 'querysearch_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuerySearchActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_toolbar = null;
    target.search_view = null;
    target.querysearch_rv = null;

    super.unbind();
  }
}
