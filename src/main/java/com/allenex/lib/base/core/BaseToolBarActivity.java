/*
 * Adds a toolbar to BaseActivity by wrapping the subclass layout in a LinearLayout parent. Unless
 * ignoreCommonToolbar is true, getLayoutView uses a CommonToolbar with id toolbar from the
 * subclass layout. If there is none, it inflates a standard toolbar and adds it before the
 * content. onCreate then installs the chosen toolbar as the support action bar, and setTitle
 * writes to that toolbar's title.
 */
package com.allenex.lib.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.lib.base.R;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;

public abstract class BaseToolBarActivity extends BaseActivity {

    CommonToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mToolbar is set by getLayoutView during super.onCreate. It stays null when the toolbar
        // is ignored or BaseActivity finished early, and then no action bar is set.
        if (null != mToolbar) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(displayShowTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp());
        }
    }

    @Override
    protected View getLayoutView(int layoutId) {
        LayoutInflater inflate = getLayoutInflater();
        LinearLayout parent = (LinearLayout) inflate.inflate(R.layout.lib_base_tool_bar_parent, null, false);
        View main = inflate.inflate(getLayoutRes(), null, false);
        if (!ignoreCommonToolbar()) {
            View toolbar = main.findViewById(R.id.toolbar);
            // A view with id toolbar that is not a CommonToolbar is left in place, and a standard
            // toolbar is added as well.
            if (toolbar instanceof CommonToolbar) {
                mToolbar = (CommonToolbar) toolbar;
            }
            if (null == mToolbar) {
                mToolbar = (CommonToolbar) inflate.inflate(R.layout.lib_base_tool_bar_inflate, parent, false);
                // Added before the content, so the standard toolbar comes first in the parent.
                parent.addView(mToolbar);
            }
        }
        parent.addView(main, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return parent;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go to the toolbar's own title view; without a toolbar the call does nothing.
        if (null != mToolbar) {
            mToolbar.setTitleText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (null != mToolbar) {
            mToolbar.setTitleText(titleId);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true so the up action counts as handled; the isFinishing check avoids a back
        // press on a screen already closing.
        if (!isFinishing()) {
            onBackPressed();
        }
        return true;
    }


    public CommonToolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 是否显示 ActionBar 自带标题
     *
     * @return true:显示，false:不显示
     */
    protected boolean displayShowTitle() {
        return false;
    }

    /**
     * 是否显示“返回”
     *
     * @return false:不显示
     */
    protected boolean displayHomeAsUp() {
        return true;
    }

    /**
     * 是否忽略标准toolBar，为true时既不查找布局中id=toolbar的view，也不添加标准toolBar
     *
     * @return true:忽略
     */
    protected boolean ignoreCommonToolbar() {
        return false;
    }
}
