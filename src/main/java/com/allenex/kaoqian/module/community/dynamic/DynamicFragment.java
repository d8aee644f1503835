/*
 * Shows the community feed screen: a horizontal strip of recommended circles on top, a five-tab
 * pager of post lists below, and pull-to-refresh. On creation, refresh or retry it asks
 * DynamicPresenter for data. For a logged-in user, the profile and own circle are fetched and
 * stored in preferences first. The recommended circle list then arrives through
 * bindCircleListView. That callback rebuilds the circle strip, deciding on a create-circle header
 * from the stored circle id and check value, and reloads the current tab. Tabs are built locally
 * in initData, and switching tabs by title tap or by a CommunityTypeTabEvent goes through
 * onPageSelected to reload the chosen page.
 */
package com.allenex.kaoqian.module.community.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.event.CommunityTypeTabEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.DynamicCircleListAdapter;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.DynamicTypeListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleAllActivity;
import com.allenex.kaoqian.module.community.circle.activity.CreateCircleActivity;
import com.allenex.kaoqian.module.community.dynamic.fragment.AllDynamicListFragment;
import com.allenex.kaoqian.module.community.dynamic.fragment.TopicListFragment;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.pager.BasicViewPagerAdapter;
import com.allenex.lib.view.pager.NoScrollViewPager;
import com.allenex.lib.view.recycler.EdegDifferentItemDecoration;
import com.allenex.lib.view.recycler.SpaceItemDecoration;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Acts as the presenter's view, as the pull-to-refresh listener for swipeRefresh and as the
 * page-change listener of viewPager, so all three callbacks lead into the same reload paths.
 */
public class DynamicFragment extends BaseMvpFragment<DynamicPresenter> implements DynamicView, OnRefreshListener, ViewPager.OnPageChangeListener {

    private SmartRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private MagicIndicator fragmentDynamicIndicator;
    private CommonNavigator commonNavigator;
    private LinearLayout createCircleLl;
    private LinearLayout moreCircleLl;
    private BasicViewPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;
    private OnDynamicListener mListener;


