/*
 * Shows the user's coupons on two swipeable pages under a tab strip: the first page is a
 * MyCouponFragment of the effective type and the second is one of the invalid type. onCreate sets
 * the toolbar title and then calls initView. initView finds the views, fills the fragment list and
 * sets the pager adapter before it calls initMagicIndicator, which needs that pager already in
 * place. The tab titles come from CHANNELS, and title index i pairs with fragment index i.
 */
package com.allenex.kaoqian.module.mine.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.coupon.adapter.MyCouponAdapter;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyCouponActivity extends BaseToolBarActivity {

    /**
     * The order must match the order in which initView adds fragments, so index 0 is the effective
     * page and index 1 the invalid page.
     */
    private static final String[] CHANNELS = new String[]{"有效劵", "无效劵"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private MagicIndicator magicIndicator;
    private ViewPager mineCouponVp;
    private List<BaseFragment> fragments = new ArrayList<>();
    private MyCouponAdapter myCouponAdapter;
    private CommonNavigator commonNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("优惠劵");
        initView();
    }


    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list. A null list yields zero tabs instead of a
                // crash.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // A new title view is built for each index. Its click listener captures that
                // index, so tapping the title at index 1 moves the pager to page 1.
                TextPagerTitleView simplePagerTitleView = new TextPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mineCouponVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the tab strip follow the pager's swipes. The title click listeners only
        // handle the other direction, from tab to pager.
        ViewPagerHelper.bind(magicIndicator, mineCouponVp);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.mine_coupon_activity;
    }

    private void initView() {
        // These views are stored in fields because initMagicIndicator reads both of them after
        // this method has set up the pager.
        magicIndicator = findViewById(R.id.indicator_mine_coupon);
        mineCouponVp = findViewById(R.id.vp_mine_coupon);

        fragments.add(MyCouponFragment.newInstance(MyCouponFragment.TYPE_EFFECTIVE));
        fragments.add(MyCouponFragment.newInstance(MyCouponFragment.TYPE_INVALIDE));
        // The adapter receives the fragment list in the order it was filled: effective first,
        // invalid second.
        myCouponAdapter = new MyCouponAdapter(getSupportFragmentManager(), fragments);
        mineCouponVp.setAdapter(myCouponAdapter);
        initMagicIndicator();
    }
}
