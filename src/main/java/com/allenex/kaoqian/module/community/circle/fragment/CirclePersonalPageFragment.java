/*
 * Shows a user's personal page either as four tabs (a ViewPager under a MagicIndicator strip) or
 * as a lock view instead. onViewCreated reads the bean and the start tab from the arguments, binds
 * the views and the unlock button, then chooses lock or content from the login state and the
 * user's doType. initData builds the four child fragments, the adapter and the indicator in
 * CHANNELS order. refresh later swaps in a new bean and updates existing children in place, or
 * builds them if none exist yet. The dynamic count reaches the first tab's label through
 * getDynamicCount.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.adapter.CommunityFragmentPagerAdapter;
import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.kaoqian.module.community.circle.activity.CirclePersonalPageActivity;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.ConvertUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.LabelPagerTitleView;
import com.allenex.lib.view.indicator.TextPagerTitleView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CirclePersonalPageFragment extends BaseMvpFragment<CirclePersonalFmPresenter>
        implements CirclePersonalFmView , CircleDynamicListFragment.OnCircleShareListener {

    /**
     * Tab titles. Their order must match the order initData adds pages (dynamic list, topic, like,
     * study data), because title i selects page i.
     */
    private static final String[] CHANNELS = new String[]{"动态", "话题", "点赞", "学习数据"};
    /**
     * A fixed-size list view over CHANNELS, read by the navigator adapter for the tab count and
     * titles.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private LinearLayout circlePersonalPageFragmentLl;
    private CirCleStudyDataFragment cirCleStudyDataFragment;
    private MagicIndicator circlePersonalPageFragmentIndicator;
    private ViewPager circlePersonalPageFragmentViewpager;
    private CommonNavigator commonNavigator;
    private View lockView;
    private CommonButton btn;
    private int pagePosition;
    private int tabIndex;
    private PersonalPageBean bean;

    private CircleDynamicListFragment circleDynamicListFragment;
    private PersonalPageTopicListFragment topicListFragment;
    private PersonalPageLikeListFragment likeListFragment;
    private CommunityFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * Pages in tab order. initData clears and refills this list on each call, so repeated calls do
     * not stack duplicates.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Copied from the bean's circle info only when that info is present, so a later bean without
     * circle info keeps the old value.
     */
    private String circleId;

    /**
     * Puts the bean and tab index into extras, or into a new Bundle when extras is null. A
     * non-null extras is modified itself and becomes the fragment's arguments.
     */
    public static CirclePersonalPageFragment newInstance(PersonalPageBean bean, Bundle extras, int tabIndex) {
        CirclePersonalPageFragment fragment = new CirclePersonalPageFragment();
        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putSerializable("bean", bean);
        bundle.putInt("tabIndex", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bean = (PersonalPageBean) getArguments().getSerializable("bean");
        // A missing key yields 0, so the first tab opens by default.
        tabIndex = getArguments().getInt("tabIndex");
        findViewById(view);
        setListener();
        // statusBarDarkFont(false) keeps the status bar text and icons light over this page.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .init();
        // When logged in, doType "1" builds and shows the content and "2" shows only the lock
        // view. Any other doType builds nothing and leaves visibility as the layout has it. When
        // logged out, the content is always built and shown, whatever the doType.
        if (ObjectUtils.isNotEmpty(bean)) {
            if (CommunicationSp.isLogin()) {
                if (bean.getUserInfo().getDoType().equals("1")) {
                    initData();
                    lockView.setVisibility(View.GONE);
                    circlePersonalPageFragmentLl.setVisibility(View.VISIBLE);
                } else if (bean.getUserInfo().getDoType().equals("2")) {
                    lockView.setVisibility(View.VISIBLE);
                    circlePersonalPageFragmentLl.setVisibility(View.GONE);
                }
            } else {
                initData();
                lockView.setVisibility(View.GONE);
                circlePersonalPageFragmentLl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected CirclePersonalFmPresenter createPresenter() {
        return new CirclePersonalFmPresenter(ServiceGenerator.createService(CommunityService.class));
    }

    private void findViewById(View view) {
        circlePersonalPageFragmentIndicator = view.findViewById(R.id.circle_personal_page_fragment_indicator);
        circlePersonalPageFragmentViewpager = view.findViewById(R.id.circle_personal_page_fragment_viewpager);
        lockView = view.findViewById(R.id.circle_personal_page_fragment_lock);
        circlePersonalPageFragmentLl = view.findViewById(R.id.circle_personal_page_fragment_ll);
        btn = view.findViewById(R.id.btn_block);
    }

    private void setListener() {
        // The unlock button sends status 2 for this user. On success it marks the local bean as
        // doType "1" and passes it to the host's refreshData; the cast requires the host to be a
        // CirclePersonalPageActivity. The lambda's bean parameter shadows the field, hence
        // this.bean. Errors are shown as a toast.
        btn.setOnClickListener(v -> {
            getPresenter().updateUserPostsBlackStatus(2, bean.getUserInfo().getUserId()).subscribe(bean -> {
                showToast("移除成功，30分钟后生效");
                this.bean.getUserInfo().setDoType("1");
                ((CirclePersonalPageActivity) getActivity()).refreshData(this.bean);
            }, new ErrorHandler.ToastErrorHandler(this));
        });
    }


    public void initData() {
        if (ObjectUtils.isNotEmpty(bean.getCircleInfo())) {
            circleId = bean.getCircleInfo().getCircleId();
        }
        isShowCircleItem();
        // Clearing first lets joinCircleSuccess rebuild the pages without leaving the old ones in
        // the list.
        fragments.clear();
        circleDynamicListFragment = CircleDynamicListFragment.newInstance();
        cirCleStudyDataFragment = CirCleStudyDataFragment.newInstance();
        // Empty circle info is normalised to null before it reaches the dynamic list.
        circleDynamicListFragment.setPersonalData("1", ObjectUtils.isEmpty(bean.getCircleInfo()) ? null :
                bean.getCircleInfo(), bean.getUserInfo().getUserId());
        fragments.add(circleDynamicListFragment);
        // Registers this fragment for the list's delete and share callbacks; a delete triggers a
        // recount.
        circleDynamicListFragment.setOnCircleShareListener(this);
        topicListFragment = PersonalPageTopicListFragment.Companion.newInstance(bean.getUserInfo().getUserId());
        fragments.add(topicListFragment);
        likeListFragment = PersonalPageLikeListFragment.Companion.newInstance(bean.getUserInfo().getUserId());
        fragments.add(likeListFragment);

        cirCleStudyDataFragment.setUserId( bean.getUserInfo().getUserId());
        fragments.add(cirCleStudyDataFragment);

        // A fresh adapter over the rebuilt list replaces any earlier one. The child fragment
        // manager makes the pages belong to this fragment.
        mExamplePagerAdapter = new CommunityFragmentPagerAdapter(getChildFragmentManager(), fragments);
        circlePersonalPageFragmentViewpager.setAdapter(mExamplePagerAdapter);
        // The indicator is rebuilt on each call, so getDynamicCount always reads from the newest
        // navigator.
        initMagicIndicator();

        // Selection runs after the indicator is bound, so the indicator follows the jump. For
        // example, tabIndex 3 opens the study data page; ViewPager clamps an index past 3 to the
        // last page.
        circlePersonalPageFragmentViewpager.setCurrentItem(tabIndex);
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the four titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setRightPadding(ConvertUtils.dp2px(10f));
        commonNavigator.setLeftPadding(ConvertUtils.dp2px(5f));
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The first tab carries a label for the dynamic count
                if (index == 0) {
                    // Only tab 0 uses a LabelPagerTitleView, and getDynamicCount checks for
                    // exactly this type before it sets a label.
                    LabelPagerTitleView simplePagerTitleView = new LabelPagerTitleView(context);
                    simplePagerTitleView.setText(mDataList.get(index));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title selects the page with the same index.
                            circlePersonalPageFragmentViewpager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                } else {
                    TextPagerTitleView simplePagerTitleView = new TextPagerTitleView(context);
                    simplePagerTitleView.setText(mDataList.get(index));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            circlePersonalPageFragmentViewpager.setCurrentItem(index);
                        }
                    });
                    return simplePagerTitleView;
                }

            }


        });
        circlePersonalPageFragmentIndicator.setNavigator(commonNavigator);

        // Keeps the indicator's selection and scroll offset in step with swipes on the pager.
        ViewPagerHelper.bind(circlePersonalPageFragmentIndicator, circlePersonalPageFragmentViewpager);

    }

    private void isShowCircleItem() {
        // A count of type 1 is requested only when the page is the viewer's own; for other users
        // the first tab's label stays as created.
        if (bean.getUserInfo().getUserId().equals(CommunicationSp.getUserId())) {
            getPresenter().getCountByType(bean.getUserInfo().getUserId(), 1);
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.circle_personal_page_fragment;
    }

    @Override
    public void joinCircleSuccess() {
        showToast("加入成功");
        // Rebuilds every page after joining, replacing the adapter and the indicator.
        initData();
    }

    @Override
    public void getDynamicCount(String msg) {
        // Reads title 0 from the current navigator. A null or "0" message clears the label and any
        // other string is shown as it is, so "12" shows 12.
        IPagerTitleView labelPagerTitleView = commonNavigator.getPagerTitleView(0);
        if (labelPagerTitleView instanceof LabelPagerTitleView) {
            if (msg == null || msg.equals("0")) {
                ((LabelPagerTitleView) labelPagerTitleView).setLabelText("");
            } else {
                ((LabelPagerTitleView) labelPagerTitleView).setLabelText(msg);
            }
        }

    }

    /**
     * Replaces the bean and applies the same lock and visibility rules as onViewCreated. If pages
     * already exist, each child gets the new user id and the dynamic list also gets the new circle
     * info, so the adapter and indicator stay. Otherwise initData builds them, for example when
     * the page was first shown locked.
     */
    public void refresh(PersonalPageBean bean) {
        this.bean = bean;
        if (ObjectUtils.isNotEmpty(bean.getCircleInfo())) {
            circleId = bean.getCircleInfo().getCircleId();
        }

        if (ObjectUtils.isNotEmpty(bean)) {
            if (CommunicationSp.isLogin()) {
                if (bean.getUserInfo().getDoType().equals("1")) {
                    lockView.setVisibility(View.GONE);
                    circlePersonalPageFragmentLl.setVisibility(View.VISIBLE);
                    if (ObjectUtils.isNotEmpty(circleDynamicListFragment)) {
                        circleDynamicListFragment.setPersonalData("1", ObjectUtils.isEmpty(bean.getCircleInfo()) ? null :
                                bean.getCircleInfo(), bean.getUserInfo().getUserId());
                        cirCleStudyDataFragment.setUserId( bean.getUserInfo().getUserId());
                        likeListFragment.refresh(bean.getUserInfo().getUserId());
                        topicListFragment.refresh(bean.getUserInfo().getUserId());
                    } else {
                        initData();
                    }

                } else if (bean.getUserInfo().getDoType().equals("2")) {
                    // doType "2" hides the content but keeps any pages already built.
                    lockView.setVisibility(View.VISIBLE);
                    circlePersonalPageFragmentLl.setVisibility(View.GONE);
                }
            } else {
                lockView.setVisibility(View.GONE);
                circlePersonalPageFragmentLl.setVisibility(View.VISIBLE);
                if (ObjectUtils.isNotEmpty(circleDynamicListFragment)) {
                    circleDynamicListFragment.setPersonalData("1", ObjectUtils.isEmpty(bean.getCircleInfo()) ? null :
                            bean.getCircleInfo(), bean.getUserInfo().getUserId());
                    cirCleStudyDataFragment.setUserId( bean.getUserInfo().getUserId());
                    likeListFragment.refresh(bean.getUserInfo().getUserId());
                    topicListFragment.refresh(bean.getUserInfo().getUserId());
                } else {
                    initData();
                }

            }
        }
    }

    @Override
    public void OnCircleDeleteListener() {
        // Requests the count again after a deletion so the first tab's label can change. Unlike
        // isShowCircleItem, it does not check whether the page is the viewer's own.
        getPresenter().getCountByType(bean.getUserInfo().getUserId(), 1);
    }

    @Override
    public void OnCircleShareListener(boolean isShow) {

    }
}
