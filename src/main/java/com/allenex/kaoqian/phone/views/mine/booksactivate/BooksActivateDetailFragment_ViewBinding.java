/*
 * Binds the detail fragment's RecyclerView and SwipeRefreshLayout from the inflated layout after
 * the base binding has run, and clears them on unbind. findRequiredViewAsType throws when an id is
 * missing or has the wrong view type, so the layout must contain subpage_rcv and subpage_srl.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class BooksActivateDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BooksActivateDetailFragment target;

  @UiThread
  public BooksActivateDetailFragment_ViewBinding(BooksActivateDetailFragment target, View source) {
    super(target, source);
    this.target = target;

    target.subpage_rcv = Utils.findRequiredViewAsType(source, R.id.subpage_rcv, "field 'subpage_rcv'", RecyclerView.class);
    target.subpage_srl = Utils.findRequiredViewAsType(source, R.id.subpage_srl, "field 'subpage_srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BooksActivateDetailFragment target = this.target;
    // unbind may run only once. A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subpage_rcv = null;
    target.subpage_srl = null;

    // This class's fields are nulled before the base class clears its own bindings.
    super.unbind();
  }
}
