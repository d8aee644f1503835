/*
 * Fragment for the shop home screen: a header with an exam selector, a tools button and a cart
 * badge, above a pager whose tab titles come from a MagicIndicator. After the view is built,
 * onHomeRefresh loads the exam list, picks the exam matching the stored exam id, or an "all" exam
 * with id -1, and passes it to onExamChange. onExamChange is also called from the exam-selection
 * activity result; it installs either two native course/book tabs or tabs built from the exam's
 * two shop modules. The cart badge reloads each time the fragment becomes visible and each time
 * the cart observer fires; that observer is registered in onCreate and unregistered in onDestroy.
 */
package com.allenex.kaoqian.module.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.home.IHomeRefresh;
import com.allenex.kaoqian.lib.communication.home.OnExamChangeListener;
import com.allenex.kaoqian.lib.communication.receiver.ShoppingCartChangeObserver;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.adapter.ShopHomeNavigatorAdapter;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeBooksFragment;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeCourseAllExamFragment;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeCourseFragment;
import com.allenex.kaoqian.module.shop.fragment.ShoppingHomeWebFragment;
import com.allenex.kaoqian.module.shop.sp.ShopSp;
import com.allenex.kaoqian.module.shop.util.ShoppingUtil;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.allenex.lib.view.pager.NoScrollViewPager;
import com.allenex.lib.webview.interfaces.OnScrollVaryListener;
import com.allenex.lib.webview.interfaces.OnScrollVaryListenerAdapter;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 商城首页
 */
public class ShoppingHomeFragment extends BaseFragment implements View.OnClickListener, OnExamChangeListener, IHomeRefresh, ShoppingCartChangeObserver.ShoppingCartChangeListener, ShoppingHomeCourseFragment.OnGoBookClick {
    /**
     * Exam whose tabs are on screen; null until the first onExamChange gets past the isAdded
     * check. It is compared with each new exam to skip rebuilding, and it picks the module for
     * tab-click analytics.
     */
    private ExamBean exam;
    // 全部考试的 examId
    private final static long EXAM_ALL_ID = -1;
    /**
     * Set from each incoming exam before the "/home/index" rewrite, so it can keep a real id while
     * exam.getExamId() is -1. It is the examId sent to the comparison page.
     */
    private long selectedExamId = EXAM_ALL_ID;
    /**
     * Index of the selected pager page, kept current by the page listener. It is sent as the
     * "type" parameter of comparison URLs.
     */
    private int position = 0;
    /**
     * Set when comparison is requested with no specific exam chosen. The next onExamChange opens
     * the comparison page for the chosen exam and clears the flag.
     */
    private boolean isExpectComparison = false;

    private TextView tvShoppingHomeExamSelect;
    private TextView tvShoppingHomeToolsPrompt;
    private ImageView ivShoppingHomeTools;
    private ImageView ivShoppingHomeCart;
    private TextView tvShoppingHomeCartQuantity;
    private MagicIndicator miShoppingHome;
    private NoScrollViewPager vpShoppingHome;

    private BasicViewPagerAdapter adapter;
    private ShoppingCartChangeObserver shoppingCartChangeObserver;
    private ShoppingUtil util;

