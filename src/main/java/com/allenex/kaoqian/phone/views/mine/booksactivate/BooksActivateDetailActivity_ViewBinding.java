/*
 * Binds the four views of BooksActivateDetailActivity by id into its fields, after the base class
 * binds its own. unbind nulls them and then releases the base bindings, and it may run only once
 * per binding.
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

public class BooksActivateDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BooksActivateDetailActivity target;

    @UiThread
    public BooksActivateDetailActivity_ViewBinding(BooksActivateDetailActivity target) {
        // The decor view is used as the search root when none is passed, so the content view must
        // already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BooksActivateDetailActivity_ViewBinding(BooksActivateDetailActivity target, View source) {
        // Base fields are bound first, and unbind releases them only after this class's fields are
        // cleared.
        super(target, source);

        this.target = target;

        // Fails with the quoted field description if the id is missing from the layout or has a
        // different view type.
        target.books_activate_tbl_fl = Utils.findRequiredViewAsType(source, R.id.books_activate_tbl_fl, "field 'books_activate_tbl_fl'", FrameLayout.class);
        target.books_activate_tbl = Utils.findRequiredViewAsType(source, R.id.books_activate_tbl, "field 'books_activate_tbl'", SmartTabLayout.class);
        target.books_activate_vp = Utils.findRequiredViewAsType(source, R.id.books_activate_vp, "field 'books_activate_vp'", ViewPager.class);
        target.books_activate_cl = Utils.findRequiredViewAsType(source, R.id.books_activate_cl, "field 'books_activate_cl'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        BooksActivateDetailActivity target = this.target;
        // Calling unbind twice throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated call hit the guard above.
        this.target = null;

        target.books_activate_tbl_fl = null;
        target.books_activate_tbl = null;
        target.books_activate_vp = null;
        target.books_activate_cl = null;

        super.unbind();
    }
}
