/*
 * Binds the image-browser ViewPager of ShowImageFromWebActivity in the ButterKnife style: the
 * constructor runs the base binding, then finds the view by id under the source view, and unbind
 * clears the field before handing on to the base unbind.
 */
package com.allenex.kaoqian.phone.views.mall.detail.webImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

public class ShowImageFromWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShowImageFromWebActivity target;

    @UiThread
    public ShowImageFromWebActivity_ViewBinding(ShowImageFromWebActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's layout
        // can be reached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowImageFromWebActivity_ViewBinding(ShowImageFromWebActivity target, View source) {
        super(target, source);

        this.target = target;

        target.vpImageBrowser = Utils.findRequiredViewAsType(source, R.id.vp_image_browser, "field 'vpImageBrowser'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShowImageFromWebActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImageBrowser = null;

        super.unbind();
    }
}
