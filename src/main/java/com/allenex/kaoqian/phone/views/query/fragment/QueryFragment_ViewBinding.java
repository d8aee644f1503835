package com.allenex.kaoqian.phone.views.query.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class QueryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private QueryFragment target;

  @UiThread
  public QueryFragment_ViewBinding(QueryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups: a layout lacking either id fails here instead of leaving a null field.
    target.base_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'base_rcv'", RecyclerView.class);
    target.base_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'base_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QueryFragment target = this.target;
    // Unbinding is one-shot. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a repeated unbind hits the check above.
    this.target = null;

    target.base_rcv = null;
    target.base_srl = null;

    super.unbind();
  }
}
