/*
 * Activation history screen built like the activation screen: the same layout, two tabs labelled
 * 随书赠卡 and 天猫预定 with the same selectors, and a ViewPager. Each page here is a
 * BooksActivateDetailFragment. It has no toolbar menu, and the tab strip background is the x_bg
 * colour. initView sets the tab provider before filling the adapter and attaching the pager, and
 * each page gets its category label in its arguments under "tabCategory".
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity;
import com.allenex.kaoqian.phone.views.main.adapter.BasicViewPagerAdapter;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

/**
 * 图书激活明细
 */
public class BooksActivateDetailActivity extends BaseActivity {
    /**
     * Filled by BooksActivateDetailActivity_ViewBinding using the same ids as the activation
     * screen, which works because both screens inflate the same layout.
     */
    @BindView(R.id.books_activate_tbl_fl)
    FrameLayout books_activate_tbl_fl;
    @BindView(R.id.books_activate_tbl)
    SmartTabLayout books_activate_tbl;
    @BindView(R.id.books_activate_vp)
    ViewPager books_activate_vp;
    @BindView(R.id.books_activate_cl)
    CoordinatorLayout books_activate_cl;

    /**
     * Built in initView from the pager and support fragment manager, and holds the two history
     * pages.
     */
    private BasicViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_books_activate_activity;
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("激活明细");
        initTabLayout();
        mAdapter = new BasicViewPagerAdapter(books_activate_vp,getSupportFragmentManager());
        setupAdapter(mAdapter);
        // A resource colour is resolved through ContextCompat against this context, unlike the
        // plain white used on the activation screen.
        books_activate_tbl_fl.setBackgroundColor(ContextCompat.getColor(this,R.color.x_bg));
        books_activate_tbl.setViewPager(books_activate_vp);
    }

    /**
     * Left empty because each history page loads its own content.
     */
    @Override
    protected void initData() {

    }

    /**
     * Position 0 gets the left selector and 位置 1 the right one. Any other position throws, so the
     * tabs added in setupAdapter must stay at two.
     */
    private void initTabLayout() {
        final LayoutInflater inflater = LayoutInflater.from(BooksActivateDetailActivity.this);
        books_activate_tbl.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup parent, int position, PagerAdapter adapter) {
                TextView tabTitle = (TextView) inflater.inflate(R.layout.widget_tab_textview, parent, false);
                switch (position) {
                    case 0:
                        tabTitle.setBackgroundResource(R.drawable.widget_tab_text_bg_left_selector);
                        tabTitle.setText("随书赠卡");
                        break;
                    case 1:
                        tabTitle.setBackgroundResource(R.drawable.widget_tab_text_bg_right_selector);
                        tabTitle.setText("天猫预定");
                        break;
                    default:
                        // Thrown only if the pager adapter reports a third page.
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return tabTitle;
            }
        });
    }

    /*万能Adpater*/
    private void setupAdapter(BasicViewPagerAdapter mAdapter) {
        // Both pages use one fragment class, and the bundle's category string is what separates
        // them.
        mAdapter.addTab("随书赠卡", BooksActivateDetailFragment.class, getBundle("随书赠卡"));
        mAdapter.addTab("天猫预定", BooksActivateDetailFragment.class, getBundle("天猫预定"));
    }

    @NonNull
    public Bundle getBundle(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("tabCategory", category);
        return bundle;
    }

}
