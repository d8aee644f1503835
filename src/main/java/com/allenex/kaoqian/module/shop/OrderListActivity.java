/*
 * Hosts the order list as four lazily paged tabs, one OrderListFragment per order status, titled
 * through a MagicIndicator bound to the pager. Each fragment receives its status under the
 * ORDER_STATUS key. The toolbar text menu opens the course service apply screen. Activity results
 * are forwarded to the fragment of the current page, and the order ids recorded in
 * OrderIdRecordUtils are cleared when the screen is destroyed.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.module.shop.adapter.OrdinaryNavigatorLazyAdapter;
import com.allenex.kaoqian.module.shop.fragment.OrderListFragment;
import com.allenex.kaoqian.module.shop.util.OrderIdRecordUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.pager.lazy.BasicViewPagerAdapter;
import com.allenex.lib.view.pager.lazy.LazyViewPager;
import com.allenex.lib.view.pager.lazy.ViewPagerHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class OrderListActivity extends BaseToolBarActivity {
    /*-----------------商品类型 开始-----------------*/

    /**
     * 商品类型 电子书
     */
    public static final int ORDER_LIST_GOODS_TYPE_BOOK = 3;

    /*-----------------商品类型 结束-----------------*/

    /*-----------------物流状态 开始-----------------*/

    /**
     * 物流状态 待出库
     */
    public static final int ORDER_LIST_ORDER_LOGISTICS_STATES_DELIVERING = 0;
    /**
     * 物流状态 已出库
     */
    public static final int ORDER_LIST_ORDER_LOGISTICS_STATES_DELIVERED = 1;

    /*-----------------物流状态 结束-----------------*/

    /*-----------------订单状态 开始-----------------*/

    /**
     * 订单状态 全部
     */
    public static final int ORDER_LIST_ORDER_STATUS_ALL = -1;
    /**
     * 订单状态 待支付
     */
    public static final int ORDER_LIST_ORDER_STATUS_WAIT = 0;
    /**
     * 订单状态 已完成
     */
    public static final int ORDER_LIST_ORDER_STATUS_COMPLETE = 1;
    /**
     * 订单状态 已取消
     */
    public static final int ORDER_LIST_ORDER_STATUS_CANCEL = 2;

    /*-----------------订单状态 结束-----------------*/

    public static final int ORDER_LIST_ORDER_IS_ALL_CLASS = 0;

    public static final int ORDER_LIST_ORDER_STATUS_PRE = 1;

    /**
     * The title order must follow the status constants -1 to 2 above. Adding a status needs a
     * title here and a new bound for the loop in initView.
     */
    public static final String[] orderStatus = {"全部","待支付", "已完成", "已取消"};

    /**
     * Bundle key under which each tab's fragment reads its order status.
     */
    public static String ORDER_STATUS="order_status";

    private MagicIndicator miOrderList;
    private LazyViewPager vpOrderList;
    private BasicViewPagerAdapter adapter;


    @Override
    protected int getLayoutRes() {
        return R.layout.shop_order_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText(getString(R.string.order));
        getToolbar().setTextMenuColor(R.color.text_dark);
        getToolbar().setTextMenuText("保障开课").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the analytics agent before navigating.
                VdsAgent.onClick(this, view);
                Router.goToCourseServiceApplyCourse();
            }
        });
        miOrderList = findViewById(R.id.mi_order_list);
        vpOrderList = findViewById(R.id.vp_order_list);
        // The adapter is kept in a field because onActivityResult looks up the current page's
        // fragment through it.
        adapter = new BasicViewPagerAdapter(vpOrderList, getSupportFragmentManager());
        List<BasicViewPagerAdapter.PagerTab> tabs = new ArrayList<>(4);

        // status values -1..2 map to the titles at index 0..3
        for (int i = -1; i < 3; i++) {
            // Each tab gets its own Bundle, so the fragments never share one argument object.
            Bundle bundle = new Bundle();
            bundle.putInt(ORDER_STATUS, i);


            tabs.add(new BasicViewPagerAdapter.PagerTab(orderStatus[i+1], OrderListFragment.class, bundle));
        }
        adapter.addNewTabs(tabs);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new OrdinaryNavigatorLazyAdapter(adapter));
        miOrderList.setNavigator(commonNavigator);

        // Binding keeps the indicator's selected title and the pager's current page in step in
        // both directions.
        ViewPagerHelper.bind(miOrderList, vpOrderList);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-order-list");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The order-id record is cleared whenever this list screen is destroyed.
        OrderIdRecordUtils.orderIdsClear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the visible page receives the result. If that page's fragment is
        // absent, the result is dropped.
        int currentItem = vpOrderList.getCurrentItem();
        if (ObjectUtils.isNotEmpty(adapter.getFragment(currentItem))) {
            adapter.getFragment(currentItem).onActivityResult(requestCode, resultCode, data);
        }
    }

}
