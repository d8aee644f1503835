/*
 * Shows a web page in a fragment inside an activity whose settings arrive as intent extras,
 * injected through ARouter into the package-private fields. onCreate closes the screen at once
 * when the url is empty. Otherwise it adds the fragment and, unless the screen is full screen,
 * sets up a toolbar that is either floating (it fades in as the page scrolls) or normal (it has
 * share and cart buttons). Sharing either asks a remote process through a Messenger passed in the
 * intent and waits for the reply in a static handler, or opens the share screen directly.
 * autoRefreshUrl, refreshPage and onRestart together decide which url the fragment reloads when
 * the user comes back.
 */
package com.allenex.kaoqian.phone;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.receiver.CommonWebBroadcastReceiver;
import com.allenex.kaoqian.lib.communication.receiver.ShoppingCartChangeObserver;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.shop.ShopParams;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.LoginProvider;
import com.allenex.lib.webview.BaseWebViewFragment;
import com.allenex.lib.webview.AllenexWebViewFragment;
import com.allenex.lib.webview.RemoteWebViewFragment;
import com.allenex.lib.webview.interfaces.OnPageStatusListenerAdapter;
import com.allenex.lib.webview.interfaces.OnReceivedTitleListener;
import com.allenex.lib.webview.interfaces.OnScrollVaryListener;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ReceiveCallback contract is met by refreshPage, which only records a url; the actual reload
 * happens later in onRestart.
 */
public class CommonWebViewActivity extends BaseActivity implements CommonWebBroadcastReceiver.ReceiveCallback {
    /** Opens a page with the given title (as the old screens open it). */
    public static void startActivity(Context context, String title, String url) {
        // Only title and url are sent, so the int flags keep 0 after injection and the share
        // strings become null; later code treats null through TextUtils.isEmpty.
        context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    String url         = "";
    String title       = "";
    int fullScreen   = 0;
    int floating   = 0;
    int canShare   = 0;
    String shareTitle = "";
    String shareDescription = "";
    String shareImage = "";
    int showCart     = 0;
    /**
     * Holds the url to reload on the next restart and is cleared after each use; the injected
     * value is moved into shouldRefreshPageUrl in onCreate.
     */
    String autoRefreshUrl;
    private BaseWebViewFragment fragment;
    private ImageView ivShare;
    private ImageView ivCart;
    private ShoppingCartChangeObserver shoppingCartChangeObserver;
    private TextView  tvTitle;
    private TextView  tvCartQuantity;
    private ImageView ivBack;
    private ImageView ivClose;
    /**
     * Targets the binder passed in the intent; myMessenger receives the replies. Both are created
     * on the first share click and reused afterwards.
     */
    private Messenger messenger;
    private Messenger myMessenger;
    /**
     * Keeps the injected autoRefreshUrl so refreshPage(true) can queue it again after each reload
     * has cleared autoRefreshUrl.
     */
    private String shouldRefreshPageUrl;
    /**
     * SONIC 级别，2 或 3 时使用 AllenexWebViewFragment
     */
    private int level = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fields are filled before the base class runs, so every later step, including
        // getLayoutRes, reads the intent values rather than the declared defaults.
        ARouter.getInstance().inject(this);

        super.onCreate(savedInstanceState);
        // A missing url extra arrives as null. The activity then finishes before it creates any
        // fragment, toolbar or receiver.
        if (ObjectUtils.isEmpty(url)) {
            finish();
            return;
        }
        // level is never reassigned in this class, so with its value of 3 this always yields an
        // AllenexWebViewFragment.
        fragment = createFragment(level, url);
        FragmentManager                   manager             = getSupportFragmentManager();
        FragmentTransaction               transaction         = manager.beginTransaction();
        transaction
            .add(com.allenex.lib.webview.R.id.fl_lib_webview_common, fragment);
        // commitAllowingStateLoss commits even if the state has already been saved, where commit
        // would throw.
        transaction.commitAllowingStateLoss();

        // Any value other than 0 skips the toolbar, so the toolbar view fields stay null; setTitle
        // checks for this.
        if (0 == fullScreen){
            siteToolbar();
        }
        if(!TextUtils.isEmpty(autoRefreshUrl)){
            // The value is moved and autoRefreshUrl cleared, so onRestart does not reload it until
            // refreshPage sets autoRefreshUrl again.
            shouldRefreshPageUrl = autoRefreshUrl;
            autoRefreshUrl = null;
            getLifecycle().addObserver(new CommonWebBroadcastReceiver());
        }
    }

