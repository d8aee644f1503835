/*
 * Autoplays video in a RecyclerView list by moving one shared VodPlayer into whichever row's
 * container is fully visible. The list's scroll callbacks feed onScroll with the visible range,
 * and onScrollStateChanged calls playVideo when scrolling stops. playVideo restores the cover
 * views on the row that was playing before, binds the player to the chosen WikiItemBean (video id,
 * title, share actions), and attaches it to the row. It then schedules a PlayRunnable that starts
 * playback 400 ms later, but only if the player's vertical center lies between rangeTop and
 * rangeBottom. setDataList must give the list whose indexes match the adapter positions.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.allenex.kaoqian.module.home.bean.WikiItemBean;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.vod.VodPlayer;
import com.allenex.lib.router.provider.ShareProvider;
import com.example.asd.playerlib.player.DaMediaController;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 作用：播放工具类
 */
public class ScrollCalculatorHelper {
    private final ShareProvider.Callback shareCallBack;
    private final ShareProvider shareProvider;
    private final String examId;

    /**
     * Screen-y bounds in pixels, used by PlayRunnable: the player's vertical center must fall
     * inside them for autoplay to start.
     */
    private int rangeTop;
    private int rangeBottom;
    private VodPlayer daMediaPlayer;
    /**
     * View ids looked up inside each row: the container the player goes into, the overlay view,
     * and the image view. The last two are hidden while a row plays.
     */
    private int playId;
    private int shadowId;
    private int imageId;
    /**
     * Visible range from the latest onScroll. firstVisible starts at -1 so that the first call
     * always records its values.
     */
    private int firstVisible = -1;
    private int lastVisible = 0;
    private int visibleCount = 0;
    /**
     * Adapter position of the row that last received the player. It starts at 0, so row 0 counts
     * as the previous row the first time.
     */
    private int lastPosition;

    private List<WikiItemBean> data;


    public ScrollCalculatorHelper(String examId, ShareProvider.Callback callback, ShareProvider provider, VodPlayer daMediaPlayer, int playId, int shaowId, int imageId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.imageId = imageId;
        this.rangeBottom = rangeBottom;
        this.shadowId = shaowId;
        this.daMediaPlayer = daMediaPlayer;
        this.shareCallBack = callback;
        this.shareProvider = provider;
        this.examId = examId;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Nothing is done while the list is dragging or settling. A row is chosen only once the
        // list is idle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //newState检测，用户停下来时才处理事件。
            playVideo(recyclerView);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        // The stored values change only when the first visible index changes. Calls with the same
        // first index are ignored.
        if (firstVisible == firstVisibleItem) {
            return;
        }
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
        this.visibleCount = visibleItemCount;
    }

    /**
     * The one pending start-play task. Keeping it lets a newer playVideo cancel a start that has
     * not run yet.
     */
    PlayRunnable runnable;
    Handler playHandler = new Handler();

    void playVideo(RecyclerView view) {
        if (view == null)
            return;
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        //找到当前要播放的位置
        boolean findTargetView = false;
        View shaowView = null;
        View imageView = null;
        // Only the first visibleCount children are checked. Children that are missing, or that
        // have no player container, are skipped.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) == null || layoutManager.getChildAt(i).findViewById(playId) == null) {
                continue;
            }
            View mPlayView = layoutManager.getChildAt(i);
            final ViewGroup itemView = (ViewGroup) layoutManager.getChildAt(i).findViewById(playId);
            shaowView = layoutManager.getChildAt(i).findViewById(shadowId);
            imageView = layoutManager.getChildAt(i).findViewById(imageId);

