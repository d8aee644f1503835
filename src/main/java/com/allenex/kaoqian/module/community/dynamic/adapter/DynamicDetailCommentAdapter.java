/*
 * Binds a flat list of three row kinds for a post's comment section: top-level comments, their
 * replies, and one footer row per comment that loads, expands or collapses that comment's replies.
 * Clickable views carry their bean as a tag and forward to the single onClickListener passed in,
 * which reads the tag to know which item was hit. Like toggles update the bean and the row on the
 * spot, then forward. The footer can splice a comment's already-held replies into getData() or
 * remove them again, notifying the changed range and rebinding itself at its new position. Clicks
 * on comment rows also send an analytics event keyed by the row's bound position.
 */
package com.allenex.kaoqian.module.community.dynamic.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.DynamicDetailCommentListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailOpenOrCloseBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyListBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 动态详情评论adapter
 */
public class DynamicDetailCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Click kinds passed to postCommentClickEvent; each value selects which fields the analytics
     * event carries.
     */
    private static final int CLICK_EVENT_TYPE_HEADER = 0;
    private static final int CLICK_EVENT_TYPE_CONTENT = 1;
    private static final int CLICK_EVENT_TYPE_PRAISE = 2;

    /**
     * Item types; each must equal what getItemType() returns on the matching bean, because convert
     * casts by this value: comment rows to CommentListBean, reply rows to
     * DynamicDetailReplyListBean, footer rows to DynamicDetailOpenOrCloseBean.
     */
    private static final int DYNAMIC_DETAILS_LAYOUT_COMMENT = 0;
    private static final int DYNAMIC_DETAILS_LAYOUT_REPLY = 1;
    private static final int DYNAMIC_DETAILS_LAYOUT_REPLY_MORE = 2;

    /**
     * Shared handler for every forwarded click (likes, reply areas, report icons, reply text,
     * footer loads); it gets the tapped view and finds the item through that view's tag.
     */
    private View.OnClickListener onClickListener;

    /**
     * Post id sent as the dynamicId field of every analytics event.
     */
    private final String mDynamicId;

    /**
     * Registers one row layout per item type; an item whose type is not registered here has no
     * layout to inflate.
     */
    public DynamicDetailCommentAdapter(List<MultiItemEntity> data, View.OnClickListener onClickListener, String dynamicId) {
        super(data);
        this.onClickListener = onClickListener;
        addItemType(DYNAMIC_DETAILS_LAYOUT_COMMENT, R.layout.dynamic_details_comment_layout);
        addItemType(DYNAMIC_DETAILS_LAYOUT_REPLY, R.layout.dynamic_details_reply_layout);
        addItemType(DYNAMIC_DETAILS_LAYOUT_REPLY_MORE, R.layout.dynamic_details_reply_more_layout);
        mDynamicId = dynamicId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Position captured at bind time and built into the analytics event id, e.g. position 3
        // gives "b-post-detail.comment_list.3"; it is not read again when the click happens.
        final int index = helper.getAdapterPosition();

        if (item.getItemType() == DYNAMIC_DETAILS_LAYOUT_COMMENT) {
            final DynamicDetailCommentListBean.CommentListBean commentListBean = (DynamicDetailCommentListBean.CommentListBean) item;
            final TextView tvSupportNum = helper.getView(R.id.tv_support_num);
            final ImageView headerView = helper.getView(R.id.iv_note_ebook_comment_header);
            TextView nickNameView = helper.getView(R.id.nick_name);
            nickNameView.setText(commentListBean.getUserInfo().getNickName());
            // Avatar and nickname share this handler: it records a header click, then opens the
            // author's personal page with the user id turned into a string.
            View.OnClickListener listener = view -> {
                VdsAgent.lambdaOnClick(view);
                postCommentClickEvent(CLICK_EVENT_TYPE_HEADER, commentListBean, index);
                Router.goPersonalPage(commentListBean.getUserInfo().getUserId() + "");
            };
            headerView.setOnClickListener(listener);
            nickNameView.setOnClickListener(listener);
            // The same placeholder image is shown while the avatar loads and when loading fails.
            ILoader.Options options = ILoader.Options.defaultOptions();
            options.loadErrorResId = R.mipmap.community_edit_info_head_img;
            options.loadingResId = R.mipmap.community_edit_info_head_img;
            ILFactory.getLoader().loadCircle(headerView, commentListBean.getUserInfo().getHeadImageUrl(), options);
            helper.setText(R.id.tv_note_ebook_time, NumberUtils.commentTimeFormat(commentListBean.getCommentInfo()
                    .getPublishTime()));
            LottieAnimationView lottieAnimationView = helper.getView(R.id.comment_list_child_item_like);
            // The like animation is set straight to its last frame (1) or first frame (0) with no
            // playback, because rows are recycled and must show this bean's state rather than the
            // previous item's.
            if (commentListBean.getCommentInfo().getIsPraise() == 1) {
                lottieAnimationView.setProgress(1);
                tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(),
                        R.color.color_primary));
            } else {
                lottieAnimationView.setProgress(0);
                tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.text_middle));
            }
            // A zero count shows empty text instead of "0".
            if (commentListBean.getCommentInfo().getPraiseCount() > 0) {
                tvSupportNum.setText(commentListBean.getCommentInfo().getPraiseCount() + "");
            } else {
                tvSupportNum.setText("");
            }
            // The tag lets the outer listener tell which comment was liked.
            lottieAnimationView.setTag(commentListBean);
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The analytics event is sent before any check, so it is recorded even when
                    // the like is then refused.
                    postCommentClickEvent(CLICK_EVENT_TYPE_PRAISE, commentListBean, index);
                    // Checks run in order: network, login, then checkUserBlackAndUserInfo(); any
                    // that fails returns before the bean is touched.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                        return;
                    }
                    if (!CommunicationSp.isLogin()) {
                        Router.goToLogin();
                        return;
                    }
                    if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                        return;
                    }
                    // Taps during the like animation are ignored so a quick second tap cannot
                    // toggle the state back mid-animation.
                    if (lottieAnimationView.isAnimating())
                        return;
                    // Unliking jumps to frame 0 and decrements; liking plays the animation and
                    // increments. For example a count of 4 becomes 5 and shows "5", while unliking
                    // from 1 gives 0 and clears the text.
                    if (commentListBean.getCommentInfo().getIsPraise() == 1) {
                        commentListBean.getCommentInfo().setIsPraise(0);
                        lottieAnimationView.setProgress(0);
                        commentListBean.getCommentInfo().setPraiseCount(commentListBean.getCommentInfo()
                                .getPraiseCount() - 1);
                        tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(),
                                R.color.text_middle));
                        if (commentListBean.getCommentInfo().getPraiseCount() > 0) {
                            tvSupportNum.setText(commentListBean.getCommentInfo().getPraiseCount() + "");
                        } else {
                            tvSupportNum.setText("");
                        }
                    } else {
                        commentListBean.getCommentInfo().setIsPraise(1);
                        lottieAnimationView.playAnimation();
                        commentListBean.getCommentInfo().setPraiseCount(commentListBean.getCommentInfo()
                                .getPraiseCount() + 1);
                        tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(),
                                R.color.color_primary));
                        tvSupportNum.setText(commentListBean.getCommentInfo().getPraiseCount() + "");
                    }
                    // Forwarded after the local toggle, so the outer listener already sees the new
                    // isPraise and count on the bean.
                    onClickListener.onClick(view);
                }
            });
            TextView tvComment = helper.getView(R.id.tv_note_ebook_comment);
            tvComment.setText(commentListBean.getCommentInfo().getContent());
            LinearLayout linearLayout = helper.getView(R.id.ll_reply_area);
            linearLayout.setTag(commentListBean);
            // Tapping the reply area forwards first, then records a content click.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onClickListener.onClick(view);
                    postCommentClickEvent(CLICK_EVENT_TYPE_CONTENT, commentListBean, index);
                }
            });
            ImageView ivReport = helper.getView(R.id.iv_report_comment);
            // Tagged with the comment so the shared listener knows which one to report.
            ivReport.setTag(commentListBean);
            ivReport.setOnClickListener(onClickListener);
        } else if (item.getItemType() == DYNAMIC_DETAILS_LAYOUT_REPLY) {
            final DynamicDetailReplyListBean replyDetailsBean = (DynamicDetailReplyListBean) item;
            final ImageView headerReplyView = helper.getView(R.id.iv_note_ebook_reply_header);
            TextView replyNickNameView = helper.getView(R.id.nick_name);
            replyNickNameView.setText(replyDetailsBean.getUserInfo().getNickName());
            // Reply avatars and nicknames open the author's page but send no analytics event.
            View.OnClickListener listener = view -> {
                VdsAgent.lambdaOnClick(view);
                Router.goPersonalPage(replyDetailsBean.getUserInfo().getUserId() + "");
            };
            headerReplyView.setOnClickListener(listener);
            replyNickNameView.setOnClickListener(listener);
            ILoader.Options options = ILoader.Options.defaultOptions();
            options.loadErrorResId = R.mipmap.community_edit_info_head_img;
            options.loadingResId = R.mipmap.community_edit_info_head_img;
            ILFactory.getLoader().loadCircle(headerReplyView, replyDetailsBean.getUserInfo().getHeadImageUrl(),
                    options);
            helper.setText(R.id.tv_note_ebook_time, NumberUtils.commentTimeFormat(replyDetailsBean.getReplyInfo()
                    .getPublishTime()));
            TextView tvSupportNum = helper.getView(R.id.tv_support_num);
            if (replyDetailsBean.getReplyInfo().getPraiseCount() > 0) {
                tvSupportNum.setText(replyDetailsBean.getReplyInfo().getPraiseCount() + "");
            } else {
                tvSupportNum.setText("");
            }
            // As with comments, the like frame and count colour are reset from the bean on each
            // bind because the row may be recycled.
            final LottieAnimationView lottieAnimationView = helper.getView(R.id.comment_list_child_item_like);
            if (replyDetailsBean.getReplyInfo().getIsPraise() == 1) {
                lottieAnimationView.setProgress(1);
                tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_primary));
            } else {
                lottieAnimationView.setProgress(0);
                tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(), R.color.text_middle));
            }
            final TextView tvReplayComment = helper.getView(R.id.tv_note_ebook_comment);
            tvReplayComment.setTag(replyDetailsBean);
            // replyType 0 shows the text as an @mention of the replied-to user followed by the
            // content; any other type shows the content alone.
            if (replyDetailsBean.getReplyInfo().getReplyType() == 0) {
                String mentionText = "@" + replyDetailsBean.getReplyInfo().getReplyToNickName();
                // Span ranges come from these lengths: nickname "Li" and content "ok" give
                // "@Liok", with the mention over [0,3) and the content over [3,5).
                String fullText = mentionText + replyDetailsBean.getReplyInfo().getContent();
                SpannableStringBuilder sb = new SpannableStringBuilder(fullText);

                // The mention part opens the replied-to user's personal page.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        VdsAgent.onClick(this, widget);
                        Router.goPersonalPage(replyDetailsBean.getReplyInfo().getReplyToUser() + "");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The mention is painted in a fixed colour with no underline.
                        ds.setColor(Color.parseColor("#1B93FB"));
                        ds.setUnderlineText(false);
                    }
                };

                // The content part forwards to the outer listener after a network check and a
                // login check, where an empty user id sends the user to login instead.
                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        VdsAgent.onClick(this, widget);
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.network_toast_error_message);
                            return;
                        }
                        if (ObjectUtils.isEmpty(CommunicationSp.getUserId())) {
                            Router.goToLogin();
                            return;
                        }
                        onClickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Not calling super leaves the paint's existing text colour, so the
                        // content part looks like plain text, and the underline is removed.
                        ds.setUnderlineText(false);
                    }
                };
                sb.setSpan(clickableSpan, 0, mentionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(clickableSpan2, mentionText.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops the pressed span from being tinted;
                // LinkMovementMethod is what routes taps to the spans at all.
                tvReplayComment.setHighlightColor(0x00000000);
                tvReplayComment.setMovementMethod(LinkMovementMethod.getInstance());
                tvReplayComment.setText(sb);
                // Clears any view listener a recycled row may carry from the plain-text branch, so
                // taps reach only the spans.
                tvReplayComment.setOnClickListener(null);

            } else {
                tvReplayComment.setText(replyDetailsBean.getReplyInfo().getContent());
                // Plain replies forward a tap anywhere on the text, with the reply bean as its
                // tag.
                tvReplayComment.setOnClickListener(onClickListener);
            }
            LinearLayout linearLayout = helper.getView(R.id.ll_reply_area);
            linearLayout.setTag(replyDetailsBean);
            linearLayout.setOnClickListener(onClickListener);
            lottieAnimationView.setTag(replyDetailsBean);
            // Same check order and toggle as the comment like, but with no analytics event.
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                        return;
                    }
                    if (!CommunicationSp.isLogin()) {
                        Router.goToLogin();
                        return;
                    }
                    if (!CommunicationSp.checkUserBlackAndUserInfo()) {
                        return;
                    }
                    if (lottieAnimationView.isAnimating())
                        return;
                    if (replyDetailsBean.getReplyInfo().getIsPraise() == 1) {
                        replyDetailsBean.getReplyInfo().setIsPraise(0);
                        lottieAnimationView.setProgress(0);
                        replyDetailsBean.getReplyInfo().setPraiseCount(replyDetailsBean.getReplyInfo()
                                .getPraiseCount() - 1);
                        tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(),
                                R.color.text_middle));
                        if (replyDetailsBean.getReplyInfo().getPraiseCount() > 0) {
                            tvSupportNum.setText(replyDetailsBean.getReplyInfo().getPraiseCount() + "");
                        } else {
                            tvSupportNum.setText("");
                        }
                    } else {
                        replyDetailsBean.getReplyInfo().setIsPraise(1);
                        lottieAnimationView.playAnimation();
                        replyDetailsBean.getReplyInfo().setPraiseCount(replyDetailsBean.getReplyInfo().getPraiseCount
                                () + 1);
                        tvSupportNum.setTextColor(ContextCompat.getColor(helper.itemView.getContext(),
                                R.color.color_primary));
                        tvSupportNum.setText(replyDetailsBean.getReplyInfo().getPraiseCount() + "");
                    }
                    onClickListener.onClick(view);
                }
            });

            ImageView ivReport = helper.getView(R.id.iv_report_comment);
            ivReport.setTag(replyDetailsBean);
            ivReport.setOnClickListener(onClickListener);
        } else if (item.getItemType() == DYNAMIC_DETAILS_LAYOUT_REPLY_MORE) {
            final DynamicDetailOpenOrCloseBean noteEbookOpenOrCloseBean = (DynamicDetailOpenOrCloseBean) item;
            final TextView noteReplyMore = helper.getView(R.id.tv_note_ebook_reply_more);
            // Each bind shows the label and hides the loading row, because a recycled footer may
            // still be in the loading state from an earlier tap.
            noteReplyMore.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(noteReplyMore, View.VISIBLE);
            helper.setGone(R.id.ll_note_reply_more_loading, false);
            noteReplyMore.setTag(noteEbookOpenOrCloseBean);

            // Base footer action: hide the label, show loading, and let the outer listener fetch
            // more replies.
            noteReplyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                        return;
                    }
                    noteReplyMore.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(noteReplyMore, View.GONE);
                    helper.setGone(R.id.ll_note_reply_more_loading, true);
                    onClickListener.onClick(view);
                }
            });

            // State 0, collapsed: the label shows the total reply count with a down arrow. If
            // isLastPage() is true, every reply is already held on the comment and is inserted
            // locally; otherwise the tap fetches through the outer listener.
            if (noteEbookOpenOrCloseBean.getReplyMore() == 0) {
                noteReplyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (noteEbookOpenOrCloseBean.isLastPage()) {
                            DynamicDetailOpenOrCloseBean o = (DynamicDetailOpenOrCloseBean) view.getTag();
                            List<DynamicDetailReplyListBean> replyList = o.getCommentListBean().getCommentInfo()
                                    .getReplyList();
                            // The data index is taken as one less than the footer's layout
                            // position, and only the replies past getShowCount() are inserted, so
                            // the replies already shown are not added again.
                            getData().addAll(helper.getLayoutPosition() - 1, replyList.subList(o.getCommentListBean()
                                    .getShowCount(), replyList.size()));
                            // State 2 makes the rebound footer offer collapsing.
                            o.setReplyMore(2);
                            // Example: 5 held replies with showCount 2 give i = 3; three rows are
                            // inserted at the footer's old position, pushing the footer down by 3,
                            // and that shifted row is rebound to show its new state.
                            int i = replyList.size() - o.getCommentListBean().getShowCount();
                            notifyItemRangeInserted(helper.getLayoutPosition(), i);
                            notifyItemRangeChanged(helper.getLayoutPosition() + i, 1);
                        } else {
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showShort(R.string.network_toast_error_message);
                                return;
                            }
                            noteReplyMore.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(noteReplyMore, View.GONE);
                            helper.setGone(R.id.ll_note_reply_more_loading, true);
                            onClickListener.onClick(view);
                        }
                    }
                });
                noteReplyMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        AppCompatResources.getDrawable(mContext, R.mipmap.icon_blue_down), null);
                noteReplyMore.setCompoundDrawablePadding((int) UIUtil.dip2px(mContext, 11));
                noteReplyMore.setText("共" + noteEbookOpenOrCloseBean.getCount() + "条回复");
            } else if (noteEbookOpenOrCloseBean.getReplyMore() == 1) {
                noteReplyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.network_toast_error_message);
                            return;
                        }
                        noteReplyMore.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(noteReplyMore, View.GONE);
                        helper.setGone(R.id.ll_note_reply_more_loading, true);
                        onClickListener.onClick(view);
                    }
                });
                noteReplyMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        AppCompatResources.getDrawable(mContext, R.mipmap.icon_blue_down), null);
                noteReplyMore.setCompoundDrawablePadding((int) UIUtil.dip2px(mContext, 11));
                noteReplyMore.setText("查看更多回复");
            } else {
                noteReplyMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        AppCompatResources.getDrawable(mContext, R.mipmap.icon_blue_up), null);
                noteReplyMore.setCompoundDrawablePadding((int) UIUtil.dip2px(mContext, 11));
                noteReplyMore.setText("收起");
                noteReplyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        DynamicDetailOpenOrCloseBean o = (DynamicDetailOpenOrCloseBean) view.getTag();
                        List<DynamicDetailReplyListBean> replyList = o.getCommentListBean().getCommentInfo()
                                .getReplyList();
                        // removeAll drops every element of getData() that equals one of the extra
                        // replies, so it relies on those beans being the ones inserted when
                        // expanding.
                        getData().removeAll(replyList.subList(o.getCommentListBean().getShowCount(), replyList.size
                                ()));
                        // Back to state 0 so the rebound footer shows the total count again.
                        o.setReplyMore(0);
                        // Example: footer at layout position 10, 5 replies, showCount 2 give i =
                        // 3; rows 7 to 9 are removed and the footer, now at 7, is rebound.
                        int i = replyList.size() - o.getCommentListBean().getShowCount();
                        notifyItemRangeRemoved(helper.getLayoutPosition() - i, replyList.size() - o
                                .getCommentListBean().getShowCount());
                        notifyItemRangeChanged(helper.getLayoutPosition() - i, 1);
                    }
                });
            }
        }
    }

    /**
     * Sends one click event for a comment row, always with dynamicId and a "name" field. A header
     * click adds the nickname and the user id as memberId; a content click puts the comment text
     * under "name" and adds commentID; a praise click uses a fixed label plus commentID; any other
     * clickType sends nothing. Any exception from reading the bean or tracing is logged and
     * swallowed, so the click handling that follows still runs.
     */
    private void postCommentClickEvent(int clickType, DynamicDetailCommentListBean.CommentListBean commentListBean, int index) {
        String eventId = "b-post-detail.comment_list." + index;
        try {
            if (clickType == CLICK_EVENT_TYPE_HEADER) {
                String nickName = commentListBean.getUserInfo().getNickName();
                AnalyticsManager.getInstance().traceClickEvent(eventId, "dynamicId", mDynamicId, "name", nickName,
                        "memberId", commentListBean.getUserInfo().getUserId());
            } else if (clickType == CLICK_EVENT_TYPE_CONTENT) {
                String nickName = commentListBean.getCommentInfo().getContent();
                AnalyticsManager.getInstance().traceClickEvent(eventId, "dynamicId", mDynamicId, "name", nickName,
                        "commentID", commentListBean.getCommentInfo().getCommentId());
            } else if (clickType == CLICK_EVENT_TYPE_PRAISE) {
                AnalyticsManager.getInstance().traceClickEvent(eventId, "dynamicId", mDynamicId, "name", "点赞",
                        "commentID", commentListBean.getCommentInfo().getCommentId());
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
}
