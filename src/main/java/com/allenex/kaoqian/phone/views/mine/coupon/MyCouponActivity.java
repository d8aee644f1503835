/*
 * Shows the user's coupons in three tabs: usable, used and expired. Each tab is a CouponFragment
 * whose arguments carry a type code and the coupon type string from the launching intent. As a
 * CouponFragment.CountChangeListener, it turns reported counts into tab titles. The toolbar menu
 * opens ActiveCouponActivity, and a RESULT_OK return refreshes the first tab.
 */
package com.allenex.kaoqian.phone.views.mine.coupon;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity;
import com.allenex.kaoqian.phone.views.main.adapter.BasicViewPagerAdapter;
import com.allenex.kaoqian.phone.views.mall.coupon.ActiveCouponActivity;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements CouponFragment.CountChangeListener {
    @BindView(R.id.mall_coupon_viewpager)
    ViewPager mall_coupon_viewpager;
    @BindView(R.id.mall_coupon_smart_tab_layout)
    SmartTabLayout mall_coupon_smart_tab_layout;
    private BasicViewPagerAdapter mAdapter;
    private BasicViewPagerAdapter.PagerTab pagerTab2, pagerTab0, pagerTab1;
    /**
     * Intent extra key; its value is read in initView and passed to every tab.
     */
    public static final String COUPON_TYPE = "couponType";
    private String couponType;
    private static final int REQUEST_CODE_ACTIVE = 0;


    @Override
    protected int getLayoutRes() {
        return R.layout.mine_my_coupon_activity;
    }

    @Override
    protected void initView() {
        // The intent must carry COUPON_TYPE, because a null value would make the contains call
        // throw.
        couponType = getIntent().getStringExtra(COUPON_TYPE);
        mToolbar.setTitleText("现金券");
        // A comma in the coupon type string switches the title and is also forwarded to
        // ActiveCouponActivity as a boolean.
        if (couponType.contains(",")) {
            mToolbar.setTitleText("优惠券");
        }
        mAdapter = new BasicViewPagerAdapter(mall_coupon_viewpager, getSupportFragmentManager());
        setupAdapter(mAdapter);


        // With three tabs, a limit of 2 keeps every page's fragment alive from any position.
        mall_coupon_viewpager.setOffscreenPageLimit(2);
        mall_coupon_smart_tab_layout.setViewPager(mall_coupon_viewpager);
        mToolbar.setTextMenuText("激活");
        mToolbar.settextMenuTextColor(R.color.text_color_primary_dark);
        mToolbar.setOnMenuClickListener(new CommonToolbar.CommonToolbarClickListener() {
            @Override
            public void onClick(View v) {
                ActiveCouponActivity.startActiveCouponActivityForResult(MyCouponActivity.this, REQUEST_CODE_ACTIVE, couponType.contains(","));
            }
        });


    }

    private void setupAdapter(BasicViewPagerAdapter adapter) {
        List<BasicViewPagerAdapter.PagerTab> pagerTabs = new ArrayList<>();
        // Tab order is type 1, then 2, then 0. onCountChange relies on this same mapping to pick
        // the tab whose title it rewrites.
        pagerTab0 = new BasicViewPagerAdapter.PagerTab("可使用(0)", CouponFragment.class, getArgs(1, couponType));
        pagerTab1 = new BasicViewPagerAdapter.PagerTab("已使用(0)", CouponFragment.class, getArgs(2, couponType));
        pagerTab2 = new BasicViewPagerAdapter.PagerTab("已过期(0)", CouponFragment.class, getArgs(0, couponType));
        pagerTabs.add(pagerTab0);
        pagerTabs.add(pagerTab1);
        pagerTabs.add(pagerTab2);
        adapter.addNewTabs(pagerTabs);
    }


    @Override
    protected void initData() {
    }


    /**
     * Argument keys "type" and "couponType" are what each CouponFragment receives.
     */
    private Bundle getArgs(int type, String couponType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("couponType", couponType);
        return bundle;
    }

    @Override
    public void onCountChange(int type, int Count) {
        // For example, type 1 with a Count of 3 produces the title "可使用(3)". Zero or negative
        // counts show (0), and types other than 0, 1 and 2 are ignored.
        switch (type) {
            case 1:
                if (Count > 0) {
                    pagerTab0.setTitle("可使用(" + Count + ")");
                } else {
                    pagerTab0.setTitle("可使用" + "(0)");
                }
                // Titles are read only through updateTitle, so each change must be followed by
                // this call.
                mall_coupon_smart_tab_layout.updateTitle();
                break;
            case 2:
                if (Count > 0) {
                    pagerTab1.setTitle("已使用(" + Count + ")");
                } else {
                    pagerTab1.setTitle("已使用" + "(0)");
                }
                mall_coupon_smart_tab_layout.updateTitle();
                break;
            case 0:
                if (Count > 0) {
                    pagerTab2.setTitle("已过期(" + Count + ")");
                } else {
                    pagerTab2.setTitle("已过期" + "(0)");
                }
                mall_coupon_smart_tab_layout.updateTitle();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ACTIVE:
                    // Index 0 is the usable tab, type 1, which is refreshed after a coupon is
                    // activated.
                    CouponFragment item = (CouponFragment) mAdapter.getFragment(0);
                    item.refreshByActive();
                    break;
            }
        }
    }
}
