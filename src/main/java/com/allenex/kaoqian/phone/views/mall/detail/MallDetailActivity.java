/*
 * Shows one mall goods item: the launch intent carries vendor and goods ids, initData asks the
 * presenter to load the detail, and setView turns the result into pager tabs. A single onClick
 * handles every button: it checks the network first, then opens the cart, starts a
 * customer-service chat, or adds the item to the cart. The cart badge count mAmount is refreshed
 * from the presenter on resume and after each add. When an add is tried while logged out,
 * loginType is set to 2, so the EventBus LoginSuccessEvent can retry the add. EventBus
 * registration in initData is undone in onDestroy.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;
import com.allenex.core.utils.DensityUtils;
import com.allenex.core.utils.ImageUtils;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.common.Constants;
import com.allenex.data.event.LoginSuccessEvent;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.main.adapter.BasicViewPagerAdapter;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;
import com.allenex.kaoqian.phone.views.mall.utils.AddToCartHelper;
import com.allenex.kaoqian.module.login.LoginActivity;
import com.allenex.kaoqian.phone.widget.smarttablayout.SmartTabLayout;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;
import android.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MallDetailActivity extends BaseMvpActivity<MallDetailView, MallDetailPersenter> implements MallDetailView {


    @BindView(R.id.mall_detail_smart_tab_layout)
    SmartTabLayout mall_detail_smart_tab_layout;
    @BindView(R.id.mall_detail_viewpager)
    ViewPager mall_detail_viewpager;
    @BindView(R.id.mall_detail_shoping_cart_ll)
    LinearLayout mall_detail_shoping_cart_ll;
    @BindView(R.id.mall_detail_contact_customer_ll)
    LinearLayout mall_detail_contact_customer_ll;
    @BindView(R.id.mall_detail_shopping_cart_tv)
    TextView mall_detail_shopping_cart_tv;
    @BindView(R.id.mall_detail_shopping_addcart_btn)
    Button mall_detail_shopping_addcart_btn;
    @BindView(R.id.mall_detail_shoping_cart_iv)
    ImageView mall_detail_shoping_cart_iv;
    @BindView(R.id.mall_detail_shoping_cart_num_tv)
    TextView mall_detail_shoping_cart_num_tv;


    /**
     * Last detail passed to setView; assigned there on every load.
     */
    private GoodsDetailBean goodsDetailBean;
    private BasicViewPagerAdapter mAdapter;
    /**
     * Pending-action marker: 0 means nothing waits, 2 means an add-to-cart waits for login. It is
     * cleared after the retry, and on resume while logged out.
     */
    private int loginType = 0;
    /**
     * Count shown in the cart badge; set by setShopCartNum and raised by one when the fly-to-cart
     * animation ends.
     */
    private int mAmount = 0;

    /**
     * Logs an analytics event, then launches with the extras "vender_id" and "goods_id", which the
     * presenter reads back to request the detail.
     */
    public static void startMallDetailActivity(Context mContext, String vendorId, String mallId) {
        MobclickAgent.onEvent(mContext, "ShoppingMall_scanGoods");
        Intent intent = new Intent(mContext, MallDetailActivity.class);
        intent.putExtra("vender_id", vendorId);
        intent.putExtra("goods_id", mallId);
        mContext.startActivity(intent);
    }
    /**
     * Same as the overload above, plus "mall_detail_type"; the value "mall_detail_type_shop_cart"
     * makes the cart button finish this screen instead of opening a new cart screen.
     */
    public static void startMallDetailActivity(Context mContext, String vendorId, String mallId, String type) {
    	MobclickAgent.onEvent(mContext, "ShoppingMall_scanGoods");
        Intent intent = new Intent(mContext, MallDetailActivity.class);
        intent.putExtra("vender_id", vendorId);
        intent.putExtra("goods_id", mallId);
        intent.putExtra("mall_detail_type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void initInject() {
        // Assigns mPresenter through the app component; the generated members injector below sets
        // it from its provider.
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // This guard runs before the switch, so without a network no button does anything,
        // including opening the cart or the chat.
        if (!NetWorkUtils.isNetworkAvailable(context())) {
            ToastBarUtils.showToast(context(), getString(R.string.app_nonetwork_message));
            return;
        }
        switch (v.getId()) {
            case R.id.mall_detail_shoping_cart_ll:
            case R.id.mall_detail_shopping_cart_tv:
                if (!SharedPrefHelper.getInstance().isLogin()) {
                    // Logged-out users go to login, with a cart activity class name passed as
                    // gotoActivity's second argument.
                    gotoActivity(LoginActivity.class, "com.allenex.kaoqian.phone.views.mall.shopcart.CartActivity");
                } else {
                    MobclickAgent.onEvent(context(), "ShoppingMall_shoppingCart");
                    // The null check keeps equals from running on a missing extra; when the extra
                    // is absent, a new cart screen is opened.
                    if (getIntent().getStringExtra("mall_detail_type") != null && getIntent().getStringExtra("mall_detail_type").equals("mall_detail_type_shop_cart")) {
                        finish();
                    } else {
                        gotoActivity(ShoppingCartActivity.class);
                    }
                }
                break;
            case R.id.mall_detail_contact_customer_ll://联系客服
                // On API 23 and up, the chat SDK requests its runtime permissions first; both
                // branches then start the chat the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(this, Constants.PERMISSIONS_XN_SDK);
                    gotoServiceNtalker(appContext, "YOUR_NTALKER_SETTING_ID", "", null);
                } else {
                    gotoServiceNtalker(appContext, "YOUR_NTALKER_SETTING_ID", "", null);
                }
                break;
            case R.id.mall_detail_shopping_addcart_btn://加入购物车
                if (SharedPrefHelper.getInstance().isLogin()) {
                MobclickAgent.onEvent(this, "ShoppingMall_addToCart");
                    mPresenter.addShopCart();
        } else {
                    // Records the pending add so LoginSuccessEvent can call addShopCart after the
                    // user logs in.
                    loginType = 2;
                    gotoActivity(LoginActivity.class);
                }
                break;
            default: break;
        }
    }
    //跳转到客服
    private int gotoServiceNtalker(Context context, String settingid, String custombegin, ChatParamsBody chatParamsBody) {
        return Ntalker.getBaseInstance().startChat(context, settingid, custombegin, chatParamsBody);
    }


    @Override
    public void setView(GoodsDetailBean goodsDetailBean) {
        this.goodsDetailBean = goodsDetailBean;
        // A limit of 3 keeps up to three pages on each side alive, so all two or three tabs stay
        // loaded while switching.
        mall_detail_viewpager.setOffscreenPageLimit(3);
        mAdapter = new BasicViewPagerAdapter(mall_detail_viewpager, getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", goodsDetailBean);
        BasicViewPagerAdapter.PagerTab shangpingxiangqing = new BasicViewPagerAdapter.PagerTab("商品详情", GoodsDetailFragment.class, bundle);
        BasicViewPagerAdapter.PagerTab changjianwenti = new BasicViewPagerAdapter.PagerTab("常见问题", QuestionFragment.class, bundle);
        BasicViewPagerAdapter.PagerTab gouke = new BasicViewPagerAdapter.PagerTab("购课协议", AgreementFragment.class, bundle);

        List<BasicViewPagerAdapter.PagerTab> pagerTabs = new ArrayList<BasicViewPagerAdapter.PagerTab>();
        if (goodsDetailBean.getGoodsInfo() == null) {
            showEmptyData();
        } else {
            // Calling equals on the literal keeps a null classific from throwing; null falls into
            // the two-tab branch.
            if ("2".equals(goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsBase().getClassific())) {
                pagerTabs.add(shangpingxiangqing);
                pagerTabs.add(changjianwenti);
                pagerTabs.add(gouke);
            } else {
                pagerTabs.add(shangpingxiangqing);
                pagerTabs.add(changjianwenti);
            }
            mAdapter.addNewTabs(pagerTabs);
            mall_detail_smart_tab_layout.setViewPager(mall_detail_viewpager);
        }
    }

    @Override
    public void addShopCart(String addShopCart) {
        if (!StringUtils.isEmpty(addShopCart)) {
            ToastBarUtils.showToast(this, addShopCart);
        }
        mPresenter.getShopCartNum();
    }

    @Override
    public void setShopCartNum(String num) {
        // num must be a decimal integer; for example "5" gives mAmount 5 and a badge of "5". A
        // non-numeric string makes Integer.valueOf throw NumberFormatException. The presenter
        // turns an empty reply into "0".
        mAmount = Integer.valueOf(num);
        updateShopCart();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    protected void initView() {
        mall_detail_shopping_cart_tv.setOnClickListener(this);
        mall_detail_shoping_cart_ll.setOnClickListener(this);
        mall_detail_contact_customer_ll.setOnClickListener(this);
        mall_detail_shopping_addcart_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registers for events before the load starts; this is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        mPresenter.getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on every return to this screen. When logged out, it hides the badge
        // through "0" and drops any pending add.
        if (SharedPrefHelper.getInstance().isLogin()) {
            mPresenter.getShopCartNum();
        } else {
            loginType = 0;
            setShopCartNum("0");
        }
    }

    @Override
    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return new StatusLayoutManager.OnRetryListener() {
            @Override
            public void onRetry(View view) {
                // Retry only reloads when connected, and reloads both the detail and the cart
                // count.
                if (NetWorkUtils.isConnected(context())) {
                    mPresenter.getNetData();
                    mPresenter.getShopCartNum();
                }
            }
        };
    }

    /**
     * 更新购物车数量
     */
    private void updateShopCart() {
        // Worked cases: 0 or a negative value hides the badge, 42 shows "42", and 150 shows "99+".
        if (mAmount <= 0) {
            mall_detail_shoping_cart_num_tv.setVisibility(View.GONE);
            return;
        }
        if (mAmount > 99) {
            mall_detail_shoping_cart_num_tv.setVisibility(View.VISIBLE);
            mall_detail_shoping_cart_num_tv.setText("99+");
        } else {
            mall_detail_shoping_cart_num_tv.setVisibility(View.VISIBLE);
            mall_detail_shoping_cart_num_tv.setText(mAmount + "");
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_detail_activity;
    }

    @Override
    protected int getContentResId() {
        return R.layout.mall_detail_content;
    }

    @Subscribe
    public void LoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        // Reset happens before the call, so a second login event does not add the item twice.
        if (loginType == 2) {
            loginType = 0;
            mPresenter.addShopCart();
        }
    }


    /**
     * Flies a 96x96 image from the add button to the cart label along a path through a midpoint,
     * then bumps the badge.
     */
    private void Add2CartAnim() {
        int[] start_location = new int[2];//一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        mall_detail_shopping_addcart_btn.getLocationInWindow(start_location);//这是获取购买按钮的在屏幕的X、Y坐标
        // x moves to the button's horizontal centre; y stays at its top edge in window
        // coordinates.
        start_location[0] += mall_detail_shopping_addcart_btn.getWidth() / 2;
        final int fx = start_location[0];
        final int fy = start_location[1];

        ImageView goods = new ImageView(this);//goods是动画的图片
        Drawable d = getResources().getDrawable(R.drawable.default_img);
        // Scaled to 96x96 pixels; the "- 48" below is half that width, so the image's centre lands
        // on the cart's centre.
        goods.setImageBitmap(Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(d), 96, 96, false));

        final ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(this);
        anim_mask_layout.addView(goods);//把动画图片添加到动画层

        View view = AddToCartHelper.addViewToAnimLayout(this, anim_mask_layout, goods, start_location, true);
        // Stops with no animation if the helper could not place the image in the animation layer.
        if (view == null) {
            return;
        }
        View shopCart = mall_detail_shopping_cart_tv;
        int[] end_location = new int[2];//这是用来存储动画结束位置的X、Y坐标
        shopCart.getLocationInWindow(end_location);//shopCart是那个购物车

        // Example: a cart at x=600 with width 100 gives tx = 600 + 50 - 48 = 602.
        int tx = end_location[0] + shopCart.getWidth() / 2 - 48;
        int ty = end_location[1] + shopCart.getHeight() / 2;
        // mx is halfway between start and end x; my is one tenth of what
        // DensityUtils.getHeightInDp returns.
        int mx = (tx + fx) / 2;//　计算动画中点的位置
        int my = DensityUtils.getHeightInDp(this) / 10;

        AddToCartHelper.startAnimationForJd(view, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The badge is raised locally only after the flight ends, ahead of any server
                // count.
                mAmount++;
                updateShopCart();
                //数字放大动画
                YoYo.with(new ScaleUpAnimator()).duration(500).playOn(mall_detail_shoping_cart_num_tv);
            }
        });
    }

    /**
     * Scales both axes through 0.8, 1, 1.4, 1.2 and back to 1, so the badge pops and settles at
     * normal size.
     */
    public class ScaleUpAnimator extends BaseViewAnimator {
        @Override
        public void prepare(final View target) {
            getAnimatorAgent().
                    playTogether(
                            ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1f, 1.4f, 1.2f, 1f),
                            ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1f, 1.4f, 1.2f, 1f));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; this matches the register in initData.
        EventBus.getDefault().unregister(this);
    }

}