    private DynamicCircleListAdapter circleListAdapter;
    /**
     * Tab titles in display order; initData matches on these exact strings to assign type ids, so
     * renaming or reordering an entry changes which type id and fragment a tab gets.
     */
    private final static String[] CHANNELS = new String[]{"全部", "打卡", "精选答疑", "热点话题", "问题求助"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    /**
     * One entry per tab, filled by initData; its index matches both the pager page and the
     * indicator title index.
     */
    private List<DynamicTypeListBean.KindListBean> typeList = new ArrayList<>();
    /**
     * Type id of the selected tab, handed to AllDynamicListFragment.setType; the initial 1 is
     * replaced in initData by the first tab's id, 0.
     */
    private int typeId = 1;


    /**
     * Reports a page view tagged with the current exam id each time the fragment becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsManager.getInstance().tracePageEvent(getActivity(), "b-community-index", "examId", CommunicationSp.getExamId(), "communityName",
                "动态");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //如果登录则先根据id查询圈子id
        if (CommunicationSp.isLogin()) {
            // Logged-in users go through getData, which stores circle info before loading the
            // circle list; guests load the recommended circles directly. Both paths end in
            // bindCircleListView.
            getPresenter().getData(CommunicationSp.getUserId());
        } else {
            getPresenter().getCircleList();
        }
        // Views must be looked up before the refresh setup and initData below, which dereference
        // swipeRefresh and viewPager.
        findViewById(view);


        swipeRefresh.setRefreshHeader(new DaRefreshHeader(getContext()));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only pull-down refresh is used; a footer is set but load-more stays disabled.
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
        //添加数据
        initData();


        //接收跳转首页消息
        RxBus.getDefault().toFlowable(CommunityTypeTabEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(DynamicFragment.this))
                .subscribe(event -> {
                    // Jumps to the tab index carried by the event; moving to a different page
                    // triggers onPageSelected, which reloads that tab. The subscription is tied to
                    // this fragment's lifecycle.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(event.index);
                    }
                });
    }

    //当前选中页面
    private int position=0;
    /**
     * Records the page so refreshData targets it, clears the all-dynamic first-load flag and takes
     * the tab's type id. Example: selecting page 3 sets typeId to 7, and refreshData calls
     * refresh() on the TopicListFragment there.
     */
    @Override
    public void onPageSelected(int position) {
        this.position=position;
        //tab 切换刷新
        CommunitySp.setAllDynamicListFirst(false);
        typeId = typeList.get(position).getTypeId();
        refreshData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds the five tab entries from CHANNELS, giving type ids 0, 4, 8, 7, 5 in display order,
     * then one child fragment per tab and the title strip. It must run after findViewById because
     * it uses viewPager.
     */
    private void initData() {

        typeList.clear();
        for (int i = 0; i < 5; i++) {
            DynamicTypeListBean.KindListBean kindListBean = new DynamicTypeListBean.KindListBean();
            kindListBean.setTypeName(CHANNELS[i]);
            if (CHANNELS[i].equals("全部")) {
                kindListBean.setTypeId(0);
            } else if (CHANNELS[i].equals("打卡")) {
                kindListBean.setTypeId(4);
            } else if (CHANNELS[i].equals("热点话题")) {
                kindListBean.setTypeId(7);
            } else if (CHANNELS[i].equals("问题求助")) {
                kindListBean.setTypeId(5);
            } else if (CHANNELS[i].equals("精选答疑")) {
                kindListBean.setTypeId(8);
            }
            typeList.add(kindListBean);
        }
        // position is still 0 on first setup, so typeId starts as the first tab's 0.
        typeId = typeList.get(position).getTypeId();
        pagerAdapter = new BasicViewPagerAdapter(getActivity(), getChildFragmentManager());
        //ViewPager流程
        //1、初始化ViewPager相关控件
        //2、为ViewPager添加Adapter
        //3、FragmentPagerAdapter 中添加Fragment
        //4、为ViewPager添加监听
        for (DynamicTypeListBean.KindListBean bean : typeList) {
            // Type id 7 is the only tab backed by TopicListFragment (page 3); every other tab
            // shares AllDynamicListFragment and is told its type later through setType in
            // refreshData. The first-load flag is set before those fragments are created.
            if (bean.getTypeId() != 7) {
                CommunitySp.setAllDynamicListFirst(true);
                pagerAdapter.addTab("", AllDynamicListFragment.class, null);
            } else {
                pagerAdapter.addTab("", TopicListFragment.class, null);
            }
        }
        // The adapter is set before initMagicIndicator, which sizes its titles from typeList and
        // binds to this pager.
        viewPager.setAdapter(pagerAdapter);
        // Page scrolling is turned off here, so pages change through setCurrentItem from a title
        // tap or a bus event.
        viewPager.setPageScrollEnabled(false);
        initMagicIndicator();
        viewPager.addOnPageChangeListener(this);

    }

    private void findViewById(View view) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        recyclerView = view.findViewById(R.id.recycler);
        // Adds the spacing decoration once at lookup, converting 10 dp to pixels.
        recyclerView.addItemDecoration(new EdegDifferentItemDecoration(0, SizeUtils.dp2px(10)));
        fragmentDynamicIndicator = view.findViewById(R.id.fragment_dynamic_indicator);
        //绑定View
        viewPager = view.findViewById(R.id.fragment_dynamic_page);

    }

    /**
     * Refetches the same data as onViewCreated and resets the home-refresh, release and dynamic-id
     * preferences. The spinner is closed right away rather than after the response; offline, the
     * no-network state is shown instead.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            if (CommunicationSp.isLogin()) {
                getPresenter().getData(CommunicationSp.getUserId());
            } else {
                getPresenter().getCircleList();
            }
            CommunitySp.setHomeRefresh(true);
            CommunitySp.setIsRelease(false);
            CommunitySp.setDynamicId("");
            if (swipeRefresh != null)
                swipeRefresh.finishRefresh();
        } else {
            showNoNetwork("");
        }
    }

    /**
     * 获取圈子
     *
     * @param circleListBean
     */
    @Override
    public void bindCircleListView(List<CircleListBean> circleListBean) {

        // Runs on every circle-list response, so each refresh also reloads the current tab's list.
        refreshData();

        if (swipeRefresh != null)
            swipeRefresh.finishRefresh();

        // A new adapter replaces the previous one on every call, so the header and footer below
        // are attached fresh each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        circleListAdapter = new DynamicCircleListAdapter(getActivity(), circleListBean);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(0), 0, 0, 0));
        recyclerView.setAdapter(circleListAdapter);

        /*********添加动作*********/
        if (CommunicationSp.isLogin()) {
            // The create-circle header appears only for logged-in users with no stored circle id
            // or a stored check value of 2. Both values are written by DynamicPresenter.getData
            // before this callback runs.
            if (ObjectUtils.isEmpty(CommunicationSp.getCircleId())
                    || CommunitySp.getCircleCheck() == 2) {
                View createCircle = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_circle_list_adapter_head_item, recyclerView, false);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                createCircle.setLayoutParams(layoutParams);
                createCircleLl = createCircle.findViewById(R.id.dynamic_circle_list_adapter_head_item_ll);
                circleListAdapter.setHeaderView(createCircle, 0, LinearLayout.HORIZONTAL);
                createCircleLl.setOnClickListener(v -> {
                    // Login is checked again at click time. A blocked user gets a toast, and a
                    // user missing avatar or nickname is sent to complete their profile. Otherwise
                    // the create screen opens, and the click is tracked in every case.
                    if (CommunicationSp.isLogin()) {
                        if (CommunicationSp.isUserBlackStatus()) {
                            showToast("您已被锁定社交权限");
                        } else if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            //跳转到完善个人信息页面
                            Router.goToCompleteUserInfo();
                        } else {
                            startActivity(new Intent(getActivity(), CreateCircleActivity.class));
                        }
                    } else {
                        //跳转到登陆页面
                        Router.goToLogin(true);
                    }
                    //统计
                    AnalyticsManager.getInstance().traceClickEvent("b-community-index.circle_list.0", "communityName", "动态",
                            "examId", CommunicationSp.getExamId(),
                            "name", "创建圈子");
                });
            }


        }

