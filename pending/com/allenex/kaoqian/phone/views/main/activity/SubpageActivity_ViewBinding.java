/*
 * Binds a SubpageActivity's SmartTabLayout and ViewPager fields to views found by id under a root
 * view, which is the activity window's decor view in the one-argument constructor. The base
 * binding is created first and released last, and unbind clears both fields.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

public class SubpageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SubpageActivity target;

    @UiThread
    public SubpageActivity_ViewBinding(SubpageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubpageActivity_ViewBinding(SubpageActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or wrong view type throws here, and subpage_vp is then left unbound.
        target.subpage_tbl = Utils.findRequiredViewAsType(source, R.id.subpage_tbl, "field 'subpage_tbl'", SmartTabLayout.class);
        target.subpage_vp = Utils.findRequiredViewAsType(source, R.id.subpage_vp, "field 'subpage_vp'", ViewPager.class);


    }

    @Override
    public void unbind() {
        SubpageActivity target = this.target;
        // target is nulled right after this check, so only the first unbind passes it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.subpage_tbl = null;
        target.subpage_vp = null;
        super.unbind();
    }
}