            Rect rect = new Rect();
            itemView.getLocalVisibleRect(rect);
            int height = itemView.getHeight();
            //如果View没有完全可见,不自动播放
            if (rect.top != 0 || rect.bottom != height) {
                continue;
            }
            //当之前位置的图文和现在的不是同一个时
            if (lastPosition != firstVisible + i) {
                //找到前一个图文
                View lastView = layoutManager.findViewByPosition(lastPosition);
                if (lastView != null) {
                    //恢复遮罩并暂停播放
                    View shaowVieww = lastView.findViewById(shadowId);
                    shaowVieww.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) shaowVieww, View.VISIBLE);
                    View shaowView2 = lastView.findViewById(imageId);
                    shaowView2.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility((View) shaowView2, View.VISIBLE);
                    daMediaPlayer.pause();
                }
            }
            // lastPosition is firstVisible plus the child index, but data is indexed by
            // getPosition(mPlayView). Both stand for the adapter position of the same row.
            lastPosition = firstVisible + i;
            int position = layoutManager.getPosition(mPlayView);
            // If data is empty or shorter than the position, the player is not bound or moved.
            // findTargetView stays false and nothing is scheduled.
            if (ObjectUtils.isNotEmpty(data) && data.size() > position) {
                WikiItemBean item = data.get(position);
                String videoId = item.getVideoId();
                daMediaPlayer.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
                    @Override
                    public String getVideoId() {
                        return videoId;
                    }

                    @Override
                    public void backPress() {
                        ActivityUtils.getTopActivity().finish();
                    }
                });
                daMediaPlayer.setTitle(item.getTitle());
                // Each handled event code shares the current item to one platform: 20003 WECHAT,
                // 20002 Q_ZONE, 20001 QQ, 20005 SINA_WEIBO, 20004 WECHAT_MOMENTS. Every case uses
                // the item title as both title and text, plus a share URL built from examId,
                // infoId and videoTypeId. A null provider skips the share.
                daMediaPlayer.setViewEventListener((eventCode) -> {
                    switch (eventCode) {
                        case 20003:
                            if (shareProvider == null) return;
                            String title = item.getTitle();
                            String imageUrl = item.getImageUrl();
                            String shareUrl = ShareUrlUtils.getShareKnowledgeUrl(examId, item.getInfoId(), item.getVideoTypeId());
                            shareProvider.share(ShareProvider.Platform.WECHAT, title, title, imageUrl, shareUrl, shareCallBack);
                            break;
                        case 20002:
                            if (shareProvider == null) return;
                            title = item.getTitle();
                            imageUrl = item.getImageUrl();
                            shareUrl = ShareUrlUtils.getShareKnowledgeUrl(examId, item.getInfoId(), item.getVideoTypeId());
                            shareProvider.share(ShareProvider.Platform.Q_ZONE, title, title, imageUrl, shareUrl, shareCallBack);
                            break;

                        case 20001:
                            if (shareProvider == null) return;
                            title = item.getTitle();
                            imageUrl = item.getImageUrl();
                            shareUrl = ShareUrlUtils.getShareKnowledgeUrl(examId, item.getInfoId(), item.getVideoTypeId());
                            shareProvider.share(ShareProvider.Platform.QQ, title, title, imageUrl, shareUrl, shareCallBack);
                            break;

                        case 20005:
                            if (shareProvider == null) return;
                            title = item.getTitle();
                            imageUrl = item.getImageUrl();
                            shareUrl = ShareUrlUtils.getShareKnowledgeUrl(examId, item.getInfoId(), item.getVideoTypeId());
                            shareProvider.share(ShareProvider.Platform.SINA_WEIBO, title, title, imageUrl, shareUrl, shareCallBack);
                            break;

                        case 20004:
                            if (shareProvider == null) return;
                            title = item.getTitle();
                            imageUrl = item.getImageUrl();
                            shareUrl = ShareUrlUtils.getShareKnowledgeUrl(examId, item.getInfoId(), item.getVideoTypeId());
                            shareProvider.share(ShareProvider.Platform.WECHAT_MOMENTS, title, title, imageUrl, shareUrl, shareCallBack);
                            break;
                    }
                });
                // The player is a single view, so it has to be taken out of its current parent
                // before it goes into the new row. Its error layout is hidden and playback is
                // paused first.
                ViewGroup vp = (ViewGroup) daMediaPlayer.getParent();
                if (vp != null) {//重置
                    DaMediaController mediaController = (DaMediaController) daMediaPlayer.getMediaController();
                    mediaController.showErrorLayout(false, 2);
                    vp.removeView(daMediaPlayer);
                    daMediaPlayer.pausePlay();
                }
                itemView.addView(daMediaPlayer);
                // The click event name ends with the adapter position, e.g. position 3 gives
                // "b-short-video-list.model_list.3".
                AnalyticsManager.getInstance().traceClickEvent("b-short-video-list.model_list." + position, "examId", examId, "name", item.getTitle(),"videoId", videoId,"videoType",item.getVideoTypeName());
                findTargetView = true;
            }
            // The loop stops at the first fully visible row that has a container, whether or not
            // binding succeeded. At most one row is handled per call.
            break;

        }

        if (findTargetView) {
            // A start that is still pending is cancelled, so fast repeated stops only start the
            // last chosen row.
            if (runnable != null) {
                playHandler.removeCallbacks(runnable);
                runnable = null;
            }

            runnable = new PlayRunnable(daMediaPlayer, shaowView, imageView);
            playHandler.postDelayed(runnable, 400);
        }
    }

    /**
     * The list is stored as given, not copied. Its indexes must keep matching the adapter
     * positions that playVideo looks up.
     */
    public void setDataList(List<WikiItemBean> dataList) {
        this.data = dataList;
    }


    /**
     * A deferred start for the shared player. It checks where the player sits on screen when it
     * runs, not when it was posted.
     */
    private class PlayRunnable implements Runnable {
        DaMediaPlayer player;
        View shadowView;
        private final View imgView;

        public PlayRunnable(DaMediaPlayer player, View shaowView, View imageView) {
            this.player = player;
            this.shadowView = shaowView;
            this.imgView = imageView;
        }

        @Override
        public void run() {
            if (player != null) {
                int[] location = new int[2];
                player.getLocationOnScreen(location);
                // y is the player's vertical center on screen. For example, top 500 and height 200
                // give y = 600. With rangeTop 300 and rangeBottom 900 that is inside the range, so
                // the overlay and image are hidden and play info is loaded. Otherwise the row
                // keeps its cover and no play info is loaded.
                int y = location[1] + (player.getHeight() / 2);
                boolean isAutoPlay = y >= rangeTop && y <= rangeBottom;
                if (isAutoPlay) {
                    shadowView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) shadowView, View.GONE);
                    imgView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) imgView, View.GONE);
                    daMediaPlayer.getPlayInfo();// 绑定视频
                }
            }
        }
    }
}