    @Override
    protected int getLayoutRes() {
        // fullScreen is checked first, so an intent with both fullScreen=1 and floating=1 gets the
        // full-screen layout.
        if (fullScreen == 1){
            return com.allenex.lib.webview.R.layout.lib_webview_common_full_activity;
        }else if (floating == 1){
            return com.allenex.lib.webview.R.layout.lib_webview_common_floating_activity;
        }else {
            return com.allenex.lib.webview.R.layout.lib_webview_common_normal_activity;
        }
    }

    /**
     * Levels 2 and 3 get AllenexWebViewFragment, every other level gets RemoteWebViewFragment. The
     * url then overrides the sonic setting: file: urls always disable it. enableSonic=1 enables
     * it, and any other non-empty value disables it. Without the parameter the fragment keeps its
     * own default.
     */
    private BaseWebViewFragment createFragment(int sonicLevel, String url) {
        BaseWebViewFragment fragment;
        if (sonicLevel == 3 || sonicLevel == 2) {
            fragment = AllenexWebViewFragment.newInstance(url);
        } else {
            fragment = RemoteWebViewFragment.newInstance(url);
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("file:")) {//是本地url不需要sonic
                fragment.setSonicEnable(false);
            } else {
                Uri uri = Uri.parse(url);
                // getQueryParameter throws UnsupportedOperationException on opaque URIs such as
                // mailto:x, so those urls skip the check and keep the fragment default.
                if (uri.isHierarchical()) {
                    String isUseSonic = uri.getQueryParameter("enableSonic");

                    if (!TextUtils.isEmpty(isUseSonic)) {
                        fragment.setSonicEnable("1".equals(isUseSonic));
                    }
                }
            }
        }
        return fragment;
    }




    private void siteToolbar() {
        // These ids are looked up inside the toolbar view, so every non-full-screen layout must
        // contain them.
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
                onBackPressed();
            }
        });
        // A selected TextView runs its marquee when the layout sets ellipsize to marquee, so long
        // titles scroll.
        tvTitle.setSelected(true);
        // Without a title extra the toolbar shows the page's own title each time the fragment
        // reports one; otherwise the fixed title stays.
        if (TextUtils.isEmpty(title)){
            fragment.setOnReceivedTitleListener(new OnReceivedTitleListener() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
        }else {
            setTitle(title);
        }
        // The close button stays hidden until the first page finishes loading, and its listener is
        // set again on each finish.
        fragment.setOnPageStatusListener(new OnPageStatusListenerAdapter(){
            @Override
            public void onPageFinished(String url) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
        // Only the normal toolbar gets the share and cart buttons; the floating one just changes
        // its colours as the page scrolls.
        if (floating == 1){
            siteFloatingToolbar(toolbar);
        }else{
            siteNormalToolbar(toolbar);
        }
    }

    private void siteFloatingToolbar(View toolbar) {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        ivBack.setImageResource(com.allenex.lib.webview.R.mipmap.icon_back_white);
        ivClose.setImageResource(com.allenex.lib.webview.R.mipmap.icon_close_gray);
        // A colour of 0 is fully transparent, so the title is hidden until the page scrolls.
        tvTitle.setTextColor(0);
        fragment.setOnScrollVaryListener(new OnScrollVaryListener() {

            private int changeHeight = 280;

            @Override
            public void onScrollVaried(int l, int t, int oldl, int oldt) {
                int color;
                // toolbar is the captured method parameter, which the listener reads each time it
                // fires.
                if (toolbar != null) {
                    // Fades in over the first 280 px of scroll. For example, t=140 gives scale
                    // 0.5, alpha 127.5 cast to 127, and a half-transparent light background. Any t
                    // above 280, or of 0 or less, takes the opaque branch with the dark icons.
                    if (t > 0 && t <= changeHeight) {
                        float scale = (float) t / changeHeight;
                        float alpha = (255 * scale);
                        color = Color.argb((int) alpha, 250, 250, 250);
                        tvTitle.setTextColor(Color.argb((int) alpha, 120, 120, 120));
                        ivBack.setImageResource(com.allenex.lib.webview.R.mipmap.icon_back_white);
                        ivClose.setImageResource(com.allenex.lib.webview.R.mipmap.icon_close_gray);
                    } else {
                        color = Color.argb(255, 250, 250, 250);
                        tvTitle.setTextColor(Color.argb(255, 53, 53, 53));
                        ivBack.setImageResource(com.allenex.lib.webview.R.mipmap.icon_back);
                        ivClose.setImageResource(com.allenex.lib.webview.R.mipmap.icon_close);
                    }
                    toolbar.setBackgroundColor(color);
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                // Resets the toolbar to its fully transparent starting look whenever the fragment
                // reports the page top.
                if (toolbar != null && ivBack != null && tvTitle != null) {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    ivBack.setImageResource(com.allenex.lib.webview.R.mipmap.icon_back_white);
                    ivClose.setImageResource(com.allenex.lib.webview.R.mipmap.icon_close_gray);
                    tvTitle.setTextColor(0);
                }
            }

            @Override
            public void onPageBottom(int l, int t, int oldl, int oldt) {

            }
        });
    }

    private void siteNormalToolbar(View toolbar) {
        toolbar.setBackgroundColor(Color.WHITE);
        if (canShare == 1) {
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An intent bundle named iBinder that carries a binder switches sharing to the
                    // remote process; without it the share screen is opened with local data.
                    if(getIntent().getBundleExtra("iBinder") != null
                            && null != getIntent().getBundleExtra("iBinder").getBinder("iBinder")) {
                        if(messenger == null){
                            messenger = new Messenger(getIntent().getBundleExtra("iBinder").getBinder("iBinder"));
                        }
                        if(myMessenger == null) {
                            myMessenger = new Messenger(new CommonWebViewActivityHandler(CommonWebViewActivity.this));
                        }
                        showDialogLoading();
                        // Each click creates a new single-thread executor. shutdown lets the
                        // submitted send finish and then ends the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                // Request code 100 asks the remote side for share data. Its reply
                                // goes to myMessenger, whose handler hides the loading dialog.
                                message.what = 100;
                                message.replyTo = myMessenger;
                                try {
                                    messenger.send(message);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    // When the send fails no reply will arrive, so the dialog
                                    // opened above is closed here instead.
                                    hideDialogLoading();
                                }
                                }
                        });
                        executor.shutdown();
                    }else {
                        // Empty share fields fall back: the title to the page title, the
                        // description to a fixed slogan, and the image to a blank string. 10001 is
                        // passed as the request code text.
                        Router.startShareForResult(
                                String.valueOf(10001),
                                TextUtils.isEmpty(shareTitle) ?  title: shareTitle,
                                TextUtils.isEmpty(shareDescription) ?  "远航教育22年,品质如约" : shareDescription,
                                TextUtils.isEmpty(shareImage) ? "" : shareImage,
                                url
                        );
                    }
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
            // The cart count is fetched only when the user id is non-empty. The observer fetches
            // it again on each cart change until onDestroy unregisters it.
            if (!TextUtils.isEmpty(getUserId_2())) {
                getCartQuantity();
            }
            shoppingCartChangeObserver = new ShoppingCartChangeObserver(this, new ShoppingCartChangeObserver.ShoppingCartChangeListener() {
                @Override
                public void onShoppingCartChanged() {
                    getCartQuantity();
                }
            });
            shoppingCartChangeObserver.registerReceiver();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads at most once per restart, because the url is cleared before refresh. It only
        // acts after refreshPage has queued a non-empty url.
        if(fragment != null && !TextUtils.isEmpty(autoRefreshUrl)) {
            fragment.setUrl(autoRefreshUrl);
            autoRefreshUrl = null;
            fragment.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats the cart fetch on every return to the screen, so the badge follows changes
        // made elsewhere.
        if (showCart == 1 && !TextUtils.isEmpty(getUserId_2())){
            getCartQuantity();
        }
    }

    private void getCartQuantity() {
        // Unwraps the base response to a String, runs the request on IO and delivers the result on
        // the main thread, and ties the subscription to this activity's lifecycle. A failure is
        // only logged, and the badge keeps its last value.
        ServiceGenerator.createService(CommonService.class)
                .getShoppingCartQuantity(ShopParams.getUserKey(getUserId_2()))
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers())
                .as(RxLifecycleUtils.<String>bindLifecycle(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String quantity) throws Exception {
                        setCartQuantityView(quantity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable t) throws Exception {
                        L.e(t);
                    }
                });
    }

    private void setCartQuantityView(String quantity) {
        // INVISIBLE keeps the badge's space in the layout, while a count of 0 or less uses GONE.
        // Text that is not a number makes parseInt throw.
        if (TextUtils.isEmpty(quantity)) {
            tvCartQuantity.setVisibility(View.INVISIBLE);
        } else {
            int quantity_int = Integer.parseInt(quantity);
            if (quantity_int <= 0) {
                tvCartQuantity.setVisibility(View.GONE);
            } else if (quantity_int > 99) {
                tvCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1), SizeUtils.dp2px(5), SizeUtils.dp2px(1));
                tvCartQuantity.setVisibility(View.VISIBLE);
                tvCartQuantity.setText("99+");
            } else if (quantity_int > 9) {
                tvCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1), SizeUtils.dp2px(5), SizeUtils.dp2px(1));
                tvCartQuantity.setVisibility(View.VISIBLE);
                tvCartQuantity.setText(quantity);
            } else {
                tvCartQuantity.setPadding(SizeUtils.dp2px(1.5f), SizeUtils.dp2px(1), SizeUtils.dp2px(1.5f), SizeUtils.dp2px(1));
                tvCartQuantity.setVisibility(View.VISIBLE);
                tvCartQuantity.setText(quantity);
            }
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        // In full-screen mode there is no title view, so titles are ignored.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 覆写onBackPressed方法,如果fragment有自定义的返回逻辑,调用它
     */
    @Override
    public void onBackPressed() {
        // When onBackHandle returns true the fragment has taken the back press and the activity
        // stays open.
        if (fragment != null && fragment.onBackHandle()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 通过 Resources 获取 AssetManager
     */
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    private String getUserId_2(){
        // Asks LoginProvider for the id on every call. Callers treat an empty id as no logged-in
        // user and skip the cart requests.
        return ARouter.getInstance().navigation(LoginProvider.class).getUserId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer exists only when showCart is 1 on a normal toolbar, hence the null check.
        if(shoppingCartChangeObserver != null){
            shoppingCartChangeObserver.unregisterReceiver();
        }
    }

    @Override
    public void refreshPage(boolean shouldRefresh) {
        // true queues the url first given in the intent; false queues the fragment's current url.
        // Either way onRestart loads the queued url and then clears it.
        if(shouldRefresh) {
            autoRefreshUrl = shouldRefreshPageUrl;
        }else {
            autoRefreshUrl = fragment.getUrl();
        }
    }

    /**
     * Being static and holding a WeakReference, the handler does not keep a finished activity
     * alive while replies are still pending. It is built on the main thread inside the click
     * listener, so its messages are handled there.
     */
    public static class CommonWebViewActivityHandler extends Handler {

        WeakReference<CommonWebViewActivity> commonWebViewActivityWeakReference;

        CommonWebViewActivityHandler(CommonWebViewActivity commonWebViewActivity){
            commonWebViewActivityWeakReference = new WeakReference<>(commonWebViewActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be gone; the share result is still handled because Router
            // is called statically.
            if (commonWebViewActivityWeakReference.get() != null){
                commonWebViewActivityWeakReference.get().hideDialogLoading();
            }
            if(msg.getData() != null) {
                // A missing resultCode reads as 0. Only 200, which opens sharing with the remote
                // fields, and -1, which shows a retry toast, have any effect.
                if(msg.getData().getInt("resultCode") == 200) {
                    Router.startShareForResult(
                            String.valueOf(10001),
                            msg.getData().getString("shareTitle") ,
                            msg.getData().getString("shareDescription") ,
                            msg.getData().getString("shareImage"),
                            msg.getData().getString("url")
                    );
                }else if(msg.getData().getInt("resultCode") == -1){
                    ToastUtils.showShort("分享信息获取失败，请重试！");
                }
            }
        }
    }
}
