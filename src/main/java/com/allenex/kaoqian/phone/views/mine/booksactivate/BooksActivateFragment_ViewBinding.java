/*
 * ButterKnife binding that looks up the fragment's five views in the inflated layout and writes
 * them into the fragment's fields, after the base class binds its own. unbind clears those fields
 * and then the base bindings, and it can run only once per binding object.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment_ViewBinding;

public class BooksActivateFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BooksActivateFragment target;

  @UiThread
  public BooksActivateFragment_ViewBinding(BooksActivateFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name shows up in that error.
    target.books_activate_fragment_root_nsv = Utils.findRequiredViewAsType(source, R.id.books_activate_fragment_root_nsv, "field 'books_activate_fragment_root_nsv'", NestedScrollView.class);
    target.books_activate_num_edt = Utils.findRequiredViewAsType(source, R.id.books_activate_num_edt, "field 'books_activate_num_edt'", EditText.class);
    target.books_activate_reture_hint_tv = Utils.findRequiredViewAsType(source, R.id.books_activate_reture_hint_tv, "field 'books_activate_reture_hint_tv'", TextView.class);
    target.books_activate_activate_btn = Utils.findRequiredViewAsType(source, R.id.books_activate_activate_btn, "field 'books_activate_activate_btn'", Button.class);
    target.books_activate_hint_tv = Utils.findRequiredViewAsType(source, R.id.books_activate_hint_tv, "field 'books_activate_hint_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BooksActivateFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment even
    // if a later step fails.
    this.target = null;

    target.books_activate_fragment_root_nsv = null;
    target.books_activate_num_edt = null;
    target.books_activate_reture_hint_tv = null;
    target.books_activate_activate_btn = null;
    target.books_activate_hint_tv = null;

    // The base unbind runs last, after this subclass's fields have been cleared.
    super.unbind();
  }
}
