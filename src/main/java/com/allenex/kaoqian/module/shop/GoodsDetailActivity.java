/*
 * Shows the detail screen for one goods item. In onCreate, the route extras are injected into
 * shopId and goodsId before super.onCreate runs; the presenter is built from those ids and later
 * calls setView with the loaded detail and setShoppingCartQuantity with the cart count. setView
 * fills a lazy pager with two or three tabs and binds it to the tab indicator. The footer opens
 * customer service or the cart, or adds the item to the cart. Tapping add while logged out opens
 * login and sets a flag, and onResume checks that flag to retry the add after login. Each click
 * and each page show is traced with goodsId and the exam id.
 */
package com.allenex.kaoqian.module.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.adapter.OrdinaryNavigatorLazyAdapter;
import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.kaoqian.module.shop.bean.GoodsProbationBean;
import com.allenex.kaoqian.module.shop.fragment.AgreementReadFragment;
import com.allenex.kaoqian.module.shop.fragment.CommonProblemFragment;
import com.allenex.kaoqian.module.shop.fragment.ProductDetailFragment;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.pager.lazy.BasicViewPagerAdapter;
import com.allenex.lib.view.pager.lazy.LazyViewPager;
import com.allenex.lib.view.pager.lazy.ViewPagerHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseMvpActivity<GoodsDetailPresenter> implements GoodsDetailView, View.OnClickListener {

    /**
     * Package-private so the injector can write them. They stay 0 when the intent carries no such
     * extra.
     */
    long shopId;
    long goodsId;

    private MagicIndicator miGoodsDetail;
    private LazyViewPager vpGoodsDetail;
    private ImageView ivGoodsDetailCustomerService;
    private ImageView ivGoodsDetailShoppingCart;
    private TextView tvGoodsDetailShoppingCartQuantity;
    private CommonButton btnGoodsDetailAddToShoppingCart;

    /**
     * view pager适配器
     */
    private BasicViewPagerAdapter adapter;

    /**
     * 是否要加入购物车，当未登录加入购物车时，需要记录
     */
    private boolean isAddToShoppingCart = false;

    /**
     * 商品类型，默认课程
     */
    private int type = 2;

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_goods_detail_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_goods_detail;
    }

    @Override
    protected GoodsDetailPresenter createPresenter() {
        // The ids must already be injected when this runs, because the presenter stores them in
        // final fields and uses them for every detail request.
        return new GoodsDetailPresenter(shopId, goodsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so shopId and goodsId hold the intent values by
        // the time the base setup may call createPresenter.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        miGoodsDetail = findViewById(R.id.mi_goods_detail);
        vpGoodsDetail = findViewById(R.id.vp_goods_detail);
        ivGoodsDetailCustomerService = findViewById(R.id.iv_goods_detail_customer_service);
        ivGoodsDetailCustomerService.setOnClickListener(this);
        ivGoodsDetailShoppingCart = findViewById(R.id.iv_goods_detail_shopping_cart);
        ivGoodsDetailShoppingCart.setOnClickListener(this);
        tvGoodsDetailShoppingCartQuantity = findViewById(R.id.tv_goods_detail_shopping_cart_quantity);
        btnGoodsDetailAddToShoppingCart = findViewById(R.id.btn_goods_detail_add_to_shopping_cart);
        btnGoodsDetailAddToShoppingCart.setOnClickListener(this);

        // setView adds at most three tabs, so a limit of 3 lets every tab page stay alive once it
        // has been created.
        vpGoodsDetail.setOffscreenPageLimit(3);
        // The adapter starts empty; tabs are only added once setView receives the loaded detail.
        adapter = new BasicViewPagerAdapter(vpGoodsDetail, getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_goods_detail_customer_service) {
            // type stays 2 until setView overwrites it from the goods classific value; any value
            // other than 2 routes to the second service group.
            if (2 == type) {
                Router.goToInquiryServiceGroup("APP-商城-课程原生", "YOUR_COURSE_SERVICE_GROUP_ID");
            } else {
                Router.goToInquiryServiceGroup("APP-商城-图书原生", "YOUR_BOOK_SERVICE_GROUP_ID");
            }
            AnalyticsManager.getInstance().traceClickEvent("b-goods.footbar.0", "goodsId", goodsId, "examId", CommunicationSp.getExamId(), "name", "客服");
        } else if (v.getId() == R.id.iv_goods_detail_shopping_cart) {
            Router.goToShoppingCart();
            AnalyticsManager.getInstance().traceClickEvent("b-goods.footbar.1", "goodsId", goodsId, "examId", CommunicationSp.getExamId(), "name", "购物车");
        } else if (v.getId() == R.id.btn_goods_detail_add_to_shopping_cart) {
            if (CommunicationSp.isLogin()) { // 已登录，加入购物车
                // The presenter returns without a request if the detail has not loaded yet, so a
                // tap during loading adds nothing.
                getPresenter().addToShoppingCart();
            } else { // 未登录，跳转登录页
                Router.goToLogin();
                // Remembered so that onResume, on returning from login, repeats the add without a
                // second tap.
                isAddToShoppingCart = true;
            }
            AnalyticsManager.getInstance().traceClickEvent("b-goods.footbar.2", "goodsId", goodsId, "examId", CommunicationSp.getExamId(), "name", "加入购物车");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While logged out, neither the pending add nor the count refresh runs, and the flag stays
        // true until some later resume happens while logged in.
        if (CommunicationSp.isLogin()) {
            if (isAddToShoppingCart) { // 登录成功后，如果需要再次加入购物车，则去加入购物车
                // Cleared before the call so the pending add fires only once, even if later
                // resumes follow.
                isAddToShoppingCart = false;
                getPresenter().addToShoppingCart();
            }
            // 获取购物车数量
            getPresenter().getShoppingCartQuantity();
        }
        AnalyticsManager.getInstance().tracePageEvent(this, "b-goods", "goodsId", goodsId, "examId", CommunicationSp.getExamId());
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads only the detail; the cart count is refreshed separately on resume.
        getPresenter().getData();
    }

    @Override
    public void setView(GoodsDetailBean goodsDetailBean) {
        // type is read before the tabs are built, so the third tab title and later
        // customer-service clicks use the loaded value.
        type = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsBase().getClassific();
        showContent();

        // One bundle is shared by all tabs; each fragment reads the same detail bean under the
        // "goods_detail" key.
        Bundle args = new Bundle();
        args.putSerializable("goods_detail", goodsDetailBean);
        List<BasicViewPagerAdapter.PagerTab> tabs = new ArrayList<>();
        tabs.add(new BasicViewPagerAdapter.PagerTab("商品详情", ProductDetailFragment.class, args));
        tabs.add(new BasicViewPagerAdapter.PagerTab("常见问题", CommonProblemFragment.class, args));
        // Only the first probation entry decides the third tab. For example, null or "" contents
        // give two tabs, and any text gives three.
        String goodsProbationContents = ((GoodsProbationBean) goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsProbationList().get(0)).getContents();
        if (!TextUtils.isEmpty(goodsProbationContents)) {
            // With type 2 the tab gets the agreement title; otherwise it gets the padded
            // trial-reading title.
            tabs.add(new BasicViewPagerAdapter.PagerTab(2 == type ? "购课协议" : "   试读   ", AgreementReadFragment.class, args));
        }
        adapter.addNewTabs(tabs);
        CommonNavigator navigator = new CommonNavigator(this);
        OrdinaryNavigatorLazyAdapter navigatorAdapter = new OrdinaryNavigatorLazyAdapter(adapter);
        // The event id embeds the tab index, so tapping the second tab traces "b-goods.tab.1" with
        // that tab's title.
        navigatorAdapter.setOnNavigatorClickListener((index, title) -> {
            // 商品详情Tab点击时触发
            AnalyticsManager.getInstance().traceClickEvent("b-goods.tab." + index, "goodsId", goodsId, "examId", CommunicationSp.getExamId(), "name", title);
        });
        navigator.setAdapter(navigatorAdapter);
        miGoodsDetail.setNavigator(navigator);
        ViewPagerHelper.bind(miGoodsDetail, vpGoodsDetail);
        int goodsStatus = goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsBase().getGoodsStatus();
        // Status values 3 and 4 disable the add button. Nothing here enables it again, so the
        // button otherwise keeps its layout state.
        if (3 == goodsStatus || 4 == goodsStatus) {
            btnGoodsDetailAddToShoppingCart.setEnabled(false);
        }
    }

    @Override
    public void setShoppingCartQuantity(String quantity) {
        // Null or "" hides the badge; the presenter passes "" when no user id is stored.
        if (TextUtils.isEmpty(quantity)) {
            tvGoodsDetailShoppingCartQuantity.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvGoodsDetailShoppingCartQuantity, View.GONE);
        } else {
            // The text must be a plain integer, because parseInt throws NumberFormatException on
            // anything else.
            int quantityInt = Integer.parseInt(quantity);
            // Zero or a negative count hides the badge instead of showing a number.
            if (quantityInt <= 0) { // 不显示数量
                tvGoodsDetailShoppingCartQuantity.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvGoodsDetailShoppingCartQuantity, View.GONE);
            } else if (quantityInt > 99) {
                tvGoodsDetailShoppingCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(0));
                tvGoodsDetailShoppingCartQuantity.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvGoodsDetailShoppingCartQuantity, View.VISIBLE);
                tvGoodsDetailShoppingCartQuantity.setText("99+");
            } else if (quantityInt > 9) {
                tvGoodsDetailShoppingCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(0), SizeUtils.dp2px(5), SizeUtils.dp2px(0));
                tvGoodsDetailShoppingCartQuantity.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvGoodsDetailShoppingCartQuantity, View.VISIBLE);
                tvGoodsDetailShoppingCartQuantity.setText(quantity);
            } else {
                tvGoodsDetailShoppingCartQuantity.setPadding(SizeUtils.dp2px(4), SizeUtils.dp2px(0), SizeUtils.dp2px(4), SizeUtils.dp2px(0));
                tvGoodsDetailShoppingCartQuantity.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvGoodsDetailShoppingCartQuantity, View.VISIBLE);
                tvGoodsDetailShoppingCartQuantity.setText(quantity);
            }
        }
    }
}
