/*
 * Book activation screen with two tabs, 随书赠卡 and 天猫预定, each a BooksActivateFragment page in a
 * ViewPager under a SmartTabLayout. initView sets the title and a 明细 text menu that opens
 * BooksActivateDetailActivity. It then sets a custom tab provider, fills the pager adapter and
 * attaches the pager to the tab layout, with the provider set before the pager is attached. The
 * two pages share one fragment class and differ only in the category string in their arguments.
 */
package com.allenex.kaoqian.phone.views.mine.booksactivate;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

/**
 * 图书激活
 */
public class BooksActivateActivity extends BaseActivity {
    /**
     * These view fields are filled by BooksActivateActivity_ViewBinding from the layout returned
     * by getLayoutRes.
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
     * Built in initView around the pager and the support fragment manager, and holds the two tab
     * entries.
     */
    private BasicViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_books_activate_activity;
    }

    @Override
    protected void initView() {
        mToolbar.setTitleText("图书激活");
        mToolbar.setTextMenuText("明细");
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View view) {
                gotoActivity(BooksActivateDetailActivity.class);
            }
        });
        // The detail screen uses the same layout but colours this strip with x_bg instead of
        // white.
        books_activate_tbl_fl.setBackgroundColor(Color.WHITE);
        initTabLayout();
        mAdapter = new BasicViewPagerAdapter(books_activate_vp,getSupportFragmentManager());
        setupAdapter(mAdapter);
        books_activate_tbl.setViewPager(books_activate_vp);
    }

    /**
     * Left empty because each tab's page holds its own content.
     */
    @Override
    protected void initData() {

    }

    /**
     * The provider styles position 0 with the left-rounded selector and position 1 with the right
     * one. Any other position throws, so the tab count here must stay in step with the two tabs
     * added in setupAdapter.
     */
    private void initTabLayout() {
        final LayoutInflater inflater = LayoutInflater.from(BooksActivateActivity.this);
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
                        // Reached only if the adapter reports more than two pages.
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return tabTitle;
            }
        });
    }

    /*万能Adpater*/
    private void setupAdapter(BasicViewPagerAdapter mAdapter) {
        // Tab order here decides which label and selector each page gets from the provider above.
        mAdapter.addTab("随书赠卡", BooksActivateFragment.class, getBundle("随书赠卡"));
        mAdapter.addTab("天猫预定", BooksActivateFragment.class, getBundle("天猫预定"));
    }

    @NonNull
    public Bundle getBundle(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("tabCategory", category);
        return bundle;
    }
}
