/*
 * Binds the fragment's goods RecyclerView after the base binding has run, and unbind nulls it
 * before delegating to the base unbind. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class RecommendedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RecommendedFragment target;

  @UiThread
  public RecommendedFragment_ViewBinding(RecommendedFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks recommended_goods_rcv or that view is not a RecyclerView.
    target.recommended_goods_rcv = Utils.findRequiredViewAsType(source, R.id.recommended_goods_rcv, "field 'recommended_goods_rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommended_goods_rcv = null;

    super.unbind();
  }
}
