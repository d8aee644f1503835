/*
 * Shows one web page in a fragment under a custom toolbar. onCreate injects the Intent extras
 * first, then initView builds the fragment from url and wires the toolbar. Back goes through the
 * fragment before the activity, and close appears once a page has loaded. Share and cart buttons
 * appear only when their flag is 1. With the cart shown, the badge count is fetched at start when
 * logged in and again on every cart-change broadcast, and that receiver is released in onDestroy.
 */
package com.allenex.kaoqian.phone;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.receiver.ShoppingCartChangeObserver;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.shop.ShopParams;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.webview.BaseWebViewFragment;
import com.allenex.lib.webview.AllenexWebViewFragment;
import com.allenex.lib.webview.interfaces.OnPageStatusListenerAdapter;
import com.allenex.lib.webview.interfaces.OnReceivedTitleListener;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.functions.Consumer;

public class MainProcessWebViewActivity extends BaseActivity {

    /**
     * Package-private so the injector can assign them. canShare and showCart turn their buttons on
     * only for the value 1; any other value leaves them hidden.
     */
    String url = "";
    String title = "";
    int canShare = 0;
    int showCart = 0;

    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivShare;
    private ImageView ivCart;
    private TextView tvTitle;
    private TextView tvCartQuantity;
    private ShoppingCartChangeObserver shoppingCartChangeObserver;
    private BaseWebViewFragment fragment;

    @Override
    protected int getLayoutRes() {
        return com.allenex.lib.webview.R.layout.lib_webview_main_process_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the fields already hold the Intent values when initView reads
        // them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The fragment must exist before siteToolbar runs, because siteToolbar attaches the title
        // and page-status listeners to it.
        fragment = AllenexWebViewFragment.newInstance(url);
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            String enableSonic = uri.getQueryParameter("enableSonic");
            if (!TextUtils.isEmpty(enableSonic)) {
                fragment.setSonicEnable("1".equals(enableSonic));
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.allenex.lib.webview.R.id.fl_lib_webview_main_process, fragment);
        // Allowing state loss lets the add proceed even if state was already saved, at the cost of
        // the transaction not being restored.
        transaction.commitAllowingStateLoss();

        siteToolbar();
    }

    private void siteToolbar() {
        View toolbar = findViewById(com.allenex.lib.webview.R.id.toolbar);
        ivBack = toolbar.findViewById(com.allenex.lib.webview.R.id.iv_lib_webview_back);
        ivClose = toolbar.findViewById(com.allenex.lib.webview.R.id.iv_lib_webview_close);
        ivShare = toolbar.findViewById(com.allenex.lib.webview.R.id.iv_lib_webview_share);
        ivCart = toolbar.findViewById(com.allenex.lib.webview.R.id.iv_lib_webview_cart);
        tvTitle = toolbar.findViewById(com.allenex.lib.webview.R.id.tv_lib_webview_title);
        tvCartQuantity = toolbar.findViewById(com.allenex.lib.webview.R.id.tv_lib_webview_cart_quantity);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed so the fragment gets the first chance
                // to consume the press.
                MainProcessWebViewActivity.this.onBackPressed();
            }
        });

        // The selected state is what lets a marquee-ellipsized TextView scroll a long title.
        tvTitle.setSelected(true);
        // With no title extra the toolbar follows each title the page reports; a given title stays
        // fixed.
        if (TextUtils.isEmpty(title)) {
            fragment.setOnReceivedTitleListener(new OnReceivedTitleListener() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    MainProcessWebViewActivity.this.setTitle(title);
                }
            });
        } else {
            setTitle(title);
        }

        // Close stays hidden until the first page finishes; each later finish sets the same
        // listener again.
        fragment.setOnPageStatusListener(new OnPageStatusListenerAdapter() {
            @Override
            public void onPageFinished(String url) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainProcessWebViewActivity.this.finish();
                    }
                });
            }
        });
        toolbar.setBackgroundColor(Color.WHITE);
        if (canShare == 1) {
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the Intent's title and url, not the title the page itself reported.
                    Router.startShareForResult(String.valueOf(10000), title, "晨光22年,品质如约", "", url);
                }
            });
        }
        if (showCart == 1) {
            ivCart.setVisibility(View.VISIBLE);
            ivCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToShoppingCart();
                }
            });
            // The initial fetch needs a login, but the observer below is registered either way, so
            // a later cart change still triggers a fetch.
            if (CommunicationSp.isLogin()) {
                getCartQuantity();
            }
            shoppingCartChangeObserver = new ShoppingCartChangeObserver(this, new ShoppingCartChangeObserver
                    .ShoppingCartChangeListener() {
                @Override
                public void onShoppingCartChanged() {
                    getCartQuantity();
                }
            });
            shoppingCartChangeObserver.registerReceiver();
        }
    }

    /**
     * Requests the count for ShopParams.userKey, unwraps the base response into a String, and runs
     * the request off the main thread with the result delivered on it. The subscription is bound
     * to this activity's lifecycle. Errors are only logged and leave the badge as it was.
     */
    private void getCartQuantity() {
        ServiceGenerator.createService(CommonService.class)
                .getShoppingCartQuantity(ShopParams.userKey)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String quantity) throws Exception {
                        setCartQuantityView(quantity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        L.e(e);
                    }
                });
    }

    /**
     * Redirects titles to the toolbar TextView. tvTitle is null until siteToolbar runs, so calls
     * before that are dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * A non-empty quantity must be integer text. For example: "" hides the badge but keeps its
     * space, "0" removes it, "150" shows "99+", "42" shows with 5dp side padding, and "7" shows
     * with 1.5dp side padding.
     */
    private void setCartQuantityView(String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            tvCartQuantity.setVisibility(View.INVISIBLE);
        } else {
            int quantityNum = Integer.parseInt(quantity);
            if (quantityNum <= 0) {
                tvCartQuantity.setVisibility(View.GONE);
            } else if (quantityNum > 99) {
                tvCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1), SizeUtils.dp2px(5), SizeUtils.dp2px(1));
                tvCartQuantity.setVisibility(View.VISIBLE);
                tvCartQuantity.setText("99+");
            } else if (quantityNum > 9) {
                tvCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1), SizeUtils.dp2px(5), SizeUtils.dp2px(1));
                tvCartQuantity.setVisibility(View.VISIBLE);
                tvCartQuantity.setText(quantity);
            } else {
                tvCartQuantity.setPadding(SizeUtils.dp2px(1.5f), SizeUtils.dp2px(1), SizeUtils.dp2px(1.5f), SizeUtils
                        .dp2px(1));
                tvCartQuantity.setVisibility(View.VISIBLE);
                tvCartQuantity.setText(quantity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            // onBackHandle returns true when the fragment consumed the press, so the activity
            // stays open.
            if (fragment.onBackHandle()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public AssetManager getAssets() {
        Resources originAsset = getResources();
        AssetManager assetManager = originAsset.getAssets();
        return assetManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only non-null when showCart was 1 and the receiver was registered in siteToolbar.
        if (shoppingCartChangeObserver != null) {
            shoppingCartChangeObserver.unregisterReceiver();
        }
    }
}
