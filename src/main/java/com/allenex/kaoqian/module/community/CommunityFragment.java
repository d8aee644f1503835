/*
 * Hosts a three-tab community screen: a recommended feed, a follow list and a circle page, shown
 * in a non-swipeable pager under a title indicator, plus a post button. The first view creation
 * builds the pages through onHomeRefresh and initData. Later returns to the screen go through
 * onResume or child callbacks into refreshData, which refreshes the children and restyles the
 * header. The shared position field carries the chosen tab between title clicks, bus events,
 * refreshes and indicator rebuilds. Header styling depends on stored circle id, circle check
 * status and error flag, and turns special only on the last tab.
 */
package com.allenex.kaoqian.module.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.event.CommunityTabSelectEvent;
import com.allenex.kaoqian.lib.communication.home.IHomeRefresh;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.adapter.CommunityFragmentPagerAdapter;
import com.allenex.kaoqian.module.community.circle.CircleFragment;
import com.allenex.kaoqian.module.community.dynamic.DynamicFragment;
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity;
import com.allenex.kaoqian.module.community.follow.FollowFragment;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.kaoqian.module.community.view.CommunityPagerTitleView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.pager.NoScrollViewPager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommunityFragment extends BaseFragment implements IHomeRefresh, CircleFragment.OnJoinCircleListener, DynamicFragment.OnDynamicListener {

    /**
     * Titles are listed in the same order as the pages added in initData, so index size()-1 (2) is
     * always the circle tab.
     */
    private static final String[] CHANNELS = new String[]{"推荐", "关注", "圈子"};
    private LinearLayout communityPosted;
    private NoScrollViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private CommunityFragmentPagerAdapter mExamplePagerAdapter;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<BaseFragment> fragments = new ArrayList();
    private DynamicFragment dynamicFragment;
    private boolean isFirst = true;
    private CircleFragment circleFragment;
    /**
     * isSelect is written by a title's onSelected and read by the other titles' onDeselected, so
     * unselected title colors follow whichever tab was selected last. isCreate allows initData to
     * run once, and isResume suppresses exactly one onResume refresh.
     */
    private boolean isSelect = false, isCreate = false, isResume = false, isViewCreated = false;
    private boolean isVisibleToUser = true;
    /**
     * Index of the current tab, reapplied by refreshData and by initMagicIndicator after every
     * rebuild.
     */
    private int position;
    private ImageView communityPostedImg, communityActivityBg;
    private TextView communityPostedTv;
    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }
    private CommonNavigator commonNavigator;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImmersionBar.setTitleBar(this, view.findViewById(R.id.toolbar));

        // Both flags are set before onHomeRefresh so that it runs initData once, and so the
        // onResume that follows view creation clears isResume instead of refreshing pages that
        // were just built.
        isCreate = true;
        isResume = true;
        // The stored dynamic id is cleared each time the view is created.
        CommunitySp.setDynamicId("");
        findViewById(view);
        setListener();
        // This must be set before onHomeRefresh, whose guard would otherwise return without
        // building the pages.
        isViewCreated = true;
        onHomeRefresh();
        // Other components can switch tabs by posting this event, and the subscription ends with
        // this fragment's lifecycle. It only moves the pager and records position. The header
        // styling and name are updated later, by refreshData or a title click.
        RxBus.getDefault().toFlowable(CommunityTabSelectEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(this)).subscribe(communityTabSelectEvent -> {
                if (mViewPager != null) {
                    position = communityTabSelectEvent.index;
                    mViewPager.setCurrentItem(communityTabSelectEvent.index);
                }
        });
    }
    /**
     * Tab label sent with the post-button analytics event. It is set only for the first and last
     * tabs, so the follow tab leaves the previous value in place.
     */
    private String name;
    private void setListener() {
        communityPosted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Posting is checked in order: logged in, then not socially locked, then having
                // both avatar and nickname. The first failed check shows a toast or routes to
                // login or profile completion instead of opening the editor.
                if (CommunicationSp.isLogin()) {
                    if (CommunicationSp.isUserBlackStatus()) {
                        showToast("您已被锁定社交权限");
                    } else {
                        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) ||
                                ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            Router.goToCompleteUserInfo();
                        } else {
                            startActivity(new Intent(getActivity(), ReleaseActivity.class));
                        }
                    }
                } else {
                    Router.goToLogin(true);
                }
                // Sent after every click, whichever branch above was taken.
                AnalyticsManager.getInstance().traceClickEvent("b-community-index.post.$", "communityName", name, "examId", CommunicationSp.getExamId(), "name", "发帖");
            }
        });
    }

    /**
     * Rebuilds the page list in tab order: dynamic, follow, circle. The dynamic and circle
     * fragments are kept across calls and only refreshed, while a new FollowFragment is created
     * each time. Listeners are set again on every call.
     */
    private void initData() {
        fragments.clear();
        if (null == dynamicFragment) {
            dynamicFragment = DynamicFragment.newInstance();
        } else {
            dynamicFragment.refresh();
        }
        dynamicFragment.setOnDynamicListener(this);
        fragments.add(dynamicFragment);
        if (null == circleFragment) {
            circleFragment = CircleFragment.newInstance();
        } else {
            circleFragment.refresh();
        }
        fragments.add(FollowFragment.newInstance());
        circleFragment.setOnJoinCircleListener(this);
        fragments.add(circleFragment);
        if (null == mExamplePagerAdapter) {
            mExamplePagerAdapter = new CommunityFragmentPagerAdapter(getChildFragmentManager(), fragments);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }
        // The limit equals the page count (3), so all pages stay in memory and keep their state
        // while tabs are switched.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(mExamplePagerAdapter);
        mExamplePagerAdapter.notifyDataSetChanged();
        // Swiping is disabled, so tabs change only through title clicks, the bus event or
        // refreshData.
        mViewPager.setPageScrollEnabled(false);
        // Starts with the plain header style, which matches the first tab.
        communityActivityBg.setVisibility(View.GONE);
        communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
        communityPostedImg.setBackgroundResource(R.mipmap.community_addtie);
        initMagicIndicator();
    }

    private void findViewById(View view) {
        communityPosted = view.findViewById(R.id.community_posted);
        communityActivityBg = view.findViewById(R.id.community_activity_bg);
        mViewPager = view.findViewById(R.id.community_view_page);
        magicIndicator = view.findViewById(R.id.community_magic_indicator);
        communityPostedTv = view.findViewById(R.id.community_posted_tv);
        communityPostedImg = view.findViewById(R.id.community_posted_img);
    }

    /**
     * The navigator is created once and reused, but a new adapter is set on every call. The titles
     * are rebuilt, and their selection colors are recomputed from the current stored state.
     */
    private void initMagicIndicator() {
        if (commonNavigator == null) {
            commonNavigator = new CommonNavigator(getContext());
        }
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommunityPagerTitleView textPagerTitleView = new CommunityPagerTitleView(context);
                textPagerTitleView.setText(mDataList.get(index));
                textPagerTitleView.setOnPagerTitleChangeListener(new CommunityPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int curIndex, int totalCount) {
                        // In the error state, every title uses the default dark selected color and
                        // isSelect stays false.
                        if (CommunitySp.isError()) {
                            isSelect = false;
                            textPagerTitleView.setSelectedColor(Color.parseColor("#FF323945"));
                        } else {
                            // Circle check status 2 keeps the default title colors
                            if (ObjectUtils.isNotEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2) {
                                // Example: with a circle id set and check status 1, selecting
                                // index 2 sets isSelect to true. The selected title and, through
                                // onDeselected, the other two become white to sit over the circle
                                // logo background.
                                if (curIndex == mDataList.size() - 1) {
                                    isSelect = true;
                                    textPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), android.R.color.white));
                                } else {
                                    isSelect = false;
                                    textPagerTitleView.setSelectedColor(Color.parseColor("#FF323945"));
                                }
                            } else {
                                isSelect = false;
                                textPagerTitleView.setSelectedColor(Color.parseColor("#FF323945"));
                            }
                        }
                        if (curIndex == 0){
                            name = "动态";
                        }else if (curIndex == mDataList.size() - 1){
                            name = "圈子";
                        }
                    }

                    @Override
                    public void onDeselected(int curIndex, int totalCount) {
                        // Deselected titles read isSelect from the latest onSelected, so the
                        // result depends on the navigator selecting before it deselects.
                        if (isSelect) {
                            textPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), android.R.color.white));
                        } else {
                            textPagerTitleView.setNormalColor(Color.parseColor("#717378"));
                        }
                    }

                });

                textPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The header decision mirrors onSelected and refreshData. The circle logo
                        // background, white post text and white icon appear only for the circle
                        // tab with a circle id and a check status other than 2, and otherwise the
                        // plain style is restored.
                        if (CommunitySp.isError()) {
                            communityActivityBg.setVisibility(View.GONE);
                            communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                            communityPostedImg.setBackgroundResource(R.mipmap.community_addtie);
                        } else {
                            if (!TextUtils.isEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2) {
                                if (index == mDataList.size() - 1) {
                                    communityActivityBg.setVisibility(View.VISIBLE);
                                    communityActivityBg.setColorFilter(ContextCompat.getColor(getContext(), R.color.bg_transparent));
                                    ILFactory.getLoader().loadCornerBg(communityActivityBg, CommunicationSp.getCircleDetailsLogo(), 1, 24, null);
                                    communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                                    communityPostedImg.setBackgroundResource(R.mipmap.community_release_white);
                                } else {
                                    communityActivityBg.setVisibility(View.GONE);
                                    communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                                    communityPostedImg.setBackgroundResource(R.mipmap.community_addtie);
                                }
                            } else {
                                communityActivityBg.setVisibility(View.GONE);
                                communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                                communityPostedImg.setBackgroundResource(R.mipmap.community_addtie);
                            }
                        }
                        mViewPager.setCurrentItem(index);
                        position = index;
                        // Rebuilding after the click makes every title recompute its colors from
                        // the new position and stored state.
                        initMagicIndicator();
                    }
                });
                return textPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // After the adapter is replaced, onPageSelected(position) reapplies the current selection
        // so the rebuilt titles get the right colors.
        magicIndicator.getNavigator().notifyDataSetChanged();
        magicIndicator.getNavigator().onPageSelected(position);

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.community_fragment;
    }

    @Override
    public void onHomeRefresh() {
        L.i(TAG, "onHomeRefresh()");
        // This runs before view creation when triggered from the home screen, so views and pages
        // may not exist yet.
        if (!isViewCreated) {
            return;
        }
        isFirst = true;
        CommunitySp.setHomeRefresh(true);
        // Only the first call after view creation builds the pages. Later home refreshes only set
        // the refresh flag, which refreshData reads on the next resume.
        if (isCreate) {
            isCreate = false;
            initData();
        }
    }

    @Override
    public void onCircleDetailFragment() {
        isFirst = CommunitySp.isIsFirstStart();
        // Setting the flag first makes refreshData also refresh the dynamic feed, not just the
        // circle page.
        CommunitySp.setHomeRefresh(true);
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips one refresh when isResume was set by view creation or by an activity result, and
        // skips it while the fragment is hidden.
        if (isResume || !isVisibleToUser) {
            isResume = false;
        } else {
            isFirst = CommunitySp.isIsFirstStart();
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks visibility under show/hide transactions, because onResume does not run again for
        // those.
        this.isVisibleToUser = !hidden;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every page, because child pages started through this fragment
        // deliver results here.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Only successful results change the flags. Codes 10 and 188 make the next onResume skip
        // its refresh. Code 1 marks the screen visible and asks for a dynamic refresh, while any
        // other successful code turns that refresh off.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                isResume = true;
            }
            if (requestCode == 1) {
                isVisibleToUser = true;
                CommunitySp.setHomeRefresh(true);
            } else {
                CommunitySp.setHomeRefresh(false);
            }
            if (requestCode == 188) {
                isResume = true;
            }
        }
    }

    private void refreshData() {
        // Restores the remembered tab before restyling, so header styling and titles agree with
        // the pager.
        mViewPager.setCurrentItem(position);
        if (!CommunitySp.isError()) {
            boolean isHomeRefresh = CommunitySp.isHomeRefresh();
            // The dynamic feed reloads only when the home refresh flag is set, while the circle
            // page reloads on every non-error refresh.
            if (dynamicFragment != null && isHomeRefresh) {
                dynamicFragment.refresh();
            }

            if (circleFragment != null) {
                circleFragment.refresh();
            }
            if (!TextUtils.isEmpty(CommunicationSp.getCircleId()) && CommunitySp.getCircleCheck() != 2 && position == mDataList.size() - 1) {
                communityActivityBg.setVisibility(View.VISIBLE);
                communityActivityBg.setColorFilter(ContextCompat.getColor(getContext(), R.color.bg_transparent));
                ILFactory.getLoader().loadCornerBg(communityActivityBg, CommunicationSp.getCircleDetailsLogo(), 1, 24, null);
                communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                communityPostedImg.setBackgroundResource(R.mipmap.community_release_white);
            } else {
                communityActivityBg.setVisibility(View.GONE);
                communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                communityPostedImg.setBackgroundResource(R.mipmap.community_addtie);
            }
            initMagicIndicator();
        } else {
            communityActivityBg.setVisibility(View.GONE);
            communityPostedTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
            communityPostedImg.setBackgroundResource(R.mipmap.community_addtie);
            initMagicIndicator();
        }

    }

    @Override
    public void onDynamicData() {
        // The circle page refreshes only when a network connection is present, and otherwise it
        // keeps what it shows.
        if (NetworkUtils.isConnected()) {
            if (circleFragment != null) {
                circleFragment.refresh();
            }
        }
    }

}
