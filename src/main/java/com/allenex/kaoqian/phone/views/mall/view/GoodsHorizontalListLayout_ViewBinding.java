/*
 * Binds a GoodsHorizontalListLayout's recycler and text fields from a view tree and routes clicks
 * on the text view to the layout's onViewClicked. unbind undoes both.
 */
package com.allenex.kaoqian.phone.views.mall.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class GoodsHorizontalListLayout_ViewBinding implements Unbinder {
  private GoodsHorizontalListLayout target;

  private View horizontalTvView;

  @UiThread
  public GoodsHorizontalListLayout_ViewBinding(GoodsHorizontalListLayout target) {
    // The layout is itself the view tree that is searched, so its children must already be present
    // when this runs.
    this(target, target);
  }

  @UiThread
  public GoodsHorizontalListLayout_ViewBinding(final GoodsHorizontalListLayout target, View source) {
    this.target = target;

      target.horizontalRecycler = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler, "field 'horizontalRecycler'", RecyclerView.class);
      View view;
      view = Utils.findRequiredView(source, R.id.horizontal_tv, "field 'horizontalTv' and method 'onViewClicked'");
      target.horizontalTv = Utils.castView(view, R.id.horizontal_tv, "field 'horizontalTv'", TextView.class);
      // The clicked view is kept separately so that unbind can detach its listener after the field
      // on the layout has been nulled.
      horizontalTvView = view;
      // The debouncing listener drops a click that follows too soon after another, so rapid taps
      // reach onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onViewClicked();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHorizontalListLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalRecycler = null;
    target.horizontalTv = null;

    // Clearing the listener means a later click can no longer call onViewClicked on an unbound
    // layout.
    horizontalTvView.setOnClickListener(null);
    horizontalTvView = null;
  }
}
