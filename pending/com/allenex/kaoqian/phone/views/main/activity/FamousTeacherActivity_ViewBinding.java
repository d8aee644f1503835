/*
 * Binds a FamousTeacherActivity's progress bar and ScrollWebView fields to views found by id under
 * a root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. The base class binding is set up first in the constructor and
 * released last in unbind.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.ScrollWebView;

public class FamousTeacherActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FamousTeacherActivity target;

    @UiThread
    public FamousTeacherActivity_ViewBinding(FamousTeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamousTeacherActivity_ViewBinding(FamousTeacherActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.base_pgb = Utils.findRequiredViewAsType(source, R.id.base_pgb, "field 'base_pgb'", ProgressBar.class);
        target.base_wbv = Utils.findRequiredViewAsType(source, R.id.base_wbv, "field 'base_wbv'",
                ScrollWebView.class);


    }

    @Override
    public void unbind() {
        FamousTeacherActivity target = this.target;
        // Because target is nulled just below, a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.base_pgb = null;
        target.base_wbv = null;
        super.unbind();
    }
}
