/*
 * Drives a circle's detail screen: a header with logo, name, introduction and verified badge sits
 * above a two-tab pager holding the dynamic list and the member list, with optional
 * pull-to-refresh. On view creation it asks the presenter for personal/circle info and for the
 * circle data, and circleDetails, the view callback that receives the loaded bean, builds the tabs
 * on its first call and afterwards only refreshes the child fragments and the header. The isCreate
 * flag makes the next onVisible skip its reload exactly once. Later visibility either reloads the
 * data or finishes the host activity when the release flag is set. Error, empty and no-network
 * states set an error flag and notify mListener when type is non-null and that listener is set;
 * otherwise they notify onCircleDetailsListener.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.CommunityFragmentPagerAdapter;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsActivity;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsPresenter;
import com.allenex.kaoqian.module.community.circle.activity.CircleDetailsView;
import com.allenex.kaoqian.module.community.circle.activity.CircleInformationActivity;
import com.allenex.kaoqian.module.community.circle.activity.CreateCircleActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.LabelPagerTitleView;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CircleDetailsFragment extends BaseMvpFragment<CircleDetailsPresenter> implements CircleDetailsView, OnRefreshListener, CircleDynamicListFragment.OnCircleShareListener {
    private SmartRefreshLayout swipeRefresh;
    private LinearLayout circleDetailsFragmentFl;
    private ImageView circleDetailsFragmentLogo;
    private ImageView circleDetailsFragmentVIv;
    private TextView circleDetailsFragmentTitleTv;
    private TextView circleDetailsFragmentIntroduction;
    private MagicIndicator circleDetailsFragmentIndicator;
    private ViewPager circleDetailsFragmentViewpager;
    /**
     * Tab titles in pager order: index 0 is the dynamic list and index 1 the member list. Index 1
     * gets a label title view so onLabelShow can attach the member count, so this order must match
     * the order in which initData adds fragments.
     */
    private static final String[] CHANNELS = new String[]{"动态", "成员"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private CommonNavigator commonNavigator;
    private List<BaseFragment> fragments = new ArrayList<>();
    private CommunityFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * type is null when the one-argument newInstance was used. When it is non-empty,
     * pull-to-refresh and the toolbar are enabled, and it decides whether state changes go to
     * mListener or to onCircleDetailsListener.
     */
    private String circleId, type;
    private CircleDynamicListFragment circleDynamicListFragment;
    private CircleMemberListFragment circleMemberListFragment;
    private OnCircleDetailsListener onCircleDetailsListener;
    private CircleListBean bean;
    private String circleAnnouncement;
    /**
     * When true, the next onVisible clears it and skips its reload. It is set on creation, by the
     * share callback and by some activity results.
     */
    private boolean isCreate = false;
    private boolean isRefresh = false;

    /**
     * Creates the fragment without a type, so findViewById disables refresh and hides the toolbar,
     * and error states notify onCircleDetailsListener instead of mListener.
     */
    public static CircleDetailsFragment newInstance(String circleId) {
        CircleDetailsFragment circleDetailsFragment = new CircleDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        circleDetailsFragment.setArguments(bundle);
        return circleDetailsFragment;
    }

    public static CircleDetailsFragment newInstance(String circleId, String type) {
        CircleDetailsFragment circleDetailsFragment = new CircleDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("circleId", circleId);
        circleDetailsFragment.setArguments(bundle);
        return circleDetailsFragment;
    }


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through one of
        // the newInstance factories.
        circleId = getArguments().getString("circleId");
        type = getArguments().getString("type");
        // Clears the release flag that onVisible checks, so a value left over from earlier does
        // not close this screen the next time it becomes visible.
        CommunitySp.setIsRelease(false);
        // Set so that the first onVisible after creation does not issue a second getData on top of
        // the one requested below.
        isCreate = true;
        isRefresh = true;
        // The callback stops the refresh spinner only when hosted in CircleDetailsActivity. It
        // forwards to mListener only when the user has no stored circle id or the circle check
        // value is 2, and only if type is non-null.
        getPresenter().getPersonalAndCircleInfo(type, CommunicationSp.getUserId(), new OnCircleAuditFailedListener() {
            @Override
            public void onShowAlreadyFragment() {
                if (getContext() instanceof CircleDetailsActivity) {
                    if (swipeRefresh != null)
                        swipeRefresh.finishRefresh();
                }
                if ((ObjectUtils.isEmpty(CommunicationSp.getCircleId()) || CommunitySp.getCircleCheck() == 2)) {
                    if (type != null) {
                        if (mListener != null)
                            mListener.onShowAlreadyFragment();
                    }
                }
            }
        });
        // Both requests start before the views are looked up; circleDetails and the state
        // callbacks use those view fields, so they rely on findViewById below having assigned
        // them.
        getPresenter().getData(circleId, type, mListener);
        findViewById(rootView);
        setListener();
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)    // 原理：如果当前设备支持状态栏字体变色会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色会使状态栏透明
                .init();
    }

    private void findViewById(View rootView) {
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        circleDetailsFragmentFl = rootView.findViewById(R.id.circle_details_fragment_ll);
        circleDetailsFragmentLogo = rootView.findViewById(R.id.circle_details_fragment_logo);
        circleDetailsFragmentVIv = rootView.findViewById(R.id.circle_details_fragment_v_iv);
        circleDetailsFragmentTitleTv = rootView.findViewById(R.id.circle_details_fragment_title_tv);
        circleDetailsFragmentIntroduction = rootView.findViewById(R.id.circle_details_fragment_introduction);
        circleDetailsFragmentIndicator = rootView.findViewById(R.id.circle_details_fragment_indicator);
        circleDetailsFragmentViewpager = rootView.findViewById(R.id.circle_details_fragment_viewpager);
        // A non-empty type turns on pull-to-refresh and shows the toolbar; a null or empty type
        // disables both.
        if (ObjectUtils.isNotEmpty(this.type)) {
            swipeRefresh.setEnableRefresh(true);
            rootView.findViewById(R.id.toolbar_layout).setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setEnableRefresh(false);
            rootView.findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        }
    }

    public void setListener() {
        circleDetailsFragmentFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is assigned only in circleDetails. The click is ignored until details
                // have loaded.
                if (bean == null) {
                    return;
                }
                // A circle with isVerified equal to 1 opens the information screen; any other
                // value opens the create-circle screen with the same circle id.
                if (bean.getIsVerified() == 1) {
                    CircleInformationActivity.startCircleInformationActivity(getActivity(), bean.getCircleId());
                } else {
                    CreateCircleActivity.startCreateCircleActivity(getActivity(),bean.getCircleId());
                }
            }
        });
    }

    /**
     * 初始化一些网络请求列表需要的基础数据
     */
    private void initData() {
        swipeRefresh.setRefreshHeader(new DaRefreshHeader(getContext()));
        swipeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setOnRefreshListener(this);
        // Clearing first keeps repeated calls from adding duplicate pages. The dynamic list
        // fragment is always created anew, while an existing member list fragment is reused.
        fragments.clear();
        circleDynamicListFragment = CircleDynamicListFragment.newInstance();
        fragments.add(circleDynamicListFragment);
        circleDynamicListFragment.setCircleData(bean.getCircleAnnouncement(), "0", bean.getCircleId(), bean.getIsVerified());
        circleDynamicListFragment.setOnCircleShareListener(this);
        if (circleMemberListFragment == null) {
            circleMemberListFragment = CircleMemberListFragment.newInstance();
        }
        fragments.add(circleMemberListFragment);
        circleMemberListFragment.setCircleId(bean.getCircleId());
        mExamplePagerAdapter = new CommunityFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // The limit equals the page count (2), so both tabs stay alive once created and switching
        // tabs does not rebuild them.
        circleDetailsFragmentViewpager.setOffscreenPageLimit(fragments.size());
        circleDetailsFragmentViewpager.setAdapter(mExamplePagerAdapter);
        initMagicIndicator();
    }

    /**
     * 初始化tab
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                IPagerTitleView simplePagerTitleView;
                // Every index except 1 gets a plain text title with normal and selected colours.
                // Index 1 gets a label title that can show the member count.
                if (index != 1) {
                    simplePagerTitleView = new TextPagerTitleView(context);
                    ((SimplePagerTitleView) simplePagerTitleView).setText(mDataList.get(index));
                    ((SimplePagerTitleView) simplePagerTitleView).setNormalColor(ContextCompat.getColor(getContext(), R.color.text_middle));
                    ((SimplePagerTitleView) simplePagerTitleView).setSelectedColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                    ((SimplePagerTitleView) simplePagerTitleView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            circleDetailsFragmentViewpager.setCurrentItem(index);
                        }
                    });
                } else {
                    LabelPagerTitleView labelPagerTitleView = new LabelPagerTitleView(context);
                    labelPagerTitleView.setText(mDataList.get(index));
                    labelPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            circleDetailsFragmentViewpager.setCurrentItem(index);
                        }
                    });
                    simplePagerTitleView = labelPagerTitleView;
                }
                return simplePagerTitleView;
            }
        });
        circleDetailsFragmentIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(circleDetailsFragmentIndicator, circleDetailsFragmentViewpager);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable created with no colour is transparent. Its intrinsic width of 157dp
        // makes it act as a blank gap between the two titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 157);
            }
        });
    }

    @Override
    public void circleDetails(CircleListBean bean) {
        this.bean = bean;
        // The listener is told about the new bean before any child fragment or view is updated.
        if (onCircleDetailsListener != null)
            onCircleDetailsListener.onCircleDetailsListener(bean);
        this.circleAnnouncement = bean.getCircleAnnouncement();
        // On the first load both child fragments are null, so the pager is built. Later loads
        // update the existing children only when type is non-empty; with a null type they keep the
        // data from the first load.
        if (circleDynamicListFragment == null && circleMemberListFragment == null) {
            initData();
        } else if (ObjectUtils.isNotEmpty(type)) {
            circleDynamicListFragment.setCircleData(bean.getCircleAnnouncement(), "0", bean.getCircleId(), bean.getIsVerified());
            circleMemberListFragment.setCircleId(bean.getCircleId());
        }
        // The header and tab label are rebound on every load, whichever branch ran above.
        bindView(bean);
        onLabelShow(bean);
    }

    private void bindView(CircleListBean bean) {
        if (bean.isIsV()) {
            circleDetailsFragmentVIv.setVisibility(View.VISIBLE);
        } else {
            circleDetailsFragmentVIv.setVisibility(View.GONE);
        }
        ILFactory.getLoader().loadCorner(circleDetailsFragmentLogo, bean.getCircleLogo(), 20, ILoader.Options.defaultOptions());
        circleDetailsFragmentTitleTv.setText(bean.getCircleName());
        circleDetailsFragmentIntroduction.setText(bean.getCircleIntroduction());
    }

    public void onLabelShow(CircleListBean circleListBean) {
        String messageNum = "";
        // Worked example: memberCount 50 with limitMemberCount 50 gives "50(满)", and memberCount
        // 49 gives "49".
        if (circleListBean.getMemberCount() == circleListBean.getLimitMemberCount()) {
            messageNum = circleListBean.getMemberCount() + "(满)";
        } else {
            messageNum = circleListBean.getMemberCount() + "";
        }
        // Relies on commonNavigator having been created by initData, which circleDetails runs
        // before this on the first load. Only index 1 holds a LabelPagerTitleView, so the type
        // check guards the cast.
        IPagerTitleView titleView = commonNavigator.getPagerTitleView(1);
        if (titleView instanceof LabelPagerTitleView) {
            ((LabelPagerTitleView) titleView).setLabelText(messageNum);
        }
    }

    @Override
    protected CircleDetailsPresenter createPresenter() {
        return new CircleDetailsPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.circle_details_fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, the spinner is stopped and the no-network state is shown. When online,
        // both requests are reissued and the spinner is finished right after they are issued, not
        // when they complete; showContent also finishes it.
        if (NetworkUtils.isConnected()) {
            getPresenter().getPersonalAndCircleInfo(type, CommunicationSp.getUserId(), new OnCircleAuditFailedListener() {
                @Override
                public void onShowAlreadyFragment() {
                    if (getContext() instanceof CircleDetailsActivity) {
                        if (swipeRefresh != null)
                            swipeRefresh.finishRefresh();
                    }
                    if ((ObjectUtils.isEmpty(CommunicationSp.getCircleId()) || CommunitySp.getCircleCheck() == 2)) {
                        if (type != null) {
                            if (mListener != null)
                                mListener.onShowAlreadyFragment();
                        }
                    }
                }
            });
            getPresenter().getData(circleId, type, mListener);
            if (swipeRefresh != null)
                swipeRefresh.finishRefresh();
        } else {
            refreshLayout.finishRefresh();
            showNoNetwork("");
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops any running pull-to-refresh animation whenever content is shown, because onRefresh
        // only finishes it when the requests are issued.
        if (swipeRefresh != null) {
            swipeRefresh.finishRefresh();
        }
    }

    public void setOnCircleDetailsListener(OnCircleDetailsListener onCircleDetailsListener) {
        this.onCircleDetailsListener = onCircleDetailsListener;
    }

    @Override
    public void OnCircleShareListener(boolean isShow) {
        isCreate = true;
    }

    @Override
    public void OnCircleDeleteListener() {
    }

    @Override
    public void joinCircleSuccess() {

    }

    public interface OnCircleAuditFailedListener {
        void onShowAlreadyFragment();
    }

    private OnCircleAuditFailedListener mListener;

    public void setOnCircleAuditFailedListener(OnCircleAuditFailedListener listener) {
        this.mListener = listener;
    }

    /**
     * Worked cases: request 188 with RESULT_OK sets isCreate; request 0 with any result other than
     * RESULT_OK sets it; request 0 with RESULT_OK and request 188 without RESULT_OK leave it
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                isCreate = true;
            }
        } else if (requestCode == 0) {
            isCreate = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        if (isCreate) {
            isCreate = false;
            return;
        }
        if (CommunitySp.isRelease()) {
            getActivity().finish();
        } else {
            if (NetworkUtils.isConnected()) {
                getPresenter().getData(circleId, type, mListener);
            } else {
                showNoNetwork("");
            }
        }
    }

    /**
     * Reloads only the circle data, with no personal-info request and no connectivity check.
     */
    public void refresh() {
        getPresenter().getData(circleId, type, mListener);
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        if (NetworkUtils.isConnected()) {
            getPresenter().getPersonalAndCircleInfo(type, CommunicationSp.getUserId(), new OnCircleAuditFailedListener() {
                @Override
                public void onShowAlreadyFragment() {
                    if (getContext() instanceof CircleDetailsActivity) {
                        if (swipeRefresh != null)
                            swipeRefresh.finishRefresh();
                    }
                    if (type != null) {
                        if (mListener != null)
                            mListener.onShowAlreadyFragment();
                    }
                }
            });
            if (type != null) {
                if (mListener != null) {
                    mListener.onShowAlreadyFragment();
                    return;
                }
            }
            getPresenter().getData(circleId, type, mListener);
        } else {
            showNoNetwork("");
        }
    }

    public interface OnCircleDetailsListener {
        void onCircleDetailsListener(CircleListBean bean);
    }

    @Override
    public void showNoNetwork(String message) {
        super.showNoNetwork(message);
        CommunitySp.setIsError(true);
        if (type != null) {
            if (mListener != null) {
                mListener.onShowAlreadyFragment();
                return;
            }
        }
        if (onCircleDetailsListener != null)
            onCircleDetailsListener.onCircleDetailsListener(bean);
    }

    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        CommunitySp.setIsError(true);
        if (type != null) {
            if (mListener != null) {
                mListener.onShowAlreadyFragment();
                return;
            }
        }
        if (onCircleDetailsListener != null)
            onCircleDetailsListener.onCircleDetailsListener(bean);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        CommunitySp.setIsError(true);
        if (type != null) {
            if (mListener != null) {
                mListener.onShowAlreadyFragment();
                return;
            }
        }
        if (onCircleDetailsListener != null)
            onCircleDetailsListener.onCircleDetailsListener(bean);
    }
}
