/*
 * Binds the two views of ErrorsStatisticActivity. The constructor lets the base binding handle its
 * own fields, then looks up the RecyclerView and SwipeRefreshLayout in the source view. unbind
 * clears both fields and then calls the base unbind.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class ErrorsStatisticActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ErrorsStatisticActivity target;

  @UiThread
  public ErrorsStatisticActivity_ViewBinding(ErrorsStatisticActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorsStatisticActivity_ViewBinding(ErrorsStatisticActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
    target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ErrorsStatisticActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subpage_rcv = null;
    target.subpage_srl = null;

    super.unbind();
  }
}
