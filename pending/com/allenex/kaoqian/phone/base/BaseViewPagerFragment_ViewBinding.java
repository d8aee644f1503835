/*
 * Binds a SmartTabLayout and a ViewPager from the inflated layout into a BaseViewPagerFragment,
 * after the parent binding sets its own fields, and clears them on unbind. The constructor needs
 * the layout already inflated, and unbind may run only once.
 */
package com.allenex.kaoqian.phone.base;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

public class BaseViewPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseViewPagerFragment target;

    @UiThread
    public BaseViewPagerFragment_ViewBinding(BaseViewPagerFragment target, View source) {
        super(target, source);
        this.target = target;

        target.base_tbl = Utils.findRequiredViewAsType(source, R.id.base_tbl, "field 'base_tbl'", SmartTabLayout.class);
        target.base_vp = Utils.findRequiredViewAsType(source, R.id.base_vp, "field 'base_vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BaseViewPagerFragment target = this.target;
        // A second call finds the target already nulled and fails here instead of clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.base_tbl = null;
        target.base_vp = null;

        super.unbind();
    }
}