    public ShoppingHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        util = new ShoppingUtil(((AppCompatActivity) getActivity()));
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime; each cart change calls
        // onShoppingCartChanged, which reloads the badge.
        shoppingCartChangeObserver = new ShoppingCartChangeObserver(getContext(), this);
        shoppingCartChangeObserver.registerReceiver();

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_home_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(this, view.findViewById(R.id.toolbar));
        initView(view);
        // Runs after initView because onExamChange writes to the views and to the pager adapter
        // built there.
        onHomeRefresh();
    }

    private void initView(View view) {
        tvShoppingHomeExamSelect = view.findViewById(R.id.tv_shopping_home_exam_select);
        tvShoppingHomeExamSelect.setOnClickListener(this);
        tvShoppingHomeToolsPrompt = view.findViewById(R.id.tv_shopping_home_tools_prompt);
        ivShoppingHomeTools = view.findViewById(R.id.iv_shopping_home_tools);
        ivShoppingHomeTools.setOnClickListener(this);
        ivShoppingHomeCart = view.findViewById(R.id.iv_shopping_home_cart);
        ivShoppingHomeCart.setOnClickListener(this);
        tvShoppingHomeCartQuantity = view.findViewById(R.id.tv_shopping_home_cart_quantity);
        miShoppingHome = view.findViewById(R.id.mi_shopping_home);
        vpShoppingHome = view.findViewById(R.id.vp_shopping_home);
        // Keeps position equal to the visible page, so comparison links carry the current tab
        // index.
        vpShoppingHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ShoppingHomeFragment.this.position = position;
            }
        });
        // Called only for its side effect: it creates the adapter and binds the indicator to the
        // pager before any tabs are added.
        getAdapter();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Each course page that attaches, including one recreated by the child fragment manager,
        // gets this fragment as its go-to-books callback.
        if (childFragment instanceof ShoppingHomeCourseFragment) {
            ShoppingHomeCourseFragment courseTopFragment = (ShoppingHomeCourseFragment) childFragment;
            courseTopFragment.setOnGoBookClick(this);
        }
    }

    /**
     * Builds the adapter lazily and returns the cached one on later calls, so the navigator setup
     * and ViewPagerHelper binding happen once. It needs vpShoppingHome and miShoppingHome to be
     * set already.
     */
    private BasicViewPagerAdapter getAdapter() {
        if (adapter != null) return adapter;
        adapter = new BasicViewPagerAdapter(vpShoppingHome, getChildFragmentManager());
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        ShopHomeNavigatorAdapter shopHomeNavigatorAdapter = new ShopHomeNavigatorAdapter(adapter);
        // Index 0 logs module one and any other index logs module two, so tapping tab 1 sends
        // "b-shop.tab.1" with module two's link and title. Nothing is logged while exam or that
        // module is null.
        shopHomeNavigatorAdapter.setOnIPagerTitleClickListener((v, position) -> {
            if (exam != null) {
                ExamBean.ShopModuleBean shopModule = position == 0 ? exam.getShopModuleOne() : exam.getShopModuleTwo();
                if (shopModule != null) {
                    AnalyticsManager.getInstance().traceClickEvent(String.format("b-shop.tab.%s", position), "examId", Long.parseLong(CommunicationSp.getExamId()),
                            "actionUrl", ObjectUtils.getOrDefault(shopModule.getLink(), ""),
                            "name", ObjectUtils.getOrDefault(shopModule.getTitle(), ""));
                }
            }
        });
        commonNavigator.setAdapter(shopHomeNavigatorAdapter);
        miShoppingHome.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miShoppingHome, vpShoppingHome);
        return adapter;
    }


    @Override
    public void onClick(View v) {
        // The exam selector opens the selection activity, whose result comes back in
        // onActivityResult. The tools button opens the inquiry group with "0" for junior exams and
        // "1" otherwise.
        int id = v.getId();
        if (id == R.id.tv_shopping_home_exam_select) {
            Router.goToShopSelectExamActivityForResult(getActivity());
        } else if (id == R.id.iv_shopping_home_tools) {
            Router.goToInquiryServiceGroup("APP-商城", CommunicationSp.isJuniorExam() ? "0" : "1");
        } else if (id == R.id.iv_shopping_home_cart) {
            Router.goToShoppingCart();
            AnalyticsManager.getInstance().traceClickEvent("b-shop.topbar.2", "examId", Long.parseLong(CommunicationSp.getExamId()), "name", "购物车");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2：选择考试页面的请求码
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The selection page returns the chosen exam as a Serializable extra under
            // "exam_bean".
            onExamChange((ExamBean) data.getSerializableExtra("exam_bean"));
        }
    }

    /**
     * 显示商城功能弹窗
     */
    private void showToolsDialog() {
        // Bottom sheet at full screen width with four clickable views. Cancel has no branch of its
        // own and only reaches the dismiss call.
        new Dialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.shop_shopping_home_tools_dialog)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(1.0f)
                .addOnClickListener(
                        R.id.tv_shopping_home_tools_dialog_ai,
                        R.id.tv_shopping_home_tools_dialog_comparison,
                        R.id.tv_shopping_home_tools_dialog_service,
                        R.id.tv_shopping_home_tools_dialog_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        int id = view.getId();
                        if (id == R.id.tv_shopping_home_tools_dialog_ai) {
                            Router.goToWebPage("http://m.edu-shop.example/apprevision/aichicoclass", "", 1);
                            AnalyticsManager.getInstance().traceClickEvent("b-shop.topbar.0", "examId", Long.parseLong(CommunicationSp.getExamId()), "name", "AI智能选课");
                        } else if (id == R.id.tv_shopping_home_tools_dialog_comparison) {
                            // When the shown exam is "all" and no specific exam was picked, the
                            // user is sent to pick one first, and onExamChange opens the
                            // comparison page afterwards. Otherwise, with selectedExamId 12 on tab
                            // 1, the URL ends "examId=12&type=1".
                            if (EXAM_ALL_ID == exam.getExamId() && selectedExamId == EXAM_ALL_ID) {
                                isExpectComparison = true;
                                Router.goToShopSelectExamActivityForResult(getActivity());
                            } else {
                                Router.goToWebPage("http://m.edu-shop.example/apprevision/bookcontrast/index.html?examId=" + selectedExamId + "&type=" + position, "", 1);
                            }
                            AnalyticsManager.getInstance().traceClickEvent("b-shop.topbar.1", "examId", Long.parseLong(CommunicationSp.getExamId()), "name", "对比模式");
                        } else if (id == R.id.tv_shopping_home_tools_dialog_service) {
                            Router.goToInquiryServiceGroup("APP-商城");
                        }
                        // Every click, including cancel, closes the dialog after its action.
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads the cart badge and logs a page view each time the fragment becomes visible.
        initData();
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-shop", "examId", CommunicationSp.getExamId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        shoppingCartChangeObserver.unregisterReceiver();
    }

    private void initData() {
        // Badge rules: an empty string hides the badge but keeps its space (INVISIBLE), and 0 or
        // less removes it (GONE). Above 99 it shows "99+", from 10 to 99 it gets 5dp side padding,
        // and from 1 to 9 it gets 1.5dp. For example, "150" shows "99+" and "7" shows "7" with the
        // narrow padding. Errors go to an empty handler, so the badge keeps its last state.
        util.getShoppingCartQuantity().subscribe(quantity -> {

            if (TextUtils.isEmpty(quantity)) {
                tvShoppingHomeCartQuantity.setVisibility(View.INVISIBLE);
                return;
            }
            int quantity1 = Integer.parseInt(quantity);
            if (quantity1 <= 0) {
                tvShoppingHomeCartQuantity.setVisibility(View.GONE);
            } else if (quantity1 > 99) {
                tvShoppingHomeCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1)
                        , SizeUtils.dp2px(5), SizeUtils.dp2px(1));
                tvShoppingHomeCartQuantity.setVisibility(View.VISIBLE);
                tvShoppingHomeCartQuantity.setText("99+");
            } else if (quantity1 > 9) {
                tvShoppingHomeCartQuantity.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(1)
                        , SizeUtils.dp2px(5), SizeUtils.dp2px(1));
                tvShoppingHomeCartQuantity.setVisibility(View.VISIBLE);
                tvShoppingHomeCartQuantity.setText(quantity);
            } else {
                tvShoppingHomeCartQuantity.setPadding(SizeUtils.dp2px(1.5f), SizeUtils.dp2px(1)
                        , SizeUtils.dp2px(1.5f), SizeUtils.dp2px(1));
                tvShoppingHomeCartQuantity.setVisibility(View.VISIBLE);
                tvShoppingHomeCartQuantity.setText(quantity);
            }
        }, new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable throwable) throws Exception {

            }
        });

    }

    @Override
    public void onExamChange(ExamBean exam) {
        L.d(TAG, "onExamChange:" + exam);
        // Recorded before the possible rewrite to -1 below, so the comparison link still gets the
        // id the user picked.
        selectedExamId = exam.getExamId();
        // 处理期待对比模式
        if (isExpectComparison) {
            // The pending comparison opens once with the incoming exam's id and the current tab,
            // then the flag is cleared.
            Router.goToWebPage("http://m.edu-shop.example/apprevision/bookcontrast/index.html?examId=" + exam.getExamId() + "&type=" + position, "", 1);
            isExpectComparison = false;
        }

        boolean isAllExam = EXAM_ALL_ID == exam.getExamId();
        if (!isAllExam) {
            // 两个模块都指向首页时按全部考试处理
            if (ObjectUtils.isNotEmpty(exam.getShopModuleOne()) && ObjectUtils.isNotEmpty(exam.getShopModuleTwo())) {
                if (ObjectUtils.isNotEmpty(exam.getShopModuleOne().getLink()) && exam.getShopModuleOne().getLink().contains("/home/index")
                        && ObjectUtils.isNotEmpty(exam.getShopModuleTwo().getLink()) && exam.getShopModuleTwo().getLink().contains("/home/index")) {
                    exam.setExamId(-1L);
                    exam.setExamAbbr("全部");
                    isAllExam = true;
                }
            }
        }

        // Placed after the comparison handling, so a pending comparison still opens when the
        // fragment is not attached; only the tab rebuild is skipped.
        if (!isAdded()) return;
        // Relies on ExamBean.equals; an equal exam leaves the current tabs and label as they are.
        if (this.exam != null && this.exam.equals(exam)) {
            return;
        }
        if (isAllExam) {
            addAllExamTabs();
        } else {
            addWebTabs(exam);
        }
        // this.exam is set only after the tabs are rebuilt, so the equality check above compares
        // with what is actually shown.
        tvShoppingHomeExamSelect.setText(exam.getExamAbbr());
        this.exam = exam;
    }

    /**
     * Builds up to two tabs. Module one becomes the native course page when its link contains
     * "/shop/course_local", otherwise a web page of type 1. Module two is always a web page of
     * type 2. A module missing its link or title adds no tab, so the list can be empty.
     */
    private void addWebTabs(ExamBean examBean) {
        List<BasicViewPagerAdapter.PagerTab> tabs = new ArrayList<>(2);

        ExamBean.ShopModuleBean shopModuleOne = examBean.getShopModuleOne();
        if (ObjectUtils.isNotEmpty(shopModuleOne)) {
            String shopModuleOneUrl = shopModuleOne.getLink();
            String shopModuleOneTitle = shopModuleOne.getTitle();
            if (ObjectUtils.isNotEmpty(shopModuleOneUrl) && ObjectUtils.isNotEmpty(shopModuleOneTitle)) {
                // 课程页为原生页面，直接使用原生 Fragment
                if (shopModuleOneUrl.contains("/shop/course_local")) {
                    tabs.add(new BasicViewPagerAdapter.PagerTab(shopModuleOneTitle, ShoppingHomeCourseFragment.class, null));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", parseAndSpliceProtocol(shopModuleOneUrl));
                    bundle.putInt("shopping_home_type", 1);
                    tabs.add(new BasicViewPagerAdapter.PagerTab(shopModuleOneTitle, ShoppingHomeWebFragment.class, bundle));
                }
            }
        }

        ExamBean.ShopModuleBean shopModuleTwo = examBean.getShopModuleTwo();
        if (ObjectUtils.isNotEmpty(shopModuleTwo) && ObjectUtils.isNotEmpty(shopModuleTwo.getLink()) && ObjectUtils.isNotEmpty(shopModuleTwo.getTitle())) {
            // The tab strip shows only when module two gives a valid second tab; with one tab or
            // none it is hidden.
            miShoppingHome.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("url", parseAndSpliceProtocol(shopModuleTwo.getLink()));
            bundle.putInt("shopping_home_type", 2);
            tabs.add(new BasicViewPagerAdapter.PagerTab(shopModuleTwo.getTitle(), ShoppingHomeWebFragment.class, bundle));
        } else {
            miShoppingHome.setVisibility(View.GONE);
        }

        getAdapter().addNewTabs(tabs);
        // The navigator is notified after the adapter, so the titles match the new tabs.
        miShoppingHome.getNavigator().notifyDataSetChanged();
    }

    // 解析并组合协议
    private String parseAndSpliceProtocol(String url) {
        Uri uri = Uri.parse(url);
        url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) return "";
        uri = Uri.parse(url);
        String appParam = "location=1";
        Set<String> params = uri.getQueryParameterNames();
        if (ObjectUtils.isEmpty(params)) {
            url += url.endsWith("?") ? appParam : "?" + appParam;
        } else {
            url += "&" + appParam;
        }
        return url;
    }

    private void addAllExamTabs() {
        List<BasicViewPagerAdapter.PagerTab> tabs = new ArrayList<>(2);
        // "All exams" always uses these two native pages, course then books, so
        // onGoBookClickListener's page 1 is the books page here.
        tabs.add(new BasicViewPagerAdapter.PagerTab("课程", ShoppingHomeCourseAllExamFragment.class, null));
        tabs.add(new BasicViewPagerAdapter.PagerTab("图书", ShoppingHomeBooksFragment.class, null));
        getAdapter().addNewTabs(tabs);
        miShoppingHome.getNavigator().notifyDataSetChanged();
    }

    /**
     * 显示商城功能引导
     */
    private void showToolsPrompt() {
        // Runs only while the first-in flag is set. It adds a scroll listener to each child page
        // that supports one.
        if (ShopSp.getFirstIn()) {
            SparseArray<Fragment> fragments = adapter.getFragments();
            if (ObjectUtils.isNotEmpty(fragments.size())) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof OnScrollVaryListener.ICanScroll) {
                        ((OnScrollVaryListener.ICanScroll) fragment).setOnScrollVaryListener(new OnScrollVaryListenerAdapter() {
                            @Override
                            public void onScrollVaried(int l, int t, int oldl, int oldt) {
                                // The flag is checked again inside the callback, so only the first
                                // scroll on any page shows the prompt; the prompt becomes visible
                                // as the scale and fade animation starts.
                                if (ShopSp.getFirstIn()) {
                                    ShopSp.setFirstIn(false);

                                    tvShoppingHomeToolsPrompt.animate().setDuration(300).scaleY(1).alpha(1).translationX(1f).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            tvShoppingHomeToolsPrompt.setVisibility(View.VISIBLE);
                                        }
                                    }).start();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onHomeRefresh() {
        // Requests the exam list with argument 2 through the cache transformer and parses the
        // "examList" array. It maps the list to one exam on an io thread and delivers it to
        // onExamChange on the main thread. The stream is bound to the fragment lifecycle through
        // RxLifecycleUtils. Failures are only logged, and the current tabs stay.
        ServiceGenerator.createService(CommonService.class)
                .getExamList(2)
                .compose(ExamCache.shopExamListRemoteTransformer())
                .compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .map(exams -> {
                    ExamBean targetExam = null;
                    for (ExamBean exam : exams) {
                        // Ids are compared as strings: id 12 becomes "12" and is matched against
                        // the stored exam id. With duplicates, the last match wins.
                        if (CommunicationSp.getExamId().equals(exam.getExamId() + "")) targetExam = exam;
                    }
                    if (null == targetExam) {
                        // With no match, including an empty list, a synthetic "all" exam with id
                        // -1 is used.
                        targetExam = new ExamBean();
                        targetExam.setExamId(-1);
                        targetExam.setExamAbbr("全部");
                    }
                    return targetExam;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(this::onExamChange, e -> {
                    L.e(TAG, e);
                });
    }

    @Override
    public void onShoppingCartChanged() {
        // Called by the cart observer; reloads the badge the same way as onVisible.
        initData();
    }

    @Override
    public void onGoBookClickListener() {
        // Jumps to page 1 without animation only when the pager has at least two pages; with a
        // single page nothing happens and nothing is logged.
        int count = vpShoppingHome.getAdapter().getCount();
        if (count > 1) {
            vpShoppingHome.setCurrentItem(1, false);
            AnalyticsManager.getInstance().traceClickEvent("b-shop.footbar.0", "examId", CommunicationSp.getExamId(), "name", "去购书", "shopType", "课程");
        }
    }
}
