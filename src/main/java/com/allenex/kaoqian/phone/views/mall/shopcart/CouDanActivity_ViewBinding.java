/*
 * Binds CouDanActivity's RecyclerView field by id, on top of the base class bindings. The
 * one-argument constructor looks views up in the window's decor view. The id lookup is required
 * and fails if the view is missing. unbind can run once: it drops the target, nulls the field,
 * then lets the base class clear its own bindings.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class CouDanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CouDanActivity target;

  @UiThread
  public CouDanActivity_ViewBinding(CouDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouDanActivity_ViewBinding(CouDanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mallCartCoudanRecycler = Utils.findRequiredViewAsType(source, R.id.mall_cart_coudan_recycler, "field 'mallCartCoudanRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallCartCoudanRecycler = null;

    super.unbind();
  }
}
