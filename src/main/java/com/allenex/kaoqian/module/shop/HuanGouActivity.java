/*
 * Screen that shows the two goods lists of one shop activity as tabs. start packs shopId and
 * activityId into the intent, and onCreate reads them back. The presenter built in createPresenter
 * receives them, loads the data, then calls setPromotionName and setContentView. setContentView
 * builds one HuanGouFragment per tab from the loaded bean and ties the tab bar to the ViewPager.
 * onRetryClick asks the presenter to load again.
 */
package com.allenex.kaoqian.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.shop.adapter.OrdinaryNavigatorAdapter;
import com.allenex.kaoqian.module.shop.bean.HuanGouBean;
import com.allenex.kaoqian.module.shop.constants.ShopConstants;
import com.allenex.kaoqian.module.shop.fragment.HuanGouFragment;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HuanGouActivity extends BaseMvpActivity<HuanGouPresenter> implements HuanGouView {
    private CommonButton tvShoppingCartHuanGou;
    private MagicIndicator miShoppingCartHuanGou;
    private ViewPager vpShoppingCartHuanGou;
    private BasicViewPagerAdapter adapter;

    private long shopId;
    private long activityId;

    public static void start(Context context, long shopId, long activityId) {
        Intent intent = new Intent(context, HuanGouActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_cart_huan_gou_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_shopping_cart_huan_gou;
    }

    @Override
    protected HuanGouPresenter createPresenter() {
        return new HuanGouPresenter(shopId, activityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Missing extras fall back to -1. The fields are filled before super.onCreate because
        // createPresenter copies them into the presenter, and a presenter built before this point
        // would get 0 for both.
        shopId = getIntent().getLongExtra("shopId", -1);
        activityId = getIntent().getLongExtra("activityId", -1);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText(getString(R.string.cou_dan));
        tvShoppingCartHuanGou = findViewById(R.id.tv_shopping_cart_huan_gou);
        miShoppingCartHuanGou = findViewById(R.id.mi_shopping_cart_huan_gou);
        vpShoppingCartHuanGou = findViewById(R.id.vp_shopping_cart_huan_gou);
    }

    @Override
    protected void onRetryClick() {
        getPresenter().getData();
    }

    @Override
    public void setContentView(HuanGouBean list) {
        // Both tabs use HuanGouFragment, and both bundles carry activityId. Only the goods list
        // and the HUANGOU_FRAGMENT_FLAG value tell the two fragments apart.
        adapter = new BasicViewPagerAdapter(vpShoppingCartHuanGou, getSupportFragmentManager());
        Bundle coudanBundle = new Bundle();
        coudanBundle.putSerializable("goods_list", list.getGoodsList());
        coudanBundle.putLong("activityId", activityId);
        coudanBundle.putInt(ShopConstants.HUANGOU_FRAGMENT_FLAG, ShopConstants.HUANGOU_FLAG_COUDAN);
        adapter.addTab("凑单商品", HuanGouFragment.class, coudanBundle);

        Bundle huangouBundle = new Bundle();
        // The second tab takes getExcGoodsList instead of getGoodsList, and the HUANGOU flag
        // instead of COUDAN.
        huangouBundle.putSerializable("goods_list", list.getExcGoodsList());
        huangouBundle.putLong("activityId", activityId);
        huangouBundle.putInt(ShopConstants.HUANGOU_FRAGMENT_FLAG, ShopConstants.HUANGOU_FLAG_HUANGOU);
        adapter.addTab("换购商品", HuanGouFragment.class, huangouBundle);

        CommonNavigator tabNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs split the indicator's width evenly instead of scrolling. The
        // navigator's titles come from the tabs added to adapter above.
        tabNavigator.setAdjustMode(true);
        tabNavigator.setAdapter(new OrdinaryNavigatorAdapter(adapter));
        miShoppingCartHuanGou.setNavigator(tabNavigator);

        // Binding keeps the indicator in step with ViewPager swipes and page changes.
        ViewPagerHelper.bind(miShoppingCartHuanGou, vpShoppingCartHuanGou);
    }

    @Override
    public void setPromotionName(String name) {
        // tvShoppingCartHuanGou is assigned in initView, so the presenter's callbacks depend on
        // onCreate having run first.
        tvShoppingCartHuanGou.setText(name);
    }
}
