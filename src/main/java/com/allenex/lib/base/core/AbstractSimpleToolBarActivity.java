/*
 * Gives subclasses a fixed page frame. A parent layout holds the toolbar and a multi-status
 * container, and the subclass layout is placed inside that container. The base status activity can
 * then switch the content between loading, empty, error and normal states.
 */
package com.allenex.lib.base.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.allenex.lib.base.R;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

public abstract class AbstractSimpleToolBarActivity extends BaseToolBarStatusActivity {
    @Override
    protected View getLayoutView(int layoutId) {
        LayoutInflater inflate = getLayoutInflater();
        View parent = inflate.inflate(R.layout.lib_base_tool_bar_status_parent, null, false);
        // Setting the toolbar here, during BaseActivity.onCreate, lets
        // BaseToolBarActivity.onCreate install it as the support action bar right after super
        // returns.
        mToolbar = parent.findViewById(R.id.toolbar);
        View main = inflate.inflate(getLayoutRes(), null, false);
        MultipleStatusView mainStatusView = parent.findViewById(R.id.multiple_status_view);
        mainStatusView.addView(main, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return parent;
    }

    @Override
    protected int getStatusId() {
        // Must name the container filled in getLayoutView, so BaseToolBarStatusActivity.onCreate
        // finds that same view.
        return R.id.multiple_status_view;
    }

}