        // The more-circles footer is added for everyone, logged in or not.
        View moreCircle = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_circle_list_adapter_footer_item, null);
        moreCircleLl = moreCircle.findViewById(R.id.dynamic_circle_list_adapter_head_item_ll);
        circleListAdapter.setFooterView(moreCircle, 0, LinearLayout.HORIZONTAL);
        moreCircleLl.setOnClickListener(v -> {
            // The tracked position is the list size plus one, e.g. 6 circles gives circle_list.7,
            // or 0 when the list is null or empty.
            startActivity(new Intent(getActivity(), CircleAllActivity.class));
            //统计
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-community-index.circle_list.%d", ObjectUtils.isEmpty(circleListBean) ? 0 : (circleListBean.size() + 1)), "communityName",
                    "动态", "examId", CommunicationSp.getExamId(),
                    "name", "更多圈子", "circleId", "");
        });

    }


    @Override
    protected DynamicPresenter createPresenter() {
        // Builds the presenter around a CommunityService made by ServiceGenerator.
        return new DynamicPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dynamic_fragment;
    }

    /**
     * Retry repeats the initial load, resets the release and dynamic-id preferences and notifies
     * the listener from setOnDynamicListener, if any. Unlike onRefresh, it does not set the
     * home-refresh flag.
     */
    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        if (NetworkUtils.isConnected()) {
            if (CommunicationSp.isLogin()) {
                getPresenter().getData(CommunicationSp.getUserId());
            } else {
                getPresenter().getCircleList();
            }

            CommunitySp.setIsRelease(false);
            CommunitySp.setDynamicId("");
            if (mListener != null) {
                mListener.onDynamicData();
            }
        } else {
            showNoNetwork("");
        }
    }

    /**
     * Draws one title per typeList entry and binds the strip to viewPager so titles follow page
     * changes. Because getIndicator returns null, the selected tab is marked only by text color
     * and background.
     */
    private void initMagicIndicator() {

        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.dynamic_type_layout_fragment, null);
                TextView titleText = view.findViewById(R.id.fragment_dynamic_type_tv);
                LinearLayout ll = view.findViewById(R.id.fragment_dynamic_type_ll);
                titleText.setText(typeList.get(index).getTypeName());
                commonPagerTitleView.setContentView(view);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected states differ only in color and background
                        // drawable; normal weight and 13 dp size are reapplied in both.
                        titleText.setTextColor(getResources().getColor(R.color.color_primary));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        ll.setBackgroundResource(R.drawable.fragment_dynamic_type_bg_sel);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_middle));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        ll.setBackgroundResource(R.drawable.fragment_dynamic_type_bg_nor);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // The leaving title shrinks from 1 toward 0.8 as leavePercent goes from 0
                        // to 1. The entering title grows from 0.8 to 1, e.g. 0.5 gives 0.9.
                        ll.setScaleX(1 + leavePercent * (-0.19999999f));
                        ll.setScaleY(1 + leavePercent * (-0.19999999f));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        ll.setScaleX(0.8f + enterPercent * 0.2f);
                        ll.setScaleY(0.8f + enterPercent * 0.2f);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects the page, which reaches onPageSelected and reloads it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        fragmentDynamicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(fragmentDynamicIndicator, viewPager);
    }


    @Override
    public void bindTypeListView(List<DynamicTypeListBean.KindListBean> kindList) {

    }

    /**
     * Page 3 holds the topic fragment and is refreshed directly; any other page is cast to
     * AllDynamicListFragment and given typeId. The casts hold only while initData keeps type 7 at
     * page 3, and nothing happens if the adapter has no fragment for that page yet.
     */
    private void refreshData() {
        if (position == 3) {//话题
            if (ObjectUtils.isNotEmpty(pagerAdapter.getFragment(3))) {
                ((TopicListFragment) pagerAdapter.getFragment(3)).refresh();
            }
        } else {
            if (ObjectUtils.isNotEmpty(pagerAdapter.getFragment(position))) {
                ((AllDynamicListFragment) pagerAdapter.getFragment(position)).setType(typeId);
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // Public reload entry point for the host; it does nothing while no presenter is available
        // and, unlike onRefresh, touches no preferences.
        if (CommunicationSp.isLogin()) {
            if (getPresenter() != null)
                getPresenter().getData(CommunicationSp.getUserId());
        } else {
            if (getPresenter() != null)
                getPresenter().getCircleList();
        }
    }

    /**
     * The listener is only called from onRetryClick after a retry with a network connection.
     */
    public void setOnDynamicListener(OnDynamicListener listener) {

        this.mListener = listener;
    }

    public interface OnDynamicListener {
        void onDynamicData();
    }
}
