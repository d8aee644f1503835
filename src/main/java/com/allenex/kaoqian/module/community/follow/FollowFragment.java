/*
 * Follow tab: a pull-to-refresh page with a horizontal strip of followed topics above a child
 * FollowDynamicFragment. Login state decides what shows. When logged in, FollowPresenter loads the
 * topics and answers through showFollowTopicList or hideFollowTopicList; when logged out, a login
 * prompt is shown. A pull, a login broadcast or a FollowStatusChangedEvent each refreshes the
 * child and reloads the topics, and the child calls finishRefresh to stop the spinner. initView
 * must run before initData, because the data callbacks use the views it binds.
 */
package com.allenex.kaoqian.module.community.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.event.FollowStatusChangedEvent;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.follow.fragment.FollowDynamicFragment;
import com.allenex.kaoqian.module.community.follow.interfaces.OnFinishRefreshListener;
import com.allenex.kaoqian.module.community.view.FollowStatusView;
import com.allenex.kaoqian.module.community.view.HorizontalRefreshFooter;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.RxBus;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.recycler.SpaceItemDecoration;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 关注页面
 */

public class FollowFragment extends BaseMvpFragment<FollowPresenter> implements FollowView,
        OnRefreshListener, OnFinishRefreshListener {
    private static final String TAG = "FollowFragment";


    private SmartRefreshLayout srlFollow;

    private FrameLayout flFollowTopic;
    private LoginChangeObserver loginChangeObserver;

    private FollowStatusView loginView;//登录view
    private SmartRefreshHorizontal swipeRefreshHorizontal;
    private RecyclerView recyclerHorizontal;
    /**
     * Created on the first topic list and reset in onDestroyView, so a recreated view gets a fresh
     * adapter attached to its new RecyclerView.
     */
    private BaseQuickAdapter<HotTopic, BaseViewHolder> followTopicRecycleAdapter;

    /**
     * Added once per view in initView; it also receives the refresh-finished listener.
     */
    private FollowDynamicFragment followDynamicFragment;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_follow;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.follow_fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered here and unregistered in onDestroyView. Any status other than 1 falls to the
        // login prompt.
        loginChangeObserver=new LoginChangeObserver(getContext());
        loginChangeObserver.setLoginChangeListener(new LoginChangeObserver.LoginChangeListener() {
            @Override
            public void onLoginChanged(int status) {
                if(status==1){  //登录
                    getPresenter().getMyFollowTopicList();
                    if (followDynamicFragment != null) {
                        followDynamicFragment.onRefresh();
                    }
                }else {
                    showNoPermission("");
                }


            }
        });
        loginChangeObserver.registerReceiver();

        initData();
        // Bound to the fragment's lifecycle, so the event subscription ends with the fragment.
        RxBus.getDefault()
                .toFlowable(FollowStatusChangedEvent.class)
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(followStatusChangedEvent -> {
                    if (followDynamicFragment != null) {
                        followDynamicFragment.onRefresh();
                    }
                    initData();
                });

    }

    private void initView(View view) {
        srlFollow = view.findViewById(R.id.srl_follow);
        srlFollow.setRefreshHeader(new DaRefreshHeader(getContext()));
        // The vertical layout only refreshes; the horizontal strip only loads more, and that is
        // switched on later, and only when the list holds exactly ten topics.
        srlFollow.setEnableLoadMore(false);
        srlFollow.setOnRefreshListener(this);
        flFollowTopic = view.findViewById(R.id.fl_follow_topic);
        swipeRefreshHorizontal = view.findViewById(R.id.swipe_refresh_horizontal);
        swipeRefreshHorizontal.setEnableRefresh(false);
        swipeRefreshHorizontal.setRefreshFooter(new HorizontalRefreshFooter(getContext()));
        recyclerHorizontal = view.findViewById(R.id.recycler_horizontal);
        recyclerHorizontal.setHasFixedSize(true);
        followDynamicFragment = FollowDynamicFragment.newInstance();
        followDynamicFragment.setOnFinishRefreshListener(this);
        // The child fragment goes into R.id.fl_follow inside the same refresh layout as the topic
        // strip.
        getChildFragmentManager().beginTransaction().add(R.id.fl_follow, followDynamicFragment).commit();
    }

    /**
     * Reloads topics when logged in; otherwise it shows the login prompt instead of the content.
     */
    private void initData() {
        if (CommunicationSp.isLogin()) {
            getPresenter().getMyFollowTopicList();
        } else {
            showNoPermission("");
        }
    }

    /**
     * 没有登录状态
     */
    @Override
    public void showNoPermission(String notice) {
        if (mainStatusView != null) {
            // The login prompt is built once and reused on later calls; its button opens the login
            // flow through Router.
            if (loginView == null) {
                loginView = new FollowStatusView(mainStatusView.getContext());
                loginView.setImageResource(R.mipmap.img_special_nopermission);
                loginView.setMessage("登录后查看");
                loginView.setButtonText("登 录");
                loginView.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToLogin();
                    }
                });
            }
            // Does nothing while mainStatusView is null.
            mainStatusView.showNoPermission(loginView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    /**
     * 开始刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 动态
        if (followDynamicFragment != null) {
            // A pull refreshes both the child's list and the topic strip. The spinner stops only
            // when the child calls finishRefresh.
            followDynamicFragment.onRefresh();
        }

        //刷新时也更新按钮状态
        initData();
    }


    @Override
    public void showFollowTopicList(List<HotTopic> hotTopicList) {
        // The context is null once the fragment is detached; returning early avoids building an
        // adapter or touching views after that.
        Context context = getContext();
        if (context == null) {
            return;
        }
        showContent();

        if (followTopicRecycleAdapter == null) {
            // The spacing decoration is added only together with the new adapter, so repeated
            // reloads do not stack extra spacing.
            recyclerHorizontal.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(8), 0, 0, 0));
            followTopicRecycleAdapter = new BaseQuickAdapter<HotTopic, BaseViewHolder>(
                    R.layout.follow_fragment_topic_recycle_item, hotTopicList) {
                @Override
                protected void convert(BaseViewHolder helper, HotTopic item) {

                    ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.iv_topic_recycle_item), item.getSloganUrl(),SizeUtils.dp2px(8));

                    helper.setText(R.id.tv_topic_recycle_item, item.getTopicName());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicDetailsActivity.startTopicDetailsActivity(mContext, String.valueOf(item.getTopicId()));
                        }
                    });
                }
            };
            recyclerHorizontal.setAdapter(followTopicRecycleAdapter);
        } else {
            // Later lists replace the adapter's data in place.
            followTopicRecycleAdapter.setNewData(hotTopicList);
        }
        flFollowTopic.setVisibility(View.VISIBLE);

        // The presenter caps the list at ten, so exactly 10 means the server returned at least
        // ten. Pulling past the end of the strip then opens the current user's personal page with
        // argument 1 instead of loading more here.
        if (hotTopicList.size() == 10) {
            swipeRefreshHorizontal.setEnableLoadMore(true);
            swipeRefreshHorizontal.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    Router.goToPersonalPage(CommunicationSp.getUserId(),1);
                }
            });
        } else {
            // The listener is cleared as well, so a shorter list cannot reuse one left from a
            // previous full list.
            swipeRefreshHorizontal.setEnableLoadMore(false);
            swipeRefreshHorizontal.setOnLoadMoreListener(null);
        }
    }

    @Override
    public void hideFollowTopicList() {
        flFollowTopic.setVisibility(View.GONE);
    }


    /**
     * 刷新完成
     */
    @Override
    public void finishRefresh() {
        // 动态刷新完毕
        if (srlFollow != null) {
            srlFollow.finishRefresh();
        }
        // Content is shown only when logged in, so a logged-out user keeps seeing the login prompt
        // after a refresh.
        if (CommunicationSp.isLogin()) {
            showContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next view build a new one. The receiver is unregistered
        // and set to null so a recreated view registers its own.
        followTopicRecycleAdapter = null;
        if(loginChangeObserver!=null) {
            loginChangeObserver.unregisterReceiver();
            loginChangeObserver=null;
        }
    }
}
