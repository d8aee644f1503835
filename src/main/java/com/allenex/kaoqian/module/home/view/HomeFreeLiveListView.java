/*
 * Builds the home feed's free-live section from a list of LiveBean, showing at most six entries.
 * bindData reuses a growing pool of HomeFreeLiveListItemView and places the first three in an
 * always-visible top container and the rest in a bottom container. The bottom container is
 * revealed and hidden by a toggle that animates its height. bottomHeight, set during bindData,
 * drives both animations, and isExpanded records which way the next toggle goes.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFreeLiveListView extends FrameLayout {
    private LinearLayout mLLLiveTop;
    private LinearLayout mLLLiveBottom;
    private LinearLayout mLLFreeLiveExpand;
    private TextView mTvFreeLiveExpand;
    private ImageView mIvFreeLiveExpand;
    private boolean isExpanded;
    /**
     * Pixel height of the bottom container when fully expanded: 84dp for each item placed there.
     * It is the target height and the basis of the animation duration.
     */
    private int bottomHeight;
    /**
     * Item views kept across bindData calls and rebound in place. Both containers are emptied
     * before the views are re-added, so no view is added while it still has a parent.
     */
    private List<HomeFreeLiveListItemView> freeLiveListItemViewList = new ArrayList<>();
    private ImageView mIvMore;
    private TextView mTvMore, mTvTitle;
    private Animation expandAnim, unexpandedAnim;

    public HomeFreeLiveListView(Context context) {
        this(context, null);
    }

    public HomeFreeLiveListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFreeLiveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_fragment_free_live_list, this, true);
        initView();
    }

    private void initView() {
        mLLLiveTop = findViewById(R.id.ll_live_top);
        mLLLiveBottom = findViewById(R.id.ll_live_bottom);

        mLLFreeLiveExpand = findViewById(R.id.ll_expand);
        mTvFreeLiveExpand = findViewById(R.id.tv_expand);
        mIvFreeLiveExpand = findViewById(R.id.iv_expand);

        mIvMore = findViewById(R.id.icon_more);
        mTvMore = findViewById(R.id.tv_free_live_more);
        mTvTitle = findViewById(R.id.tv_free_live_title);
    }

    /**
     * The arrow icon shows only for non-empty text. The text itself and the click, which hands
     * link to Router.executorProtocol, are set either way.
     */
    public void setTextLink(String text, String link) {
        mIvMore.setVisibility(ObjectUtils.isNotEmpty(text) ? VISIBLE : GONE);
        mTvMore.setText(text);
        mTvMore.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Router.executorProtocol(link);
        });
    }

    /**
     * Rebinding always starts collapsed. Entries are split three on top and the rest below; the
     * first item's top line and the last shown item's bottom line are hidden so the section has no
     * dangling connectors.
     */
    public void bindData(List<LiveBean> list) {
        bottomHeight = 0;
        isExpanded = false;
        // bottomHeight is already 0 here, so the collapse animation gets a zero duration before
        // the new items are added.
        unexpanded();
        mLLLiveTop.removeAllViews();
        mLLLiveBottom.removeAllViews();
        // subList returns a view of the caller's list rather than a copy; it is only read here.
        int maxItemSize = 6;
        if (list.size() > maxItemSize) {
            list = list.subList(0, maxItemSize);
        }

        int size = list.size();
        int originSize = freeLiveListItemViewList.size();
        if (freeLiveListItemViewList.size() < list.size()) {
            //补齐数量
            for (int i = 0; i <= size - originSize; i++) {
                freeLiveListItemViewList.add(new HomeFreeLiveListItemView(getContext()));
            }
        }


        // All connector lines are turned back on before the edge cases below hide some of them,
        // since reused views keep the lines from earlier binds.
        for (int i = 0; i < size; i++) {
            HomeFreeLiveListItemView itemView = freeLiveListItemViewList.get(i);
            itemView.bindData(list.get(i), i);
            itemView.isHideTopLine(false);
            itemView.isHideBottomLine(false);
        }

        if (size > 0) {
            freeLiveListItemViewList.get(0).isHideTopLine(true);
        }
        if (list.size() > 3) {
            for (int i = 0; i < 3; i++) {
                mLLLiveTop.addView(freeLiveListItemViewList.get(i));
            }

            // The third item's bottom line is hidden while collapsed so the top block ends
            // cleanly. expand shows it and unexpanded hides it again.
            freeLiveListItemViewList.get(2).isHideBottomLine(true);

            for (int i = 0; i < size - 3; i++) {
                mLLLiveBottom.addView(freeLiveListItemViewList.get(i + 3));
                if (i + 1 == size - 3) {
                    freeLiveListItemViewList.get(i + 3).isHideBottomLine(true);
                }
                // For example, with 5 entries two go below, so bottomHeight = 2 × dp2px(84), which
                // is 336px at density 2.
                bottomHeight += SizeUtils.dp2px(84);
            }
            mLLFreeLiveExpand.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mLLFreeLiveExpand, VISIBLE);
        } else if (list.size() <= 3) {
            for (int i = 0; i < size; i++) {
                mLLLiveTop.addView(freeLiveListItemViewList.get(i));
                if (i + 1 == size) {
                    freeLiveListItemViewList.get(i).isHideBottomLine(true);
                }
            }
            mLLFreeLiveExpand.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mLLFreeLiveExpand, GONE);
        }

        // One listener flips between expand and unexpanded based on isExpanded; each bind replaces
        // the previous listener.
        mLLFreeLiveExpand.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (isExpanded) {
                unexpanded();
            } else {
                expand();
            }
        });
    }

    private void expand() {
        mLLLiveBottom.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mLLLiveBottom, VISIBLE);
        if (expandAnim == null) {
            expandAnim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The height grows linearly from 0 to bottomHeight and switches to
                    // WRAP_CONTENT on the final frame, so the container then sizes to its
                    // children.
                    mLLLiveBottom.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT : (int) (bottomHeight * interpolatedTime);
                    mLLLiveBottom.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
        }

        // Duration in ms equals bottomHeight in dp. For example, 336px at density 2 gives 168 ms,
        // and an empty bottom container gives 0.
        int duration = (int) (bottomHeight / mLLLiveBottom.getContext().getResources().getDisplayMetrics().density);
        expandAnim.setDuration(duration);
        mLLLiveBottom.startAnimation(expandAnim);

        mTvFreeLiveExpand.setText("收起近期直播");
        mIvFreeLiveExpand.setImageResource(R.mipmap.icon_more_up);
        isExpanded = true;

        if (freeLiveListItemViewList.size() > 2) {
            freeLiveListItemViewList.get(2).isHideBottomLine(false);
        }
    }

    private void unexpanded() {

        if (unexpandedAnim == null) {
            unexpandedAnim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // On the final frame the container is hidden instead of being set to height 0,
                    // and the third item's bottom line is hidden again. expand restarts the height
                    // from 0, so the height left here does not carry over.
                    if (interpolatedTime == 1) {
                        mLLLiveBottom.setVisibility(GONE);
                        VdsAgent.onSetViewVisibility(mLLLiveBottom, GONE);
                        if (freeLiveListItemViewList.size() > 2) {
                            freeLiveListItemViewList.get(2).isHideBottomLine(true);
                        }
                    } else {
                        mLLLiveBottom.getLayoutParams().height = bottomHeight - (int) (bottomHeight * interpolatedTime);
                        mLLLiveBottom.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
        }
        int duration = (int) (bottomHeight / mLLLiveBottom.getContext().getResources().getDisplayMetrics().density);
        unexpandedAnim.setDuration(duration);
        mLLLiveBottom.startAnimation(unexpandedAnim);

        mTvFreeLiveExpand.setText("展开近期直播");
        mIvFreeLiveExpand.setImageResource(R.mipmap.icon_more_down);
        isExpanded = false;
    }

    /**
     * A null or empty title leaves the current title text in place.
     */
    public void setTitleText(String title) {
        if (ObjectUtils.isNotEmpty(title)) {
            mTvTitle.setText(title);
        }
    }
}
