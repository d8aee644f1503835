/*
 * Binds a mixed comment list to rows of three kinds: top-level comments (type 0), replies (type
 * 1), and a footer row (type 2) that expands or collapses one comment's replies. Clickable views
 * are tagged with their row's bean, and most clicks go to the one listener given to the
 * constructor, which must use the view and its tag to tell them apart. Like buttons update the
 * bean and the row's views first, then forward the click. The footer edits the adapter's data list
 * and notifies the changed ranges itself, so its index math assumes the expanded replies sit
 * directly before it.
 */
package com.allenex.kaoqian.module.ebook.detail.adapter;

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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.ebook.R;
import com.allenex.kaoqian.module.ebook.bean.CommentListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookOpenOrCloseBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * Each bound view's listeners and text are set again on every bind, because the base adapter
 * reuses holders across rows.
 */
public class NoteEbookCommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Shared sink for clicks on the reply area, report icon, like button, reply text and footer.
     * The tag set on each view carries the bean it belongs to.
     */
    private View.OnClickListener onClickListener;


    /**
     * Type 0 rows are cast to CommentListBean, type 1 to NoteEbookReplyBean and type 2 to
     * NoteEbookOpenOrCloseBean. An entity that reports one of these types but is another class
     * fails with a ClassCastException in convert, and any other type value is bound by no branch.
     */
    public NoteEbookCommentAdapter(List<MultiItemEntity> data, View.OnClickListener listener) {
        super(data);
        onClickListener = listener;
        addItemType(0, R.layout.note_ebook_comment_layout);
        addItemType(1, R.layout.note_ebook_reply_layout);
        addItemType(2, R.layout.note_ebook_reply_more_layout);
    }

    /**
     * Picks the branch by item type and fully rebinds the recycled holder, so every view state
     * that one row sets is set again by each other row of that type.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entity) {
        // Top-level comment row.
        if (entity.getItemType() == 0) {//一级评论
            CommentListBean commentListBean = (CommentListBean) entity;
            ImageView iv_note_ebook_comment_header = helper.getView(R.id.iv_note_ebook_comment_header);
            TextView nick_name = (TextView) helper.getView(R.id.nick_name);
            nick_name.setText(commentListBean.getNickName());

            // The avatar and the nickname share one listener that opens the commenter's page. The
            // user id is turned into a string by concatenation.
            View.OnClickListener listener = v -> {
                Router.goPersonalPage(commentListBean.getUserId() + "");
            };

            iv_note_ebook_comment_header.setOnClickListener(listener);
            nick_name.setOnClickListener(listener);

            // The same head image is shown while loading and when loading fails.
            ILoader.Options options = ILoader.Options.defaultOptions();
            options.loadErrorResId = R.mipmap.community_edit_info_head_img;
            options.loadingResId = R.mipmap.community_edit_info_head_img;

            ILFactory.getLoader().loadCircle(iv_note_ebook_comment_header, commentListBean.getHeadImageUrl(), options);
            TextView tvSupportNum = helper.getView(R.id.tv_support_num);
            helper.setText(R.id.tv_note_ebook_time, NumberUtils.commentTimeFormat(commentListBean.getPublishTime()));

            LottieAnimationView comment_list_child_item_like = helper.getView(R.id.comment_list_child_item_like);
            // The like state is restored from the bean on each bind. Progress 1 shows the finished
            // animation frame and 0 shows the start frame, so no animation plays when scrolling.
            if (commentListBean.getIsMyPraise()==1){//是否赞 0-没有赞 1-赞
                comment_list_child_item_like.setProgress(1f);
                tvSupportNum.setTextColor(Color.parseColor("#FF402A"));
            }else{
                comment_list_child_item_like.setProgress(0f);
                tvSupportNum.setTextColor(Color.parseColor("#717378"));
            }
            // The count is shown only when positive, so zero or a negative count leaves the label
            // empty.
            if (commentListBean.getPraiseNum() > 0) {
                tvSupportNum.setText(commentListBean.getPraiseNum() + "");
            } else {
                tvSupportNum.setText("");
            }

            // The tag lets the shared listener find which comment was liked.
            comment_list_child_item_like.setTag(commentListBean);
            comment_list_child_item_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭双击
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                        return;
                    }
                    // Taps are ignored while the like animation runs, so the flag and count cannot
                    // flip twice during one animation.
                    if (comment_list_child_item_like.isAnimating()) {
                        return;
                    }
                    // Toggles locally before any server call. For example, liked with 5 becomes
                    // unliked with 4 and jumps to frame 0, while unliked with 4 becomes liked with
                    // 5 and plays the animation.
                    if (commentListBean.getIsMyPraise()==1){//是否赞 0-没有赞 1-赞
                        commentListBean.setIsMyPraise(0);
                        comment_list_child_item_like.setProgress(0f);
                        commentListBean.setPraiseNum(commentListBean.getPraiseNum() - 1);
                        commentListBean.setPraiseNum(commentListBean.getPraiseNum());
                        tvSupportNum.setTextColor(Color.parseColor("#717378"));
                    }else {
                        commentListBean.setIsMyPraise(1);
                        comment_list_child_item_like.playAnimation();
                        commentListBean.setPraiseNum(commentListBean.getPraiseNum() + 1);
                        commentListBean.setPraiseNum(commentListBean.getPraiseNum());
                        tvSupportNum.setTextColor(Color.parseColor("#FF402A"));
                    }
                    if (commentListBean.getPraiseNum() > 0) {
                        tvSupportNum.setText(commentListBean.getPraiseNum() + "");
                    } else {
                        tvSupportNum.setText("");
                    }
                    // Forwarded after the bean is updated, so the listener reads the new flag and
                    // count from the tag.
                    onClickListener.onClick(v);
                }
            });

            TextView tvNoteEbookContent = helper.getView(R.id.tv_note_ebook_comment);
            tvNoteEbookContent.setText(commentListBean.getCommentContent());


            // Tapping the reply area hands the comment bean to the shared listener.
            LinearLayout rlReplyArea = helper.getView(R.id.ll_reply_area);
            rlReplyArea.setTag(commentListBean);
            rlReplyArea.setOnClickListener(onClickListener);

            // The report icon carries the comment bean so the listener knows which comment to
            // report.
            ImageView image_comment_report = helper.getView(R.id.iv_report_comment);
            image_comment_report.setTag(commentListBean);
            image_comment_report.setOnClickListener(onClickListener);

        } else if (entity.getItemType() == 1) {//二级回复
            // Reply row. It mirrors the comment row but reads the reply's own user, praise and
            // content fields.
            NoteEbookReplyBean replyListBean = (NoteEbookReplyBean) entity;
            ImageView iv_note_ebook_reply_header = helper.getView(R.id.iv_note_ebook_reply_header);
            TextView nick_name = (TextView) helper.getView(R.id.nick_name);
            nick_name.setText(replyListBean.getReplyNickName());
            View.OnClickListener listener = v -> {
                Router.goPersonalPage(replyListBean.getReplyUserId() + "");
            };

            iv_note_ebook_reply_header.setOnClickListener(listener);
            nick_name.setOnClickListener(listener);

            ILoader.Options options = ILoader.Options.defaultOptions();
            options.loadErrorResId = R.mipmap.community_edit_info_head_img;
            options.loadingResId = R.mipmap.community_edit_info_head_img;
            ILFactory.getLoader().loadCircle(iv_note_ebook_reply_header, replyListBean.getReplyHeadImageUrl(), options);

            helper.setText(R.id.tv_note_ebook_time, NumberUtils.commentTimeFormat(replyListBean.getPublishTime()));

            TextView tvSupportNum = helper.getView(R.id.tv_support_num);
            LottieAnimationView comment_list_child_item_like = helper.getView(R.id.comment_list_child_item_like);
            // The like state is restored from the reply's flag, with the same frame and colour
            // rules as the comment row.
            if (replyListBean.getReplyPraise() ==1 ){//是否赞 0-没有赞 1-赞
                comment_list_child_item_like.setProgress(1f);
                tvSupportNum.setTextColor(Color.parseColor("#FF402A"));
            }else{
                comment_list_child_item_like.setProgress(0f);
                tvSupportNum.setTextColor(Color.parseColor("#717378"));
            }
            if (replyListBean.getReplyPraiseNum() > 0) {
                tvSupportNum.setText(replyListBean.getReplyPraiseNum() + "");
            } else {
                tvSupportNum.setText("");
            }
            TextView tvNoteEbookContent = helper.getView(R.id.tv_note_ebook_comment);
            // Clicks forwarded from the content text, in either branch below, carry this reply as
            // the tag.
            tvNoteEbookContent.setTag(replyListBean);
            // With a responded-to user, the text becomes "@name" followed by the content, split
            // into two clickable spans.
            if (ObjectUtils.isNotEmpty(replyListBean.getRespondedUserNickName())) {
                String author = "@" + replyListBean.getRespondedUserNickName();
                String part = author + replyListBean.getUserNoteContent();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(part);
                ClickableSpan clickAuthor = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Router.goPersonalPage(replyListBean.getRespondedUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#1B93FB"));
                        ds.setUnderlineText(false);
                    }
                };
                ClickableSpan clickPart = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.network_toast_error_message);
                            return;
                        }
                        onClickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                // For name "Ann" and content "hi", part is "@Annhi": span [0,4) opens Ann's page
                // and span [4,6) forwards to the shared listener.
                spannableStringBuilder.setSpan(clickAuthor, 0, author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(clickPart, author.length(), part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is what sends touches to the spans, and the transparent
                // highlight hides the tap highlight. The plain click listener is cleared so that
                // one left on a reused holder by the else branch does not fire as well.
                tvNoteEbookContent.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));
                tvNoteEbookContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvNoteEbookContent.setText(spannableStringBuilder);
                tvNoteEbookContent.setOnClickListener(null);
            } else {
                // Without a responded-to user, the whole text view forwards its clicks to the
                // shared listener.
                tvNoteEbookContent.setText(replyListBean.getUserNoteContent());
                tvNoteEbookContent.setOnClickListener(onClickListener);
            }

            LinearLayout rlReplyArea = helper.getView(R.id.ll_reply_area);
            rlReplyArea.setTag(replyListBean);
            rlReplyArea.setOnClickListener(onClickListener);


            // The like button works as on the comment row but updates the reply's praise fields.
            comment_list_child_item_like.setTag(replyListBean);
            comment_list_child_item_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭双击
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                        return;
                    }
                    if (comment_list_child_item_like.isAnimating()) {
                        return;
                    }
                    // Unliking jumps to frame 0 and lowers the count by one, while liking plays
                    // the animation and raises it by one.
                    if (replyListBean.getReplyPraise()==1){//是否赞 0-没有赞 1-赞
                        replyListBean.setReplyPraise(0);
                        comment_list_child_item_like.setProgress(0f);
                        replyListBean.setReplyPraiseNum(replyListBean.getReplyPraiseNum() - 1);
                        replyListBean.setReplyPraiseNum(replyListBean.getReplyPraiseNum() );
                        tvSupportNum.setTextColor(Color.parseColor("#717378"));
                    }else {
                        replyListBean.setReplyPraise(1);
                        comment_list_child_item_like.playAnimation();
                        replyListBean.setReplyPraiseNum(replyListBean.getReplyPraiseNum() + 1);
                        replyListBean.setReplyPraiseNum(replyListBean.getReplyPraiseNum() );
                        tvSupportNum.setTextColor(Color.parseColor("#FF402A"));
                    }

                    if (replyListBean.getReplyPraiseNum() > 0) {
                        tvSupportNum.setText(replyListBean.getReplyPraiseNum() + "");
                    } else {
                        tvSupportNum.setText("");
                    }
                    // The listener gets the like view, whose tag is the already updated reply.
                    onClickListener.onClick(v);
                }
            });

            // The report icon carries the reply bean.
            ImageView image_comment_report = helper.getView(R.id.iv_report_comment);
            image_comment_report.setTag(replyListBean);
            image_comment_report.setOnClickListener(onClickListener);

        } else if (entity.getItemType() == 2) {
            // Footer row for one comment's replies.
            NoteEbookOpenOrCloseBean noteEbookOpenOrCloseBean = (NoteEbookOpenOrCloseBean) entity;
            TextView tvNodeReplyMore = helper.getView(R.id.tv_note_ebook_reply_more);
            // Resets the label to visible and the loading view to hidden, since a reused holder
            // may still show the loading state from an earlier tap.
            tvNodeReplyMore.setVisibility(View.VISIBLE);
            helper.setGone(R.id.ll_note_reply_more_loading, false);
            tvNodeReplyMore.setTag(noteEbookOpenOrCloseBean);

            tvNodeReplyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvNodeReplyMore.setVisibility(View.GONE);
                    helper.setGone(R.id.ll_note_reply_more_loading, true);
                    onClickListener.onClick(v);
                }
            });
            // replyMore 0 means collapsed with a total count, 1 means more replies can be fetched,
            // and any other value means expanded with a collapse action.
            if (noteEbookOpenOrCloseBean.getReplyMore() == 0) {
                tvNodeReplyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On the last page all replies are already in the comment bean, so they
                        // are inserted locally. Otherwise the label hides, loading shows and the
                        // listener is asked to fetch more.
                        if (noteEbookOpenOrCloseBean.isLastPage()) {
                            NoteEbookOpenOrCloseBean noteEbookOpenOrCloseBean = (NoteEbookOpenOrCloseBean) view.getTag();
                            List<NoteEbookReplyBean> replyList = noteEbookOpenOrCloseBean.getCommentListBean().getReplyList();
                            // Inserts the hidden replies (those from showCount on) at index
                            // layoutPosition - 1, while the notify calls below use layoutPosition.
                            // With 5 replies, showCount 2 and the footer at position 6, three
                            // replies are inserted, notified at positions 6 to 8.
                            getData().addAll(helper.getLayoutPosition() - 1, replyList.subList(noteEbookOpenOrCloseBean.getCommentListBean().getShowCount(), replyList.size()));
                            noteEbookOpenOrCloseBean.setReplyMore(2);
                            int size = replyList.size() - noteEbookOpenOrCloseBean.getCommentListBean().getShowCount();
                            notifyItemRangeInserted(helper.getLayoutPosition(), size);
                            // Rebinds the footer at its shifted position (9 in that example) so it
                            // now shows the collapse state set above.
                            notifyItemRangeChanged(helper.getLayoutPosition() + size, 1);
                        } else {
                            tvNodeReplyMore.setVisibility(View.GONE);
                            helper.setGone(R.id.ll_note_reply_more_loading, true);
                            onClickListener.onClick(view);
                        }
                    }
                });
                tvNodeReplyMore.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(mContext, R.mipmap.icon_blue_down), null);
                tvNodeReplyMore.setCompoundDrawablePadding(UIUtil.dip2px(mContext, 11));
                // Label reads "N replies in total", followed by a down arrow.
                tvNodeReplyMore.setText("共" + noteEbookOpenOrCloseBean.getCount() + "条回复");
            } else if (noteEbookOpenOrCloseBean.getReplyMore() == 1) {
                // More replies exist on the server: hide the label, show loading and let the
                // listener fetch them.
                tvNodeReplyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNodeReplyMore.setVisibility(View.GONE);
                        helper.setGone(R.id.ll_note_reply_more_loading, true);
                        onClickListener.onClick(v);
                    }
                });
                tvNodeReplyMore.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(mContext, R.mipmap.icon_blue_down), null);
                tvNodeReplyMore.setCompoundDrawablePadding(UIUtil.dip2px(mContext, 11));
                // Label reads "view more replies".
                tvNodeReplyMore.setText("查看更多回复");
            } else {
                // Expanded state: an up arrow and a "collapse" label.
                tvNodeReplyMore.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(mContext, R.mipmap.icon_blue_up), null);
                tvNodeReplyMore.setCompoundDrawablePadding(UIUtil.dip2px(mContext, 11));
                tvNodeReplyMore.setText("收起");
                tvNodeReplyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NoteEbookOpenOrCloseBean noteEbookOpenOrCloseBean = (NoteEbookOpenOrCloseBean) view.getTag();
                        List<NoteEbookReplyBean> replyList = noteEbookOpenOrCloseBean.getCommentListBean().getReplyList();
                        // Removes the expanded replies from the data list; removeAll matches by
                        // equals, not by position.
                        getData().removeAll(replyList.subList(noteEbookOpenOrCloseBean.getCommentListBean().getShowCount(), replyList.size()));
                        noteEbookOpenOrCloseBean.setReplyMore(0);
                        // The removed replies sat directly before the footer. With 5 replies,
                        // showCount 2 and the footer at 10, three rows are removed from 7, and the
                        // footer, now at 7, is rebound as collapsed.
                        int startIndex = helper.getLayoutPosition() - (replyList.size() - noteEbookOpenOrCloseBean.getCommentListBean().getShowCount());
                        notifyItemRangeRemoved(startIndex, replyList.size() - noteEbookOpenOrCloseBean.getCommentListBean().getShowCount());
                        notifyItemRangeChanged(startIndex, 1);
                    }
                });
            }
        }
    }
}
