/*
 * Binds the four views of BooksActivateActivity by id from a root view into the activity's fields,
 * after the base class binds its own. unbind reverses this in the opposite order, and the binding
 * can be cleared only once.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

public class BooksActivateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BooksActivateActivity target;

    @UiThread
    public BooksActivateActivity_ViewBinding(BooksActivateActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BooksActivateActivity_ViewBinding(BooksActivateActivity target, View source) {
        // The base class binds its fields first, and unbind releases them last.
        super(target, source);

        this.target = target;

        // A missing view or one of the wrong type fails here, with the quoted field description in
        // the error.
        target.books_activate_tbl_fl = Utils.findRequiredViewAsType(source, R.id.books_activate_tbl_fl, "field 'books_activate_tbl_fl'", FrameLayout.class);
        target.books_activate_tbl = Utils.findRequiredViewAsType(source, R.id.books_activate_tbl, "field 'books_activate_tbl'", SmartTabLayout.class);
        target.books_activate_vp = Utils.findRequiredViewAsType(source, R.id.books_activate_vp, "field 'books_activate_vp'", ViewPager.class);
        target.books_activate_cl = Utils.findRequiredViewAsType(source, R.id.books_activate_cl, "field 'books_activate_cl'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        BooksActivateActivity target = this.target;
        // A second unbind call is rejected rather than running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so any later call takes
        // the guard path above.
        this.target = null;

        target.books_activate_tbl_fl = null;
        target.books_activate_tbl = null;
        target.books_activate_vp = null;
        target.books_activate_cl = null;

        super.unbind();
    }
}
