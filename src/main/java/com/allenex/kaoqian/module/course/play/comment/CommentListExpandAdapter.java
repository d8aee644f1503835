/*
 * Feeds a two-level expandable list of course comments, where each group is a top-level comment
 * and each child is one of its replies. A group also gets one trailing "more" row whenever its
 * total reply count exceeds the replies loaded at first. Every row is built from the shared
 * commentBeanList and forwards taps to an OnItemClickListener, which the host must set before any
 * row is tapped. The host changes the list through the append, praise and delete methods, and each
 * ends in notifyDataSetChanged so the rows redraw. A praise change sets a one-shot flag that makes
 * the next bind play the like animation, and that bind clears the flag.
 */
package com.allenex.kaoqian.module.course.play.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseCommentListBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.popup.ListPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Group and child ids are derived from positions, and group and child views are inflated fresh on
 * every bind. No row depends on a recycled view's earlier state.
 */
public class CommentListExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Single source of truth for every row. It is changed in place by the public mutators and by
     * the collapse click in getChildView, and it starts empty rather than null.
     */
    private List<CourseCommentListBean.CommentListBean> commentBeanList = new ArrayList<>();
    private Context context;
    /**
     * Null until setOnItemClickListener runs, and every click lambda below dereferences it.
     */
    private OnItemClickListener listener;

    public CommentListExpandAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return ObjectUtils.isNotEmpty(commentBeanList) ? commentBeanList.size() : 0;
    }

    /**
     * 获取指定组的子项个数（有更多回复时多一个“更多”项）
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty reply list counts as zero children before the optional "more" row is
        // considered.
        int replyCount = ObjectUtils.isEmpty(commentBeanList.get(groupPosition).getReplyList()) ? 0 :
                commentBeanList.get(groupPosition).getReplyList().size();

        // Example: count 5, initReplyCount 2, two replies loaded gives 3 children, the last being
        // the "more" row. If count equals initReplyCount, no extra row is added.
        if (commentBeanList.get(groupPosition).getCount() > commentBeanList.get(groupPosition).getInitReplyCount()) {
            replyCount++;
        }

        return replyCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is never served through here; getChildView reads the reply straight from
        // commentBeanList.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one id, so the id follows the row's position
        // rather than its content.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseCommentListBean.CommentListBean commentBean = commentBeanList.get(groupPosition);
        // convertView is ignored, so a new view and holder are made on every bind. The like view's
        // progress checks below therefore see the freshly inflated animation's starting progress.
        View view = LayoutInflater.from(context).inflate(R.layout.course_comment_list_fragment_group_item,
                parent, false);

        ViewHolder holder = new ViewHolder(view);

        // Shows at most the first 100 characters. A 150-character comment displays characters 0 to
        // 99.
        holder.content.setText((commentBean.getCommentContent().length() > 100 ? commentBean.getCommentContent()
                .substring(0, 100) : commentBean.getCommentContent()));
        // A zero praise count shows blank text instead of "0".
        holder.praise.setText(commentBean.getPraiseCount() != 0 ? commentBean.getPraiseCount() + "" : "");
        // Red when the current user has praised this comment, grey otherwise.
        holder.praise.setTextColor(Color.parseColor(commentBean.getIsMyPraise() == 1 ? "#FF402A" : "#717378"));
        holder.time.setText(NumberUtils.commentTimeFormat(commentBean.getPublishTime()));

        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;

        // For the current user's own comment, the locally stored avatar is preferred over the one
        // in the bean, falling back to the bean when the stored value is empty.
        if (commentBean.getCommentUserId().equals(CommunicationSp.getUserId())
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            ILFactory.getLoader().loadCircle(holder.head, CommunicationSp.getUserInfoImg(), options);
        } else {
            ILFactory.getLoader().loadCircle(holder.head, commentBean.getCommentUserImg(), options);
        }

        // Same own-author rule as the avatar, applied to the displayed name.
        if (commentBean.getCommentUserId().equals(CommunicationSp.getUserId())
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            holder.name.setText(CommunicationSp.getUserInfoName());
        } else {
            holder.name.setText(commentBean.getCommentNickName());
        }

        //点赞动画
        if (commentBean.isUserPraise()) {
            // The flag is set only by courseCommentPraise after a real state change. A fresh
            // praise plays the animation from the start at normal speed, and a removed praise
            // resets it to the first frame.
            if (commentBean.getIsMyPraise() == 0) {
                holder.like.setProgress(0);
            } else {
                holder.like.setSpeed(1.0F);
                holder.like.playAnimation();
            }
        } else {
            // Without the flag the animation is snapped straight to its end state, frame 0 or 1,
            // matching isMyPraise, so scrolling never replays it.
            if (commentBean.getIsMyPraise() == 0 && holder.like.getProgress() != 0) {
                holder.like.setProgress(0);
            } else if (commentBean.getIsMyPraise() == 1 && holder.like.getProgress() != 1) {
                holder.like.setProgress(1);
            }
        }
        // Clearing the flag here makes the animation play only on the first bind after the change;
        // later notifyDataSetChanged calls just snap.
        commentBean.setUserPraise(false);

        //举报按钮
        holder.report.setOnClickListener(v -> {
            // The popup is rebuilt for this author on each tap, and childPosition -1 marks a
            // top-level comment rather than a reply.
            initListPop(v, commentBean.getCommentUserId(), groupPosition, -1);
            listPopupMenu.showPopupWindow(v);
        });

        //点赞
        holder.like.setOnClickListener(v -> {
            // Sends the target state (0 to remove, 1 to add) to the host. The adapter's own data
            // changes only when the host later calls courseCommentPraise.
            if (commentBean.getIsMyPraise() == 1) {
                listener.courseCommentPraise(groupPosition, 0);
            } else {
                listener.courseCommentPraise(groupPosition, 1);
            }
        });

        //整体布局（隐藏不需要的分割线）
        holder.divider.setVisibility(View.VISIBLE);
        // Divider and spacers are reset first so each of the four cases below starts from the same
        // state.
        holder.space1.setVisibility(View.GONE);
        holder.space2.setVisibility(View.GONE);
        // Four cases. A sole comment with no replies and count 0 gets the fully rounded background
        // and a top spacer. The first group gets the header background. The last group with no
        // replies and count 0 gets the bottom background and a bottom spacer. Anything else is
        // plain white.
        if (groupPosition == 0 && groupPosition == getGroupCount() - 1
                && ObjectUtils.isEmpty(commentBean.getReplyList()) && commentBean.getCount() == 0) {
            holder.divider.setVisibility(View.GONE);
            holder.space1.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.course_shape_more_bg);
        } else if (groupPosition == 0) {
            holder.space1.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.course_question_answer_list_header_bg);
        } else {
            if (groupPosition == getGroupCount() - 1 && ObjectUtils.isEmpty(commentBean.getReplyList())
                    && commentBean.getCount() == 0) {
                holder.divider.setVisibility(View.GONE);
                holder.space2.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.course_question_answer_list_bottom_bg);
            } else {
                holder.layout.setBackgroundColor(Color.WHITE);

            }
        }

        //点击评论体
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 as the child position tells the host that the comment body itself, not a
                // reply, was tapped.
                listener.commentOrReplyClick(groupPosition, -1);
            }
        });

        //点击头像
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment author's personal page; the nickname below does the same.
                Router.goPersonalPage(commentBean.getCommentUserId());
            }
        });

        //点击昵称
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goPersonalPage(commentBean.getCommentUserId());
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view;
        // Same condition as the extra child in getChildrenCount, so only the last child of a group
        // with unloaded replies becomes the "more" row.
        if (commentBeanList.get(groupPosition).getCount() > commentBeanList.get(groupPosition).getInitReplyCount()
                && childPosition == getChildrenCount(groupPosition) - 1) {
            view = LayoutInflater.from(context).inflate(R.layout.course_comment_list_fragment_item_child_more,
                    parent, false);
            ViewHolder holder = new ViewHolder(view);
            // curSize is the initially loaded replies plus replies the user added locally
            // (userComment). allSize is the server total plus those same local additions.
            int curSize = commentBeanList.get(groupPosition).getInitReplyCount() +
                    commentBeanList.get(groupPosition).getUserComment();
            int allSize = commentBeanList.get(groupPosition).getCount() +
                    commentBeanList.get(groupPosition).getUserComment();
            // The "more" row's index equals the number of loaded replies. Example: count 5, init
            // 2, userComment 1 gives allSize 6 and curSize 3. With 6 replies loaded the row
            // collapses; with 3 it shows "共6条回复"; with 4 or 5 it shows "查看更多回复".
            if (childPosition == allSize) {
                //收起回复
                holder.more.setText("收起");
                holder.indicator.setImageResource(R.mipmap.community_comment_list_arrow_up);
                holder.layout.setOnClickListener(v -> {
                    // Collapsing tells the host first, then trims the replies back to the first
                    // curSize entries, which are the initial and locally added ones.
                    listener.onLoadClick(groupPosition, false);
                    ArrayList<CourseCommentListBean.CommentListBean.ReplyListBean> replyList =
                            new ArrayList<>(commentBeanList.get(groupPosition).getReplyList().subList(0, curSize));
                    commentBeanList.get(groupPosition).setReplyList(replyList);
                    notifyDataSetChanged();
                });
            } else {
                //查看更多回复
                if (childPosition == curSize) {
                    holder.more.setText("共" + allSize + "条回复");
                } else {
                    holder.more.setText("查看更多回复");
                }
                holder.indicator.setImageResource(R.mipmap.community_comment_list_arrow_down);
                holder.layout.setOnClickListener(v -> {
                    // Swaps the label and arrow for the loading spinner and text while the host
                    // fetches the next page.
                    holder.more.setVisibility(View.GONE);
                    holder.indicator.setVisibility(View.GONE);
                    holder.loading.setVisibility(View.VISIBLE);
                    holder.loadingText.setVisibility(View.VISIBLE);
                    listener.onLoadClick(groupPosition, true);
                    // The click listener is detached so repeated taps cannot request the same page
                    // twice. The row is rebuilt when appendReplyList calls notifyDataSetChanged.
                    holder.layout.setOnClickListener(null);
                });
            }

            // The "more" row is always its group's last child, so in the last group it takes the
            // rounded bottom background.
            if (groupPosition == getGroupCount() - 1) {
                holder.divider.setVisibility(View.GONE);
                holder.space1.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.course_question_answer_list_bottom_bg);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.space1.setVisibility(View.GONE);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
        } else {
            // childPosition indexes the reply list directly, which holds because any "more" row
            // comes after every reply.
            CourseCommentListBean.CommentListBean.ReplyListBean reply = commentBeanList.get(groupPosition)
                    .getReplyList().get(childPosition);
            view = LayoutInflater.from(context).inflate(R.layout.course_comment_list_fragment_adapter_child_item,
                    parent, false);

            ViewHolder holder = new ViewHolder(view);

            // Blank for zero, as in the group row.
            holder.praise.setText(reply.getPraiseCount() == 0 ? "" : "" + reply.getPraiseCount());
            holder.praise.setTextColor(Color.parseColor(reply.getIsMyPraise() == 1 ? "#FF402A" : "#717378"));
            holder.time.setText(NumberUtils.commentTimeFormat(reply.getPublishTime()));

            ILoader.Options options = ILoader.Options.defaultOptions();
            options.loadingResId = R.mipmap.community_edit_info_head_img;
            options.loadErrorResId = R.mipmap.community_edit_info_head_img;

            // Same own-author avatar preference as for top-level comments.
            if (reply.getReplyUserId().equals(CommunicationSp.getUserId()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
                ILFactory.getLoader().loadCircle(holder.head, CommunicationSp.getUserInfoImg(), options);
            } else {
                ILFactory.getLoader().loadCircle(holder.head, reply.getReplyUserImg(), options);
            }

            if (reply.getReplyUserId().equals(CommunicationSp.getUserId())
                    && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                holder.name.setText(CommunicationSp.getUserInfoName());
            } else {
                holder.name.setText(reply.getReplyUserNickName());
            }

            // replyType 2 shows the official badge, and the head and name clicks below show a
            // toast instead of opening a profile.
            holder.official.setVisibility(reply.getReplyType() == 2 ? View.VISIBLE : View.GONE);

            //点赞动画
            if (reply.isUserPraise()) {
                if (reply.getIsMyPraise() == 0) {
                    holder.like.setProgress(0);
                } else {
                    holder.like.setSpeed(1.0F);
                    holder.like.playAnimation();
                }
            } else {
                if (reply.getIsMyPraise() == 0 && holder.like.getProgress() != 0) {
                    holder.like.setProgress(0);
                } else if (reply.getIsMyPraise() == 1 && holder.like.getProgress() != 1) {
                    holder.like.setProgress(1);
                }
            }
            reply.setUserPraise(false);

            // replyToFlag 1 shows the text plainly. Any other value prefixes "@nickname" as a link
            // to the replied-to user.
            if (reply.getReplyToFlag() == 1) {
                holder.content.setText(reply.getUserNoteContent().length() > 100 ?
                        reply.getUserNoteContent().substring(0, 100) : reply.getUserNoteContent());
            } else {
                String nickName = StringUtils.isEmpty(reply.getRespondedUserNickName()) ?
                        "" : reply.getRespondedUserNickName();
                // Example: nickname "Ann" and text "hi" give "@Annhi", and the span covers indices
                // 0 to 4, including the "@". A null or empty nickname leaves a span over the "@"
                // alone.
                SpannableStringBuilder builder = new SpannableStringBuilder("@" + nickName +
                        (reply.getUserNoteContent().length() > 100 ? reply.getUserNoteContent().substring(0, 100) : reply.getUserNoteContent()));
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The mentioned user with this nickname has no personal page, so a toast
                        // is shown instead.
                        if (!nickName.equals("示例官方")) {
                            Router.goPersonalPage(reply.getRespondedUserId());
                        } else {
                            ToastUtils.showShort("我还没有个人主页~");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Link text is drawn blue with no underline, in place of the default link
                        // style.
                        ds.setColor(Color.parseColor("#1B93FB"));
                        ds.setUnderlineText(false);
                    }
                };
                // The span is exclusive at its start and inclusive at its end, covering exactly
                // the "@" plus the nickname.
                builder.setSpan(clickableSpan, 0, nickName.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // A ClickableSpan receives taps only when the TextView has LinkMovementMethod. The
                // plain-text branch skips it, which works because each bind uses a new view.
                holder.content.setMovementMethod(LinkMovementMethod.getInstance());
                holder.content.setText(builder);
            }

            // The last reply of the last group gets the bottom background only when no "more" row
            // follows it, since getChildrenCount includes that row.
            if (groupPosition == getGroupCount() - 1 &&
                    childPosition == getChildrenCount(groupPosition) - 1) {
                holder.divider.setVisibility(View.GONE);
                holder.space1.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.course_question_answer_list_bottom_bg);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.space1.setVisibility(View.GONE);
                holder.layout.setBackgroundColor(Color.WHITE);
            }

            //点赞按钮
            holder.like.setOnClickListener(v -> {
                // Sends the target state for this reply. The adapter updates only when the host
                // calls commentReplyPraise.
                if (reply.getIsMyPraise() == 1) {
                    listener.commentReplyPraise(groupPosition, childPosition, 0);
                } else {
                    listener.commentReplyPraise(groupPosition, childPosition, 1);
                }
            });

            //举报按钮
            holder.report.setOnClickListener(v -> {
                // Same popup as for comments, but keyed to the reply's author and its real child
                // position.
                initListPop(v, reply.getReplyUserId(), groupPosition, childPosition);
                listPopupMenu.showPopupWindow(v);
            });

            //点击评论体
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the reply's own position so the host can reply to it.
                    listener.commentOrReplyClick(groupPosition, childPosition);
                }
            });

            //点击头像
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Official replies (replyType 2) have no profile to open, so a toast is shown
                    // instead.
                    if (reply.getReplyType() != 2) {
                        Router.goPersonalPage(reply.getReplyUserId());
                    } else {
                        ToastUtils.showShort("我还没有个人主页~");
                    }
                }
            });

            //点击昵称
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the avatar tap.
                    if (reply.getReplyType() != 2) {
                        Router.goPersonalPage(reply.getReplyUserId());
                    } else {
                        ToastUtils.showShort("我还没有个人主页~");
                    }
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets reply and "more" rows receive the list's own child clicks in
        // addition to their view listeners.
        return true;
    }

    /**
     * pop列表
     */
    private ListPopup<String> listPopupMenu;

    /**
     * Creates a new popup each call and replaces the field, so the field always belongs to the row
     * last tapped. The row's author id decides between a single delete item and a single report
     * item.
     */
    private void initListPop(View view, String replyUserId, int groupPosition, int childPosition) {
        listPopupMenu = new ListPopup<>(view.getContext(), R.layout.course_comment_list_expand_adapter_pop,
                (holder, item) -> {
                    TextView textDark = holder.getView(R.id.text_dark);
                    textDark.setText(item);
                    textDark.setTextColor(ContextCompat.getColor(textDark.getContext(), R.color.text_dark));
                    ImageView popImg = holder.getView(R.id.pop_img);
                    // The item binder repeats the author check to pick the matching delete or
                    // report icon.
                    if (CommunicationSp.getUserId().equals(replyUserId)) {
                        popImg.setImageResource(R.mipmap.community_comment_list_pop_delete);
                    } else {
                        popImg.setImageResource(R.mipmap.community_comment_list_pop_report);
                    }
                });

        // The popup is aligned to the right side of the tapped view.
        listPopupMenu.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);//设置属性
        listPopupMenu.setOffsetY(SizeUtils.dp2px(5));//控制y方向偏移
        listPopupMenu.setOffsetX(SizeUtils.dp2px(-5));//控制x方向偏移

        // Comparing the current user with the author both labels the item and sets isDelete for
        // the host callback. The group and child positions are those captured at bind time.
        if (CommunicationSp.getUserId().equals(replyUserId)) {
            listPopupMenu.setData(Arrays.asList("删除"));
            listPopupMenu.setOnItemClickListener((popupView, position, text) ->
                    listener.onDeleteOrReportBtnClick(true, groupPosition, childPosition));
        } else {
            listPopupMenu.setData(Arrays.asList("举报"));
            listPopupMenu.setOnItemClickListener((popupView, position, text) ->
                    listener.onDeleteOrReportBtnClick(false, groupPosition, childPosition));
        }
    }


    /**
     * One holder serves all three row layouts. findViewById returns null for ids a layout lacks,
     * so each bind touches only the fields its own layout contains.
     */
    private class ViewHolder {
        private ImageView head;
        private TextView name;
        private TextView praise;
        private LottieAnimationView like;
        private TextView content;
        private TextView time;
        private ImageView report;
        private LinearLayout layout;
        private View divider, space1, space2;
        private TextView more;
        private ImageView indicator, official;
        private ProgressBar loading;
        private TextView loadingText;

        public ViewHolder(View view) {
            head = view.findViewById(R.id.comment_item_head);
            name = view.findViewById(R.id.comment_item_name);
            praise = view.findViewById(R.id.comment_item_praise);
            like = view.findViewById(R.id.comment_item_like);
            content = view.findViewById(R.id.comment_item_content);
            time = view.findViewById(R.id.comment_item_time);
            report = view.findViewById(R.id.comment_item_report);
            layout = view.findViewById(R.id.comment_item_layout);
            divider = view.findViewById(R.id.comment_item_divider);
            space1 = view.findViewById(R.id.comment_item_space1);
            space2 = view.findViewById(R.id.comment_item_space2);
            more = view.findViewById(R.id.comment_list_child_item_more);
            indicator = view.findViewById(R.id.comment_list_child_item_indicator);
            official = view.findViewById(R.id.comment_list_child_item_official);
            loading = view.findViewById(R.id.comment_load_more_loading);
            loadingText = view.findViewById(R.id.comment_load_more_text);
        }
    }

    /**
     * 追加一级评论
     */
    public void appendLectureCommentData(CourseCommentListBean.CommentListBean commentBean) {
        // The new comment is inserted at index 0, which shifts every group position by one. The
        // rebind from notifyDataSetChanged refreshes the positions captured in click listeners.
        commentBeanList.add(0, commentBean);
        notifyDataSetChanged();
    }

    /**
     * 追加二级回复
     */
    public void appendSimpleCommentData(int index, CourseCommentListBean.CommentListBean.ReplyListBean reply) {
        // A null or empty reply list is replaced by a new one; otherwise the reply goes to the
        // front.
        if (ObjectUtils.isEmpty(commentBeanList.get(index).getReplyList())) {
            ArrayList<CourseCommentListBean.CommentListBean.ReplyListBean> replyList = new ArrayList<>();
            replyList.add(reply);
            commentBeanList.get(index).setReplyList(replyList);
        } else {
            commentBeanList.get(index).getReplyList().add(0, reply);
        }
        // Counting the reply in userComment keeps curSize and allSize right. Example: init 2,
        // userComment 0 becomes userComment 1, so curSize 3.
        commentBeanList.get(index).setUserComment(commentBeanList.get(index).getUserComment() + 1);

        notifyDataSetChanged();
    }

    /**
     * 加载更多回复信息
     */
    public void appendReplyList(int index, ArrayList<CourseCommentListBean.CommentListBean.ReplyListBean> replyList) {
        // Load-more pages are appended after the existing replies, and a null list is replaced by
        // the given page.
        if (commentBeanList.get(index).getReplyList() != null) {
            commentBeanList.get(index).getReplyList().addAll(replyList);
        } else {
            commentBeanList.get(index).setReplyList(replyList);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加评论数据
     */
    public void appendCommentList(List<CourseCommentListBean.CommentListBean> beanList) {
        // New pages are added after the existing comments, with no check for duplicates.
        commentBeanList.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * 点赞一级评论
     */
    public void courseCommentPraise(int index, int isMyPraise) {
        // Acts only when the state actually changes, so a repeated callback cannot double-count.
        // Example: count 3 with praise 1 becomes 4; un-praising returns it to 3.
        if (commentBeanList.get(index).getIsMyPraise() != isMyPraise) {
            commentBeanList.get(index).setIsMyPraise(isMyPraise);
            commentBeanList.get(index).setUserPraise(true);
            commentBeanList.get(index).setPraiseCount(commentBeanList.get(index).getPraiseCount() +
                    (isMyPraise == 1 ? 1 : -1));
            notifyDataSetChanged();
        }
    }

    /**
     * 点赞二级回复
     */
    public void commentReplyPraise(int groupPosition, int childPosition, int isPraise) {
        // Same change-only rule as for comments, applied to one reply of one group.
        if (commentBeanList.get(groupPosition).getReplyList().get(childPosition).getIsMyPraise() != isPraise) {
            commentBeanList.get(groupPosition).getReplyList().get(childPosition).setIsMyPraise(isPraise);
            commentBeanList.get(groupPosition).getReplyList().get(childPosition).setUserPraise(true);
            commentBeanList.get(groupPosition).getReplyList().get(childPosition).
                    setPraiseCount(commentBeanList.get(groupPosition).getReplyList().get(childPosition).getPraiseCount()
                            + (isPraise == 1 ? 1 : -1));
            notifyDataSetChanged();
        }
    }

    /**
     * 删除回复或者评论
     */
    public void deleteCommentOrReply(int groupPosition, int childPosition, boolean isLecturerOrUserComment) {
        // A negative childPosition removes the whole comment.
        if (childPosition < 0) {
            //删除一级评论
            commentBeanList.remove(groupPosition);
        } else {
            // For a reply, either the local userComment or the server count is decremented before
            // removal, keeping allSize aligned with the loaded replies. Example: count 5,
            // userComment 1, deleting a server reply gives count 4 and allSize 5.
            if (isLecturerOrUserComment) {
                commentBeanList.get(groupPosition).setUserComment(commentBeanList.get(groupPosition).getUserComment() - 1);
            } else {
                commentBeanList.get(groupPosition).setCount(commentBeanList.get(groupPosition).getCount() - 1);
            }
            commentBeanList.get(groupPosition).getReplyList().remove(childPosition);
        }
        notifyDataSetChanged();
    }


    public void clearData() {
        // Empties the list in place, so getGroupCount returns 0 afterward.
        commentBeanList.clear();
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        // Must be set before rows are tapped, because every click handler calls it without a null
        // check.
        this.listener = listener;
    }

    /**
     * Callbacks to the host. childPosition -1 means a top-level comment, and onLoadClick's flag is
     * true to load more and false for collapse.
     */
    public interface OnItemClickListener {

        /**
         * flag true comes from the load-more row, false from the collapse row.
         */
        void onLoadClick(int index, boolean flag);

        void commentReplyPraise(int groupPosition, int childPosition, int isPraise);

        void courseCommentPraise(int groupPosition, int isMyPraise);

        void commentOrReplyClick(int groupPosition, int childPosition);

        /**
         * isDelete is true when the current user wrote the item, false for a report.
         */
        void onDeleteOrReportBtnClick(boolean isDelete, int groupPosition, int childPosition);

    }

}
