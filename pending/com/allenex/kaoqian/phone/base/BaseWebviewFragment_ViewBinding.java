/*
 * Looks up the WebView and ProgressBar in the inflated layout and stores them in a
 * BaseWebviewFragment. Unbind nulls them before the parent binding clears its own fields.
 */
package com.allenex.kaoqian.phone.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;

public class BaseWebviewFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseWebviewFragment target;

    @UiThread
    public BaseWebviewFragment_ViewBinding(BaseWebviewFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required, so a layout lacking either id, or holding a view of another
        // type, fails at bind time.
        target.base_wbv = Utils.findRequiredViewAsType(source, R.id.base_wbv, "field 'base_wbv'", WebView.class);
        target.base_pgb = Utils.findRequiredViewAsType(source, R.id.base_pgb, "field 'base_pgb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BaseWebviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.base_wbv = null;
        target.base_pgb = null;

        super.unbind();
    }
}
