/*
 * Plays a vertically snapping list of short knowledge videos with one shared VodPlayer.
 * onViewCreated reads the arguments, creates the player, snap helper and share provider, starts
 * the first load, and forwards RecyclerView scroll events to ScrollCalculatorHelper. That helper
 * also holds the player and the view IDs of each row's video box, shadow and cover. initAdapter
 * gives the data to that helper, adds a black footer and, after a delay, moves the player into the
 * first fully visible row. Lifecycle callbacks pause, resume and release the player, and OnBack
 * lets the activity ask the player to handle back.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.widget.KnowledgeSnapHelper;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.base.view.list.page.PageListView;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.player.widget.RatioRelativeLayout;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.ShareProvider;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class KnowledgeListFragment extends AbstractSimplePageFragment<WikiItemBean, BasePageListPresenter<WikiItemBean, PageListView<WikiItemBean>>> implements ShareProvider.Callback {

    private VodPlayer player;
    private SnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private ScrollCalculatorHelper helper;
    /**
     * Recomputed on every scroll event from the layout manager and passed straight to
     * ScrollCalculatorHelper.onScroll.
     */
    private int firstVisibleItem, lastVisibleItem, visibleCount;
    private ShareProvider shareProvider;
    private String examId;
    private String infoId;
    /**
     * Bound to the looper of the thread that creates the fragment, and used only for the delayed
     * autoplay; onDestroyView clears its queue.
     */
    private final Handler handler = new Handler();

    public static KnowledgeListFragment getInstance(String examId, String infoId) {
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        Bundle args = new Bundle();
        args.putString("infoId", infoId);
        args.putString("examId", examId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoId = getArguments().getString("infoId");
        examId = getArguments().getString("examId");
        // One player per view lifetime. It is moved from row to row, not created per row.
        player = new VodPlayer(getContext());
        player.setPlayerType(10003);
        player.setPortraitScreenTouch(false);
        snapHelper = new KnowledgeSnapHelper();
        shareProvider = (ShareProvider) ARouter.getInstance().build("/share/share_provider").navigation();
        // The first load starts here, and initAdapter, which runs when data arrives, uses helper
        // and layoutManager that are assigned just below.
        getPresenter().getData();
        layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        helper = new ScrollCalculatorHelper(examId, this, shareProvider, player, R.id.rl_knowledge_list_video, R.id.v_shadow, R.id.rl_knowledge_list_image, 0, ScreenUtils.getScreenHeight());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                helper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleCount is the difference of the two positions, not the number of rows.
                // With rows 3 and 4 visible it is 4 - 3 = 1.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;
                helper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, visibleCount);
            }
        });
        snapHelper.attachToRecyclerView(recycler);
    }

    @Override
    public void initAdapter(List<WikiItemBean> data) {
        super.initAdapter(data);
        helper.setDataList(data);
        //添加底部默认高度
        RatioRelativeLayout blackView = new RatioRelativeLayout(getContext());
        blackView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blackView.setBackgroundColor(Color.BLACK);
        // The footer is not part of data, which is why the delayed task checks completeItem
        // against data.size() before reading from data.
        mAdapter.addFooterView(blackView);

        // After one second, the player goes into the first completely visible row, looked up by
        // its adapter position.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int completeItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                View item = layoutManager.findViewByPosition(completeItem);
                // This skips the footer row, and also the case where no row is fully visible: that
                // position is -1 and yields no view.
                if (item != null && completeItem < data.size()) {
                    RelativeLayout playLayout = item.findViewById(R.id.rl_knowledge_list_video);

                    // Shadow and cover are hidden in this row so the player added below is what
                    // shows.
                    View v_shadow = item.findViewById(R.id.v_shadow);
                    v_shadow.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(v_shadow, View.GONE);

                    View rl_image = item.findViewById(R.id.rl_knowledge_list_image);
                    rl_image.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_image, View.GONE);
                    //播放完全可见的视频
                    WikiItemBean bean = data.get(completeItem);
                    String videoId = bean.getVideoId();
                    player.setTitle(bean.getTitle());
                    // videoId and the row's bean are captured for this row only. backPress in the
                    // callback finishes whichever activity is on top.
                    player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
                        @Override
                        public String getVideoId() {
                            return videoId;
                        }

                        @Override
                        public void backPress() {
                            ActivityUtils.getTopActivity().finish();
                        }
                    });

                    // A view can have only one parent, so the player is detached from any earlier
                    // row before being added here. getPlayInfo is called only after it sits in the
                    // row and its callback is set.
                    ViewGroup parent = (ViewGroup) player.getParent();
                    if (parent != null) parent.removeView(player);
                    playLayout.addView(player);
                    player.getPlayInfo();
                    // Event types 20001 to 20005 map in turn to the Platform values QQ, Q_ZONE,
                    // WECHAT, WECHAT_MOMENTS and SINA_WEIBO, and any other type is ignored. Each
                    // share sends the title as both title and text, the cover image, and a link
                    // built from examId and the row's ids, with this fragment as the callback.
                    player.setViewEventListener((type) -> {
                        if (shareProvider == null) {
                            return;
                        }
                        final String title = bean.getTitle();
                        final String coverUrl = bean.getImageUrl();
                        final String sourceUrl = ShareUrlUtils.getShareKnowledgeUrl(examId, bean.getInfoId(), bean.getVideoTypeId());
                        switch (type) {
                            case 20001:
                                shareProvider.share(ShareProvider.Platform.QQ, title, title, coverUrl, sourceUrl, KnowledgeListFragment.this);
                                break;
                            case 20002:
                                shareProvider.share(ShareProvider.Platform.Q_ZONE, title, title, coverUrl, sourceUrl, KnowledgeListFragment.this);
                                break;
                            case 20003:
                                shareProvider.share(ShareProvider.Platform.WECHAT, title, title, coverUrl, sourceUrl, KnowledgeListFragment.this);
                                break;
                            case 20004:
                                shareProvider.share(ShareProvider.Platform.WECHAT_MOMENTS, title, title, coverUrl, sourceUrl, KnowledgeListFragment.this);
                                break;
                            case 20005:
                                shareProvider.share(ShareProvider.Platform.SINA_WEIBO, title, title, coverUrl, sourceUrl, KnowledgeListFragment.this);
                                break;
                        }
                    });
                }
            }
        }, 1000);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.home_knowledge_list_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, WikiItemBean item) {
        // Every bind hides the shadow. An empty count label is shown for zero views, the same rule
        // as the detail list.
        helper.setGone(R.id.v_shadow, true)
                .setText(R.id.tv_categories_name, item.getVideoTypeName())
                .setText(R.id.tv_user_count, item.getViewCount() > 0
                        ? NumberUtils.getFormatNumber(item.getViewCount()) + "观看"
                        : "");

        ImageView knowledge_list_image = helper.getView(R.id.iv_knowledge_list_image);
        ILFactory.getLoader().loadNet(knowledge_list_image, item.getImageUrl());
        // The row's share button goes through Router.startShareForResult with type "1" rather than
        // the provider used by player events. It then records a click tagged with the row's
        // adapter position.
        helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.startShareForResult(
                        "1"
                        , item.getTitle()
                        , item.getTitle()
                        , item.getImageUrl()
                        , ShareUrlUtils.getShareKnowledgeUrl(examId, item.getInfoId(), item.getVideoTypeId()));

                AnalyticsManager.getInstance().traceClickEvent(
                        "b-short-video-list.model_list." + helper.getAdapterPosition(),
                        "examId", examId, "name", "分享", "videoId", item.getVideoId());

            }
        });
        // The category label records the click together with the item's jump link, then opens that
        // link through the router protocol.
        helper.getView(R.id.tv_categories_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AnalyticsManager.getInstance().traceClickEvent(
                        "b-short-video-list.model_list." + helper.getAdapterPosition(),
                        "examId", examId, "name", item.getTitle(), "videoId", item.getVideoId(), "actionUrl", item.getJumpLink());
                Router.executorProtocol(item.getJumpLink());
            }
        });
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    protected BasePageListPresenter<WikiItemBean, PageListView<WikiItemBean>> createPresenter() {
        return new BasePageListPresenter<WikiItemBean, PageListView<WikiItemBean>>() {
            @Override
            public Observable<PageInterface<WikiItemBean>> getPageDataObserver(int pageNo) {
                // Pages of 10, used as returned, with no inserted item, unlike the detail list.
                return ServiceGenerator.createService(TeacherService.class)
                        .getHomeKnowVideoList(examId, infoId, pageNo, 10)
                        .compose(BaseResTransformers.baseRes2ObjTransformer());

            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending autoplay is removed before the player is released, so the delayed task cannot
        // reach a released player or a destroyed view.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
    }

    /**
     * Playback follows the fragment: resumed here and paused in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resumePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pausePlay();
        }
    }

    /**
     * Returns the player's own result, so true means the player consumed the back press; without a
     * player the activity handles it.
     */
    public boolean OnBack() {
        if (player != null) {
            return player.backPress();
        }
        return false;
    }

    /**
     * This fragment is passed as the callback for player-started shares, but success, error and
     * cancel are all left without action.
     */
    @Override
    public void onComplete(ShareProvider.Platform platform, int code, HashMap<String, Object> hm) {

    }

    @Override
    public void onError(ShareProvider.Platform platform, int code, Throwable error) {

    }

    @Override
    public void onCancel(ShareProvider.Platform platform, int code) {

    }
}
