/*
 * Hosts a five-tab bottom navigation: a FragmentNavigator shows one fragment per tab, and the
 * Lottie icons and labels are kept in step with the shown tab. Every tab change goes through the
 * tab containers' click listeners. onIndexPerformClick simulates a tap, and the listener shows the
 * fragment and calls onSelected to restyle the bar and notify fragments. On creation the activity
 * injects Intent extras, asks for an exam when none is stored, builds the tabs and routes any
 * launching URI. It also starts an update check whose interceptor parks the update action until
 * the privacy-agreement request settles. A login receiver and a connectivity observer keep the VIP
 * display and the special-exam ids current, and a kick-out code from the Intent shows a re-login
 * dialog on resume.
 */
package com.allenex.kaoqian.module.home.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.App;
import com.allenex.kaoqian.lib.communication.home.IHomeRefresh;
import com.allenex.kaoqian.lib.communication.home.IHomeUnSelect;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.CommonLocalBroadcastObserver;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.adapter.HomeMainPageAdapter;
import com.allenex.kaoqian.module.home.bean.HomeAdBean;
import com.allenex.kaoqian.module.home.fragment.HomeFragment;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.kaoqian.module.home.update.UpdateHelper;
import com.allenex.kaoqian.module.home.utils.HomeSp;
import com.allenex.kaoqian.module.home.utils.NoUnderLineUrlSpan;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.receiver.NetStateChangeReceiver;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.LearnRecordProvider;
import com.allenex.lib.router.provider.LiveLogProvider;
import com.allenex.lib.router.provider.PushProvider;
import com.allenex.lib.router.provider.ShareProvider;
import com.allenex.lib.router.provider.VipProvider;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HomeMainActivity extends BaseActivity
        implements HomeFragment.HomeActivityBehavior {

    private static final String TAG = "HomeMainActivity";
    /**
     * Each tab has a container that receives the tap, a Lottie icon that plays when selected and
     * is reset to its first frame when not, and a label recoloured by selection.
     */
    private LinearLayout mLlHome;
    private LottieAnimationView mLaHome;
    private TextView mTvHome;
    private LinearLayout mLlShop;
    private LottieAnimationView mLaShop;
    private TextView mTvShop;
    private LinearLayout mLlCourse;
    private LottieAnimationView mLaCourse;
    private TextView mTvCourse;
    private LinearLayout mLlCommunity;
    private LottieAnimationView mLaCommunity;
    private TextView mTvCommunity;
    private LinearLayout mLlMine;
    private LottieAnimationView mLaMine;
    private TextView mTvMine;

    /**
     * Holds the tab fragments by position 0 to 4, the same indexes used by onIndexPerformClick,
     * onSelected and onActivityResult; it is created in initViewPager, so it is null until
     * initView has run.
     */
    private FragmentNavigator fragmentNavigator;
    private LoginChangeObserver loginChangeObserver;
    /**
     * Tab requested by the "homeType" extra or URI query; changeIndex maps 1, 2 and 3 to those
     * positions and any other value, including 4, to position 0.
     */
    int homeType =0;
    /**
     * Non-zero when the Intent carried "logout_code"; onResume shows the kick-out dialog for it
     * once and then resets it to 0.
     */
    int logOutCode=0;
    private boolean isIconNeedRefresh = false;

    /**
     * Becomes true only when an agreement request succeeds; together with isChecking it limits
     * checkAgreeArtilce to retrying after a request that ended without success.
     */
    private boolean isCheckedAgreeArticle = false;
    /**
     * Starts true and is cleared when an agreement request ends by success, error or disposal, so
     * a retry cannot start before the first request has finished.
     */
    private boolean isChecking = true;
    /**
     * Action handed over by the update interceptor; it is run and cleared when the agreement turns
     * out to be already accepted or when the agreement request fails.
     */
    private Action beforeWantToDoAction;
    /**
     * Set by the first back press and cleared by a 2 second timer; a press while it is set
     * finishes the activity.
     */
    private boolean isBackPressed = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.home_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate");
        // Fills homeType and logOutCode from the launching Intent; logOutCode is acted on later in
        // onResume.
        ARouter.getInstance().inject(this);
        CommunicationSp.setAuthApplyCourse(false);
        // With no stored exam id the exam picker is opened for a result; that result reaches
        // onActivityResult, which forwards it to every existing tab fragment.
        if (ObjectUtils.isEmpty(CommunicationSp.getExamId())) {
            Router.goToFirstSelectExamActivityForResult(this);
        }
        // Must run before filterScheme, because changeIndex relies on fragmentNavigator and the
        // tab views that initView sets up.
        initView(savedInstanceState);
        filterScheme();
        requestLastVersion();
        AnalyticsManager.getInstance().homePageEnter(CommunicationSp.getExamId());
        // On each login state change the home fragments are asked by local broadcast to refresh,
        // and the VIP display is shown only for state 1 with a stored user id, otherwise closed.
        loginChangeObserver = new LoginChangeObserver(this, loginState -> {
            CommonLocalBroadcastObserver.sendBroadcast(CommonLocalBroadcastObserver.ACTION_HOME_REFRESH);
            VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
            if (vipProvider != null) {
                if (loginState == 1
                        && !TextUtils.isEmpty(CommunicationSp.getUserId())) {
                    vipProvider.showVip(getApplication());
                } else {
                    vipProvider.closeVip();
                }
            }
        });
        loginChangeObserver.registerReceiver();
        // Runs on every emission of the connectivity value while this activity is active, whatever
        // that value is: it reloads the special-exam list, and shows VIP if the network is
        // currently connected.
        NetStateChangeReceiver.isNetworkConnected().observe(this, isConnected -> {

            ServiceGenerator.createService(CommonService.class).getSpecialExam()
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .subscribe(examJSON -> {
                        // Collects each element's examId as a decimal string, e.g.
                        // [{"examId":12},{"examId":7}] gives {"12","7"}, and saves the set.
                        Set<String> examIds = new HashSet<>();
                        JSONArray array = JSONObject.parseArray(examJSON);
                        for (int i = 0; i < array.size(); i++) {
                            long id = array.getJSONObject(i).getLong("examId");
                            examIds.add(String.valueOf(id));
                        }
                        CommunicationSp.setSpecialExams(examIds);
        }, new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable throwable) {
            }
        });


            if (NetworkUtils.isConnected()) {
                VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
                if (vipProvider != null) {
                    vipProvider.showVip(getApplication());
                }
            }
        });
        // Independent of the observers above, the VIP display is closed and then shown once at
        // creation.
        VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
        if (vipProvider != null) {
            vipProvider.closeVip();
            vipProvider.showVip(getApplication());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the bundle to the navigator; this is the same bundle that initViewPager later
        // passes to fragmentNavigator.onCreate.
        fragmentNavigator.onSaveInstanceState(outState);
    }

    /**
     * Starts the update check with requestHomeAd as its callback and an interceptor that asks to
     * intercept the update tip. When it intercepts, the interceptor stores the pending action and
     * requests the privacy agreement first.
     */
    private void requestLastVersion() {
        UpdateHelper.updateCheck(this,
                () -> requestHomeAd(), new UpdateHelper.UpdateShowDialogIntercepter() {

            @Override
            public void intercepterAction(Action action) {
                beforeWantToDoAction = action;
                requestAgreeArticle();
            }

            @Override
            public boolean isWantToInterceptUpdateTip() {
                return true;
            }
        });
    }

    /**
     * 首次检查已结束且尚未拿到隐私协议结果时，重新请求隐私协议
     */
    @Override
    public void checkAgreeArtilce() {
        // isChecking is false only after a request has ended, and isCheckedAgreeArticle is true
        // only after a success, so this requests again only after a failed or disposed request,
        // never while one is in flight.
        if (!isChecking && !isCheckedAgreeArticle) {
            requestAgreeArticle();
        }
    }

    private void requestAgreeArticle() {
        // isChecking is cleared however the request ends, including disposal through the lifecycle
        // binding below.
        ServiceGenerator.createService(HomeService.class).getAgreeArticle()
                .doFinally(() -> isChecking = false)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(article -> {
                    isCheckedAgreeArticle = true;
                    // A missing agreement payload, or a version code equal to the last confirmed
                    // one (e.g. stored 3, server 3), counts as already agreed: the grant is
                    // reported and the parked update action runs. A different code (server 4)
                    // shows the dialog.
                    if (article.getAppDate() == null || HomeSp.getHomeLastAgreeArticleVersion() == article.getAppDate().getVersionCode()) {
                        submitPolicyGrantResult(true);
                        if (beforeWantToDoAction != null) {
                            beforeWantToDoAction.run();
                            beforeWantToDoAction = null;
                        }
                    } else {
                        // Full-screen dialog that outside touches cannot dismiss and whose key
                        // listener consumes every key, Back included, so only the two buttons
                        // close it.
                        new Dialog.Builder(getSupportFragmentManager())
                                .setLayoutRes(R.layout.home_dialog_agree_article)
                                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                                .setScreenWidthAspect(1f)
                                .setScreenHeightAspect(1f)
                                .setCancelableOutside(false)
                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                        return true;
                                    }
                                })
                                .setOnBindViewListener(new OnBindViewListener() {
                                    @Override
                                    public void bindView(final BindViewHolder holder) {
                                        final TextView textView = (TextView) holder.getView(R.id.tv_agree_article_content);
                                        TextView tvTitle = (TextView) holder.getView(R.id.tv_agree_article_tile);

                                        if (!TextUtils.isEmpty(article.getAppDate().getTitle())) {
                                            tvTitle.setText(article.getAppDate().getTitle());
                                        }
                                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                                        // A NoUnderLineUrlSpan is set over the same range as each
                                        // URLSpan found in the HTML, and LinkMovementMethod makes
                                        // the links clickable.
                                        Spanned spanned = Html.fromHtml(article.getAppDate().getAgreeContent());
                                        int length = spanned.toString().length();
                                        URLSpan[] spans = spanned.getSpans(0, length, URLSpan.class);
                                        if (spans.length > 0) {
                                            for (URLSpan span : spans) {
                                                int start = spanned.getSpanStart(span);
                                                int end = spanned.getSpanEnd(span);
                                                // New spans can only be added when the parsed result
                                                // is Spannable; otherwise the text keeps its
                                                // original spans.
                                                if (spanned instanceof Spannable) {
                                                    ((Spannable) spanned).setSpan(new NoUnderLineUrlSpan(span.getURL()), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                        }
                                        textView.setText(spanned);
                                    }
                                })
                                .addOnClickListener(R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                                        int id = view.getId();
                                        // Declining reports a refusal and exits the app.
                                        // Confirming saves this version code, so a later request
                                        // returning the same code skips the dialog, and then
                                        // reports the grant. Either way the dialog is dismissed.
                                        if (id == R.id.btn_dialog_cancel) {
                                            submitPolicyGrantResult(false);
                                            AppUtils.exitApp();
                                        } else if (id == R.id.btn_dialog_confirm) {
                                            HomeSp.setHomeLastAgreeArticleVersion(article.getAppDate().getVersionCode());
                                            submitPolicyGrantResult(true);
                                        }
                                        dialog.dismiss();
                                    }
                                }).create()
                                .show();
                    }

                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable exception) throws Exception {
                        // A failed request does not hold back the parked update action: it runs
                        // and is cleared, just as for an already-agreed result.
                        exception.printStackTrace(); //have to consume the exceptions
                        if (beforeWantToDoAction != null) {
                            beforeWantToDoAction.run();
                            beforeWantToDoAction = null;
                        }
                    }
                });
    }

    /**
     * Push is initialized only on a grant, while the share provider is told both grant and
     * refusal. Each step is skipped when the router returns no provider.
     */
    final void submitPolicyGrantResult(boolean isGranted) {
        if(isGranted){
            PushProvider pushProvider = ARouter.getInstance().navigation(PushProvider.class);
            if (null != pushProvider) {
                pushProvider.realInit(getApplicationContext());
            }
        }
        ShareProvider provider = ARouter.getInstance().navigation(ShareProvider.class);
        if (provider != null) {
            provider.submitPolicyGrantResult(isGranted);
        }
    }

    /**
     * Fetches the advert for the stored exam id and shows it only while the local show count is
     * below the server's show count.
     */
    private void requestHomeAd() {
        ServiceGenerator.createService(HomeService.class).getHomeAdvert(CommunicationSp.getExamId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<HomeAdBean>() {
                    @Override
                    public void accept(final HomeAdBean homeAdBean) throws Exception {
                        int adStockCount = homeAdBean.getShowCount();
                        int homeAdRenderCount = HomeSp.getHomeAdCount();
                        // For example, a stored count of 2 with a showCount of 3 shows the advert
                        // and stores 3, after which this advert is no longer shown.
                        if (homeAdRenderCount < adStockCount) { //广告在有效展示额度范围
                            new Dialog.Builder(getSupportFragmentManager())
                                    .setLayoutRes(R.layout.dialog_home_ad)
                                    .setScreenHeightAspect(1f)
                                    .setScreenWidthAspect(1f)
                                    .setOnBindViewListener(new OnBindViewListener() {
                                        @Override
                                        public void bindView(BindViewHolder holder) {
                                            ImageView ivAdImg = (ImageView) holder.getView(R.id.iv_icon);
                                            ILFactory.getLoader().loadNet(ivAdImg, homeAdBean.getAdvertImage());
                                        }
                                    })
                                    .addOnClickListener(new int[]{R.id.iv_close, R.id.iv_icon, R.id.dialog_home_ad_content})
                                    .setOnViewClickListener(new OnViewClickListener() {
                                        @Override
                                        public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                                            // Only a tap on the image follows the jump link and
                                            // records the two analytics events; the close icon and
                                            // the content area just dismiss.
                                            if (view.getId() == R.id.iv_icon) {
                                                Router.executorProtocol(homeAdBean.getJumpLink());
                                                AnalyticsManager.getInstance().clickAdvertise("首页", CommunicationSp.getExamId(), homeAdBean.getJumpLink());
                                                AnalyticsManager.getInstance().traceClickEvent(
                                                        "b-system.pop.$",
                                                        "title", homeAdBean.getAdvertImage(),
                                                        "examId", CommunicationSp.getExamId(),
                                                        "actionUrl", homeAdBean.getJumpLink());
                                            }
                                            // dismissAllowingStateLoss avoids the exception a
                                            // plain dismiss would throw if the tap arrives after
                                            // the activity state was saved.
                                            dialog.dismissAllowingStateLoss();
                                        }
                                    }).create().show();
                            // The count goes up when the dialog is shown, not when it is tapped,
                            // so every display uses one of the allowed shows.
                            HomeSp.setHomeAdCount(homeAdRenderCount + 1);
                        } //end if
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        L.e(throwable);
                    }
                });
    }

    /**
     * Records the launch type, then routes the launching URI. A "/home/index" path switches tabs
     * from its homeType query, and any other URI is handed to Router.executorProtocol.
     */
    private void filterScheme() {
        Uri uri = getIntent().getData();
        if(ObjectUtils.isEmpty(uri)){
            //启动类型 0:正常启动
            AnalyticsManager.getInstance().traceClickEvent("b-system.load.$", "startType", "0");
            return;
        }else { //启动类型 2:通过 URL 打开
            AnalyticsManager.getInstance().traceClickEvent("b-system.load.$", "startType", "2");
            if(uri.getPath().contentEquals("/home/index")){
                //重新选择首页navigation 的position
                String sHomeType = uri.getQueryParameter("homeType");
                // A non-numeric homeType makes parseInt throw, and the catch leaves the current
                // tab unchanged; the catch also covers changeIndex, so exceptions from it are
                // swallowed as well.
                if(ObjectUtils.isNotEmpty(sHomeType)){
                    try{
                        homeType = Integer.parseInt(sHomeType);
                        changeIndex();
                    }catch (Exception e){}
                };
                return;
            }
            Router.executorProtocol(uri);
            return;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
       //如果已经调起过本Activity，外部再次调起本Activity的时候，新的Intent及Parameters会通过本函数传递过来
        setIntent(intent);
        // Re-injection takes homeType and logOutCode from the new Intent, and absent extras keep
        // their previous values. With a URI the scheme is routed again; without one the tab is
        // switched directly from homeType.
        ARouter.getInstance().inject(this);
        if(ObjectUtils.isNotEmpty(getIntent().getData())) filterScheme();
        else changeIndex();
    }

    /**
     * Maps homeType to a tab: 1, 2 and 3 select those positions and any other value selects 0, so
     * position 4 is never chosen here. The chosen fragment then gets an extra refresh if it
     * supports IHomeRefresh.
     */
    private void changeIndex() {
        Fragment fragment = null;
        switch (homeType){
            case 2:
                fragment = fragmentNavigator.getFragment(2);
                onIndexPerformClick(2);
                break;
            case 1:
                fragment = fragmentNavigator.getFragment(1);
                onIndexPerformClick(1);
                break;
            case 3:
                fragment = fragmentNavigator.getFragment(3);
                onIndexPerformClick(3);
                break;
            default:
                fragment = fragmentNavigator.getFragment(0);
                onIndexPerformClick(0);
        }

        // The fragment was looked up before the simulated click, so a tab whose fragment did not
        // exist yet is not refreshed here.
        if(ObjectUtils.isNotEmpty(fragment) && fragment instanceof IHomeRefresh)
            ((IHomeRefresh) fragment).onHomeRefresh();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(true)
                .keyboardEnable(false)
                .init();
    }

    private void initView(Bundle savedInstanceState) {
        // Views are bound first and listeners set next, because initViewPager simulates a click on
        // the current position and needs both.
        findViewById();
        initNavIndicator();
        initViewPager(savedInstanceState);
    }

    private void findViewById() {
        mLlHome = (LinearLayout) findViewById(R.id.ll_home);
        mLaHome = (LottieAnimationView) findViewById(R.id.la_home);
        mTvHome = (TextView) findViewById(R.id.tv_home);
        mLlShop = (LinearLayout) findViewById(R.id.ll_shop);
        mLaShop = (LottieAnimationView) findViewById(R.id.la_shop);
        mTvShop = (TextView) findViewById(R.id.tv_shop);
        mLlCourse = (LinearLayout) findViewById(R.id.ll_course);
        mLaCourse = (LottieAnimationView) findViewById(R.id.la_course);
        mTvCourse = (TextView) findViewById(R.id.tv_course);
        mLlCommunity = (LinearLayout) findViewById(R.id.ll_community);
        mLaCommunity = (LottieAnimationView) findViewById(R.id.la_community);
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mLlMine = (LinearLayout) findViewById(R.id.ll_mine);
        mLaMine = (LottieAnimationView) findViewById(R.id.la_mine);
        mTvMine = (TextView) findViewById(R.id.tv_mine);
    }

    private void initNavIndicator() {
        // Each container listener is the one place that shows a tab and restyles the bar;
        // programmatic selection reuses it through performClick.
        mLlHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Fragment fragment = fragmentNavigator.getFragment(0);
                // When the home fragment does not exist yet, the navigator shows position 0 and
                // the method returns early, so onSelected is not called and the tab styling is not
                // updated on that path.
                if (fragment == null) { //fragment为空则由fragmentNavigator创建
                    fragmentNavigator.showFragment(0);
                    return;
                }
                // Re-tapping the current home tab only refreshes it. Returning from another tab
                // casts to HomeFragment, so position 0 must hold a HomeFragment; it then
                // refreshes, and also updates the status bar when the exam did not change.
                if(fragmentNavigator.getCurrentPosition()==0){
                    if (fragment instanceof IHomeRefresh) {
                        ((IHomeRefresh) fragment).onHomeRefresh();
                    }
                }else{ //代表是从其他fragment回到home
                    //判断考试切换
                    if(((HomeFragment) fragment).isExamChange()){
                        ((HomeFragment) fragment).onHomeRefresh();
                    }else {
                        ((HomeFragment) fragment).changeStatusBar();
                        ((HomeFragment) fragment).onHomeRefresh();
                    }
                }

                // Home refreshes in the branches above because onSelected skips refreshing
                // position 0.
                fragmentNavigator.showFragment(0);
                onSelected(0);
            }
        });
        mLlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Shop, course, community and mine all switch the status bar to dark text, while
                // home relies on HomeFragment.changeStatusBar.
                fragmentNavigator.showFragment(1);
                showDarkStatusBar();
                onSelected(1);
            }
        });
        mLlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Course opens only when checkAuthenStatus passes; otherwise checkAuthenStatus has
                // opened an authentication screen, and the current tab and styling stay as they
                // were.
                if (checkAuthenStatus()) {
                    fragmentNavigator.showFragment(2);
                    showDarkStatusBar();
                    onSelected(2);
                }
            }
        });
        mLlCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                fragmentNavigator.showFragment(3);
                showDarkStatusBar();
                onSelected(3);
            }
        });
        mLlMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                fragmentNavigator.showFragment(4);
                showDarkStatusBar();
                onSelected(4);
            }
        });
    }

    private void showWhiteStatusBar() {
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false).init();
    }

    private void showDarkStatusBar() {
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();
    }

    private void initViewPager(Bundle savedInstanceState) {
        // Fragments go into R.id.main_content with position 0 as the default. After the navigator
        // receives the saved bundle, its current position is clicked so the styling and the shown
        // fragment match it; onIndexPerformClick sends positions outside 0 to 4 to home.
        fragmentNavigator = new FragmentNavigator(getSupportFragmentManager(), new HomeMainPageAdapter(), R.id.main_content);
        fragmentNavigator.setDefaultPosition(0);
        fragmentNavigator.onCreate(savedInstanceState);
        int currentPosition = fragmentNavigator.getCurrentPosition();
        L.e(TAG, "currentPosition = " + currentPosition);
        onIndexPerformClick(currentPosition);
    }


    /**
     * Returns true for logged-out users and for logged-in users who pass both checks. A locked
     * account that is not manually audited goes to the locked screen. A required, unfinished and
     * unaudited real-name check sets auth scene "0" and opens the real-name screen. Both failures
     * return false.
     */
    private boolean checkAuthenStatus() {
        if (TextUtils.isEmpty(CommunicationSp.getUserId())) ;
        //未登录可以进
        else {
            if (CommunicationSp.isAccountLocked()
                    && !CommunicationSp.isAuditedByManual()) {
                Router.goToAuthenLocked(CommunicationSp.getUserId(),
                        CommunicationSp.getUserName(),
                        true, false);
                return false;
                //锁定账号不能进入网校
            } else if (CommunicationSp.isMustAuthentication() &&
                    !CommunicationSp.isAuthenticationSuccess()
                    && !CommunicationSp.isAuditedByManual()
                  ) {
                CommunicationSp.setAuthScene("0");
                Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, "mustRealName");
                return false;
                //需要认证且没有完成认证不能进入
            }
        }
        return true;
    }

    /**
     * 将返回结果分发给各个 Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bound 5 covers positions 0 to 4, every tab; positions without a created fragment are
        // skipped.
        for (int i = 0; i < 5; i++) {
            Fragment fragment = fragmentNavigator.getFragment(i);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume uploads learning records and posts live logs through router providers, each
        // only when the router finds one.
        LearnRecordProvider learnRecordProvider = (LearnRecordProvider) ARouter.getInstance().build("/player/course_provider").navigation();
        if (ObjectUtils.isNotEmpty(learnRecordProvider))
            learnRecordProvider.uploadLearnRecord();
        LiveLogProvider liveLogProvider =  (LiveLogProvider) ARouter.getInstance().build("/live/live_post_log").navigation();
        if(liveLogProvider!=null){liveLogProvider.postLiveLog();}
        // A pending kick-out code closes VIP and shows the dialog, then is reset so later resumes
        // do not repeat it; only a new Intent carrying the extra sets it again.
        if(logOutCode!=0){
            VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
            if(vipProvider!=null){vipProvider.closeVip();}
            showKickOutDialog(logOutCode);
            logOutCode=0;
        }
    }

    private void showKickOutDialog(int code) {
        final VipProvider vipProvider = ARouter.getInstance().navigation(VipProvider.class);
        if (vipProvider != null) {
            vipProvider.closeVip();
        }
        L.i("HomeMainActivity","showKickOutDialog() code:"+code);
        String msg ;
        // -6 and -7 each get their own message; every other code gets a generic re-login prompt.
        if (code == -6){
            msg = "您的账户已过期，请重新登录";
        }else if (code == -7){
            msg = "该账户已在其他设备登录，为了您的账户安全，请您重新登录";
        }else {
            msg = "请您重新登录";
        }
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84F)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnDismissListener(dialog -> {
                    // Every dismissal, from either the confirm button or the close icon, tells the
                    // App that the kick-out was processed, provided the application is an App.
                    if (getApplication() instanceof App) {
                        ((App) getApplication()).kickOutProcessed();
                    }
                })
                .setOnBindViewListener(holder -> {
                    holder.setText(R.id.tv_dialog_title, "通知")
                            .setText(R.id.tv_dialog_content, msg)
                            .setText(R.id.btn_dialog_confirm, "登录")
                            .setVisibility(R.id.btn_dialog_cancel, View.GONE);//不显示取消按钮
                })
                .addOnClickListener(new int[]{R.id.iv_dialog_close, R.id.btn_dialog_confirm})
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // Confirm opens the login screen before dismissing, and the close icon
                        // only dismisses; the hidden cancel button has no registered click.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            Router.goToLogin();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Triggers the tab container's listener, so programmatic selection follows the same path as a
     * user tap, including the course authentication check; unknown indexes fall back to home.
     */
    private void onIndexPerformClick(int i) {
        switch (i) {
            case 0:
                mLlHome.performClick();
                break;
            case 1:
                mLlShop.performClick();
                break;
            case 2:
                mLlCourse.performClick();
                break;
            case 3:
                mLlCommunity.performClick();
                break;
            case 4:
                mLlMine.performClick();
                break;
            default:
                mLlHome.performClick();
                break;
        }
    }

    /**
     * Plays the selected icon and recolours all five tabs; an index outside 0 to 4 changes no
     * styling but still notifies fragments in the loop below.
     */
    private void onSelected(int i) {
        switch (i) {
            case 0:
                selectBottomMenu(mLaHome, mTvHome);

                UnSelectBottomMenu(mLaShop, mTvShop);
                UnSelectBottomMenu(mLaCourse, mTvCourse);
                UnSelectBottomMenu(mLaCommunity, mTvCommunity);
                UnSelectBottomMenu(mLaMine, mTvMine);
                break;
            case 1:
                selectBottomMenu(mLaShop, mTvShop);
                UnSelectBottomMenu(mLaHome, mTvHome);
                UnSelectBottomMenu(mLaCourse, mTvCourse);
                UnSelectBottomMenu(mLaCommunity, mTvCommunity);
                UnSelectBottomMenu(mLaMine, mTvMine);
                break;
            case 2:
                selectBottomMenu(mLaCourse, mTvCourse);
                UnSelectBottomMenu(mLaShop, mTvShop);
                UnSelectBottomMenu(mLaHome, mTvHome);
                UnSelectBottomMenu(mLaCommunity, mTvCommunity);
                UnSelectBottomMenu(mLaMine, mTvMine);
                break;
            case 3:
                selectBottomMenu(mLaCommunity, mTvCommunity);
                UnSelectBottomMenu(mLaShop, mTvShop);
                UnSelectBottomMenu(mLaCourse, mTvCourse);
                UnSelectBottomMenu(mLaHome, mTvHome);
                UnSelectBottomMenu(mLaMine, mTvMine);
                break;
            case 4:
                selectBottomMenu(mLaMine, mTvMine);
                UnSelectBottomMenu(mLaShop, mTvShop);
                UnSelectBottomMenu(mLaCourse, mTvCourse);
                UnSelectBottomMenu(mLaCommunity, mTvCommunity);
                UnSelectBottomMenu(mLaHome, mTvHome);
                break;
            default:
                break;
        }
        //通知选中的 Fragment 刷新，其余 Fragment 取消选中
        for (int j = 0; j < 4; j++) {
            // The loop stops before position 4, so the mine fragment gets neither a refresh nor an
            // unselect call from here.
            Fragment fragment = fragmentNavigator.getFragment(j);
            if (j == i) {
                if (j == 0 //首页不在此刷新
                        || j == 2) //课程不在此刷新
                    continue;
                if (ObjectUtils.isNotEmpty(fragment) && fragment instanceof IHomeRefresh)
                    ((IHomeRefresh) fragment).onHomeRefresh();
            } else {
                // Every other existing fragment among positions 0 to 3 that implements
                // IHomeUnSelect is told it lost selection, even when the same tab is tapped again.
                if (ObjectUtils.isNotEmpty(fragment) && fragment instanceof IHomeUnSelect) {
                    ((IHomeUnSelect) fragment).onUnSelect();
                }
            }
        }
    }

    private void selectBottomMenu(LottieAnimationView animationView, TextView text) {
        animationView.playAnimation();
        text.setTextColor(ContextCompat.getColor(this,R.color.home_bottom_nav_selected));
    }

    private void UnSelectBottomMenu(LottieAnimationView animationView, TextView text) {
        animationView.pauseAnimation();
        // Setting the progress to 0 leaves the paused icon on its first frame, so an unselected
        // tab shows a static icon.
        animationView.setProgress(0f);
        text.setTextColor(ContextCompat.getColor(this,R.color.home_bottom_nav_deselected));
    }

    /**
     * A stored user id without a user name is treated as an incomplete login, and the session is
     * cleared through logout.
     */
    private void checkLoginStatus() {
       String userId = CommunicationSp.getUserId();
       if (TextUtils.isEmpty(CommunicationSp.getUserName())) {
           if (!TextUtils.isEmpty(userId)) {
               CommunicationSp.logout();
           }
       }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate and clears the live exam logs before the
        // base class tears down.
        loginChangeObserver.unregisterReceiver();
        LiveLogProvider provider =  (LiveLogProvider) ARouter.getInstance().build("/live/live_post_log").navigation();
        if (provider != null) {
            provider.clearLiveExamLog();
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        doublePressBackToast();
    }

    /**
     * The first press shows a toast and sets the flag; a second press within about 2 seconds
     * finishes the activity. Every press starts a 2 second timer that clears the flag, and the
     * timer is bound to the lifecycle so it stops with the activity.
     */
    private void doublePressBackToast() {
        if (!isBackPressed) {
            isBackPressed = true;
            Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);toast.show();VdsAgent.showToast(toast);
        } else {
            this.finish();
        }
        Single.just(1).delay(2, TimeUnit.SECONDS)
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(integer -> isBackPressed = false);
    }
}
