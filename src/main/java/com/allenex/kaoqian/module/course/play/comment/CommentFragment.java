/*
 * Shows a course's comment thread in an expandable list, where each group is a top-level comment
 * and its children are replies, and handles posting, liking, deleting and reporting through a
 * CommentPresenter. The host activity must implement IPlayView; once the views are built, it is
 * told the fragment is ready, and it then calls loadData, while the presenter reports results back
 * through the CommentView callbacks. The fragment keeps its own list of comment beans, and the
 * adapter receives JSON deep copies of the same data. Both must be edited at the same positions so
 * that group and child indexes stay aligned. Counters for locally posted lecture comments and
 * locally added replies let the fragment tell local rows from server rows when it computes totals,
 * pages and deletions.
 */
package com.allenex.kaoqian.module.course.play.comment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseCommentListBean;
import com.allenex.kaoqian.module.course.data.ReportTypeListBean;
import com.allenex.kaoqian.module.course.play.IPlayView;
import com.allenex.kaoqian.module.course.widget.CourseCommentLoadMoreView;
import com.allenex.kaoqian.module.course.widget.CourseErrorView;
import com.allenex.lib.base.mvp.BaseMvpFragment;
import com.allenex.lib.base.utils.KeyboardUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.CommonDialog;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseMvpFragment<CommentPresenter> implements CommentView {


    private SmartRefreshLayout swipeRefresh;
    private ExpandableListView expandListView;
    private TextView detailPageDoComment;
    /**
     * Fragment-side model, indexed exactly like the adapter's groups. Callbacks look up ids here
     * by groupPosition and childPosition, so every insert or removal must be mirrored in the
     * adapter.
     */
    private List<CourseCommentListBean.CommentListBean> commentListBeans = new ArrayList();
    private CommentListExpandAdapter adapter;
    private CourseErrorView errorView;
    private CourseErrorView networkView;
    private CourseErrorView emptyView;
    private LinearLayout linearLayout;
    private Dialog commentInputDialog;
    private IPlayView iPlayView;
    /**
     * Set together with commentScrollPosition after collapsing replies or posting a reply. The
     * scroll listener consumes it once the list stops scrolling, re-selecting that group and
     * nudging it back into view.
     */
    private boolean commentScrollerFlag;
    private int commentScrollPosition;
    /**
     * Report categories cached after the first fetch, so later report clicks open the dialog
     * without another request.
     */
    private ReportTypeListBean reportTypeBean;
    /**
     * 授课评论数
     */
    private int lecturtComment;
    /**
     * 普通评论数
     */
    private int totalComment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements IPlayView, which is relied
        // on for comment counts, retries and the ready signal.
        iPlayView = (IPlayView) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        expandListView = view.findViewById(R.id.expand_list_view);
        detailPageDoComment = view.findViewById(R.id.detail_page_do_comment);
        linearLayout = (LinearLayout) view.findViewById(R.id.course_comment_bottom_layout);

        // Pull-to-refresh is off, so only the footer load-more gesture triggers fetching. The
        // custom footer stays attached when there is no more data.
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setEnableNestedScroll(true);
        swipeRefresh.setDragRate(1f);
        swipeRefresh.setEnableFooterTranslationContent(true);
        swipeRefresh.setEnableFooterFollowWhenNoMoreData(true);
        swipeRefresh.setRefreshFooter(new CourseCommentLoadMoreView(getContext()));

        detailPageDoComment.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            // A -1 group and a -1 child make showCommentDialog post a new top-level lecture
            // comment rather than a reply.
            showCommentDialog(-1, -1, null);
        });

        expandListView.setGroupIndicator(null);

        adapter = new CommentListExpandAdapter(getContext());

        expandListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommentListExpandAdapter.OnItemClickListener() {

            /**
             * 评论点赞
             * @param groupPosition
             * @param childPosition
             */
            @Override
            public void courseCommentPraise(int groupPosition, int childPosition) {
                // Passes the positions along with the id so the presenter can report back through
                // courseCommentPraise, which updates the adapter row in place.
                getPresenter().courseCommentPraise(groupPosition, commentListBeans.get(groupPosition).getCommentId(), childPosition);
            }

            /**
             * 回复点赞
             * @param groupPosition
             * @param replyPosition
             * @param position
             */
            @Override
            public void commentReplyPraise(int groupPosition, int replyPosition, int position) {
                // replyPosition indexes the fragment's reply list for this group to find the reply
                // id; position is passed through to the presenter unchanged.
                getPresenter().commentReplyPraise(groupPosition, replyPosition, commentListBeans.get(groupPosition).getReplyList().get(replyPosition).getReplyId(), position);
            }

            /**
             * 评论点击
             * @param groupPosition
             * @param childPosition
             */
            @Override
            public void commentOrReplyClick(int groupPosition, int childPosition) {
                // A childPosition of -1 means the group's comment itself was tapped, so the reply
                // dialog addresses the comment's author.
                if (childPosition == -1) {
                    showCommentDialog(groupPosition, childPosition, commentListBeans.get(groupPosition).getCommentNickName());
                } else {
                    if (commentListBeans.get(groupPosition).getReplyList().size() >= childPosition - 1) {
                        // The tapped reply's author nickname becomes the input hint, and the child
                        // position later selects that reply's commentId and replyId when sending.
                        showCommentDialog(groupPosition, childPosition, commentListBeans.get(groupPosition).getReplyList().get(childPosition).getReplyUserNickName());
                    }
                }
            }

            /**
             * 删除/举报评论
             * @param isDelete
             * @param groupPosition
             * @param childPosition
             */
            @Override
            public void onDeleteOrReportBtnClick(boolean isDelete, int groupPosition, int childPosition) {
                String commentId;
                // A negative childPosition marks a top-level comment, so the comment id is used;
                // otherwise the reply at that index supplies a reply id.
                if (childPosition < 0) {
                    commentId = commentListBeans.get(groupPosition).getCommentId();
                } else {
                    commentId = commentListBeans.get(groupPosition).getReplyList().get(childPosition).getReplyId();
                }
                if (isDelete) {
                    //弹出删除dialog
                    CommonDialog commonDialog = new CommonDialog();
                    commonDialog.setActivity(getActivity());
                    commonDialog.showCommonDialog(new CommonDialog.CommonDialogListener() {

                        @Override
                        public void dialogConfirmBtn() {

                        }

                        /**
                         * 确定删除
                         */
                        @Override
                        public void dialogCancelBtn() {
                            // Deletion is requested only from dialogCancelBtn, while
                            // dialogConfirmBtn does nothing. The positions travel with the request
                            // so that deleteCommentSucces can update the matching row.
                            getPresenter().deleteUserComment(commentId, groupPosition, childPosition);
                        }

                    }, false, false, childPosition < 0 ? "确定要删除该评论吗？" : "确定要删除该回复吗？", "删除后将无法恢复", "再想想", "确定删除", true, true);
                    commonDialog.showDialog("courseCommentDelete");
                } else {
                    //弹出举报dialog
                    if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())
                            || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                        Router.goToCompleteUserInfo();
                    } else {
                        if (reportTypeBean == null) {
                            // The report type is "1" for a top-level comment and "2" for a reply.
                            // The first report fetches the category list through the presenter,
                            // and later ones reuse the cached reportTypeBean.
                            getPresenter().getReportType(commentId, childPosition < 0 ? "1" : "2");
                        } else {
                            getReportType(commentId, reportTypeBean, childPosition < 0 ? "1" : "2");
                        }
                    }
                }
            }

            /**
             * 加载更多
             * @param groupPosition
             * @param isLoadMore
             */
            @Override
            public void onLoadClick(int groupPosition, boolean isLoadMore) {
                if (isLoadMore) {
                    // When count plus userComment equals the replies already held, every reply is
                    // local, so the next page is sliced from that list instead of fetched.
                    if ((commentListBeans.get(groupPosition).getCount() + commentListBeans.get(groupPosition).getUserComment()) == commentListBeans.get(groupPosition).getReplyList().size()) {
                        List<CourseCommentListBean.CommentListBean.ReplyListBean> list = new ArrayList<>();
                        // The page window skips the initially shown replies and the user's own.
                        // For example, with pageNo 2, initReplyCount 3 and userComment 1, i = 20 +
                        // 4 = 24 and j = 40 + 4 = 44, and j is clamped to the list size.
                        int i = (commentListBeans.get(groupPosition).getPageNo() - 1) * PAGE_SIZE + (commentListBeans.get(groupPosition).getInitReplyCount() + commentListBeans.get(groupPosition).getUserComment());
                        int j = commentListBeans.get(groupPosition).getPageNo() * PAGE_SIZE + (commentListBeans.get(groupPosition).getInitReplyCount() + commentListBeans.get(groupPosition).getUserComment());
                        if (j >= commentListBeans.get(groupPosition).getReplyList().size()) {
                            j = commentListBeans.get(groupPosition).getReplyList().size();
                        }
                        for (int index = i; index < j; index++) {
                            list.add(commentListBeans.get(groupPosition).getReplyList().get(index));
                        }
                        // isUpdate is false because these replies are already in the fragment's
                        // list; only the adapter needs to show them.
                        getReplyList(false, groupPosition, list);
                    } else {
                        // The id of the last held reply is sent as the paging cursor, or an empty
                        // string when the group has no replies yet.
                        getPresenter().getReplyData(groupPosition, commentListBeans.get(groupPosition).getPageNo(),
                                commentListBeans.get(groupPosition).getCommentId(),
                                ObjectUtils.isNotEmpty(commentListBeans.get(groupPosition).getReplyList()) ? commentListBeans.get(groupPosition).getReplyList().get(commentListBeans.get(groupPosition).getReplyList().size() - 1).getReplyId() : "");
                    }
                    // pageNo advances on both the local and the remote path, so the next expand
                    // click asks for the following page.
                    commentListBeans.get(groupPosition).setPageNo(commentListBeans.get(groupPosition).getPageNo() + 1);
                } else {
                    //收起后滚动回该条评论
                    expandListView.smoothScrollToPosition(groupPosition);
                    commentScrollPosition = groupPosition;
                    commentScrollerFlag = true;
                    commentListBeans.get(groupPosition).setPageNo(1);
                }
            }
        });

        swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (ObjectUtils.isNotEmpty(commentListBeans)) {
                    // The id of the last loaded top-level comment acts as the cursor for the next
                    // page. With an empty list the footer gesture does nothing.
                    getPresenter().loadMore(commentListBeans.get(commentListBeans.size() - 1).getCommentId());
                }
            }
        });
        expandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only once per armed scroll: the flag is cleared first. The handler then
                // selects the group's first child and scrolls 125dp back up so the comment header
                // remains visible.
                if (commentScrollerFlag && scrollState == SCROLL_STATE_IDLE) {
                    commentScrollerFlag = false;
                    expandListView.setSelectedChild(commentScrollPosition, 0, true);
                    expandListView.smoothScrollBy(-SizeUtils.dp2px(125), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //准备好获取数据
        iPlayView.prepareGetData(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom input dialog is dismissed on configuration changes such as rotation. Its
        // dismiss listener clears the field, so a dismissed dialog is not checked again.
        if (ObjectUtils.isNotEmpty(commentInputDialog) && commentInputDialog.isVisible()) {
            commentInputDialog.dismiss();
        }
    }

    @Override
    public void getCommentList(CourseCommentListBean courseCommentListBeans) {
        swipeRefresh.finishLoadMore();
        totalComment = courseCommentListBeans.getCount();
        iPlayView.updateCommentCount(courseCommentListBeans.getCount() + lecturtComment);
        // Groups at or beyond this old size are the newly appended ones, and only those are
        // expanded below.
        int groupLength = commentListBeans.size();
        commentListBeans.addAll(courseCommentListBeans.getCommentList());
        // A server count of zero disables load-more even if lecture comments posted locally are
        // present.
        if (courseCommentListBeans.getCount() == 0) {
            swipeRefresh.setEnableLoadMore(false);
        }
        if (ObjectUtils.isEmpty(commentListBeans) || commentListBeans.size() == 0) {
            showEmpty("");
            swipeRefresh.setEnableLoadMore(false);
        } else {
            showContent();
            // The adapter gets a fastjson round-trip copy, so liking or paging inside the adapter
            // never mutates the fragment's beans. DisableCircularReferenceDetect keeps repeated
            // references as full objects rather than reference markers.
            adapter.appendCommentList(JSON.parseArray(JSON.toJSONString(courseCommentListBeans.getCommentList(), SerializerFeature.DisableCircularReferenceDetect), CourseCommentListBean.CommentListBean.class));
            for (int i = groupLength; i < commentListBeans.size(); i++) {
                expandListView.expandGroup(i);
            }
            // Once every comment is loaded the footer shows no-more-data. For example, a count of
            // 45 with 2 local lecture comments stops paging at 47 groups.
            if ((courseCommentListBeans.getCount() + lecturtComment) == commentListBeans.size()) {
                swipeRefresh.setNoMoreData(true);
            }
        }
    }

    @Override
    public void getReplyList(boolean isUpdate, int groupPosition, List<CourseCommentListBean.CommentListBean.ReplyListBean> replyListBeans) {
        // When isUpdate is true the replies are new from the server and are appended to the
        // fragment's list. When it is false they were sliced locally by onLoadClick and only the
        // adapter is updated.
        if (isUpdate) {
            commentListBeans.get(groupPosition).getReplyList().addAll(replyListBeans);
        }
        adapter.appendReplyList(groupPosition, new ArrayList(JSON.parseArray(JSON.toJSONString(replyListBeans, SerializerFeature.DisableCircularReferenceDetect), CourseCommentListBean.CommentListBean.ReplyListBean.class)));
    }

    @Override
    public void getReportType(String commentId, ReportTypeListBean reportTypeBean, String type) {
        // Only the first category list is cached; later calls still build the dialog from the list
        // they are given.
        if (this.reportTypeBean == null) {
            this.reportTypeBean = reportTypeBean;
        }
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.report_layout, 1)
                .setDialogAnimationRes(R.style.layout_report_style)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<ReportTypeListBean.ReportListBean>(R.layout.report_item, reportTypeBean.getReportList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, ReportTypeListBean.ReportListBean reportListBean) {
                        holder.setText(R.id.tv_report_item, reportListBean.getReportName());
                        holder.setTextColor(R.id.tv_report_item, Color.parseColor("#323945"));
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnBindViewListener((holder) -> {
                    holder.setText(R.id.tv_dialog_title, "举报投诉");
                    holder.addOnClickListener(R.id.tv_dialog_title);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // Handles the close icon and the title click registered above, which both
                        // just close the dialog.
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .setOnAdapterItemClickListener((holder, position, item, dialog) -> {
                    // The picked category's id is sent with the comment id and the type "1" or "2"
                    // chosen when the report started.
                    getPresenter().reportUserComment(commentId, reportTypeBean.getReportList().get(position).getReportId(), type);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void courseCommentPraise(int groupPosition, int childPosition) {
        adapter.courseCommentPraise(groupPosition, childPosition);
    }

    @Override
    public void commentReplyPraise(int groupPosition, int replyPosition, int status) {
        adapter.commentReplyPraise(groupPosition, replyPosition, status);
    }

    /**
     * 发布授课老师评论
     *
     * @param commentListBean
     */
    @Override
    public void sendLectureCommentSuccess(CourseCommentListBean.CommentListBean commentListBean) {
        showToast("发布成功~");
        if (ObjectUtils.isNotEmpty(commentListBean)) {
            //本地数据的特殊处理
            if (ObjectUtils.isEmpty(commentListBeans)) {
                showContent();
            }
            // Lecture comments are inserted at index 0, so the first lecturtComment groups are
            // always local lecture comments. deleteCommentSucces relies on this.
            lecturtComment++;
            commentListBeans.add(0, commentListBean);
            CourseCommentListBean.CommentListBean courseCommentListBean = JSON.parseObject(JSON.toJSONString(commentListBean), CourseCommentListBean.CommentListBean.class);
            adapter.appendLectureCommentData(courseCommentListBean);
            expandListView.smoothScrollToPosition(0);
            iPlayView.updateCommentCount(totalComment + lecturtComment);
        }
        // The insertion at index 0 shifts every group position by one, so all groups are expanded
        // again rather than only the new one.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandListView.expandGroup(i);
        }
    }

    @Override
    public void sendSimpleCommentSuccess(int commentScrollPosition, CourseCommentListBean.CommentListBean.ReplyListBean replyListBean) {
        showToast("发布成功~");
        // userComment counts replies the user added locally at the front of this group's reply
        // list. It shifts the paging window in onLoadClick and is used to classify deletions.
        commentListBeans.get(commentScrollPosition).setUserComment(commentListBeans.get(commentScrollPosition).getUserComment() + 1);
        if (ObjectUtils.isEmpty(commentListBeans.get(commentScrollPosition).getReplyList())) {
            List<CourseCommentListBean.CommentListBean.ReplyListBean> temp = new ArrayList<>();
            temp.add(replyListBean);
            commentListBeans.get(commentScrollPosition).setReplyList(temp);
        } else {
            commentListBeans.get(commentScrollPosition).getReplyList().add(0, replyListBean);
        }
        // The reply goes first in both the fragment's list and the adapter's copy. The scroll flag
        // then re-centres the group after the smooth scroll settles.
        adapter.appendSimpleCommentData(commentScrollPosition, JSON.parseObject(JSON.toJSONString(replyListBean), CourseCommentListBean.CommentListBean.ReplyListBean.class));
        expandListView.smoothScrollToPosition(commentScrollPosition);
        this.commentScrollPosition = commentScrollPosition;
        commentScrollerFlag = true;
        expandListView.expandGroup(commentScrollPosition);
    }

    @Override
    public void deleteCommentSucces(int groupPosition, int childPosition) {
        //删除
        if (childPosition < 0) {
            // Groups 0 to lecturtComment - 1 hold local lecture comments. For example, with
            // lecturtComment 2, deleting group 1 lowers lecturtComment, while group 2 lowers
            // totalComment.
            if (groupPosition <= (lecturtComment - 1)) {
                lecturtComment--;
            } else {
                totalComment--;
            }
            iPlayView.updateCommentCount(totalComment + lecturtComment);
            commentListBeans.remove(groupPosition);
            adapter.deleteCommentOrReply(groupPosition, childPosition, false);
        } else {
            // The first userComment replies are local ones. For example, with userComment 2,
            // children 0 and 1 reduce userComment and child 2 reduces the server count; the
            // adapter's flag tells it which kind it removes.
            if (childPosition > (commentListBeans.get(groupPosition).getUserComment() - 1)) {
                commentListBeans.get(groupPosition).setCount(commentListBeans.get(groupPosition).getCount() - 1);
                adapter.deleteCommentOrReply(groupPosition, childPosition, false);
            } else {
                commentListBeans.get(groupPosition).setUserComment(commentListBeans.get(groupPosition).getUserComment() - 1);
                adapter.deleteCommentOrReply(groupPosition, childPosition, true);
            }
            // The fragment list is edited after the adapter so that the user-comment check above
            // still sees the old state; both lists lose the same index.
            commentListBeans.get(groupPosition).getReplyList().remove(childPosition);
        }
        // Removing the last group swaps in the empty view, which keeps the comment bar visible.
        if (commentListBeans.size() == 0) {
            showEmpty("");
        }
        showToast("删除成功");
    }

    /**
     * The dialog's target comes from the positions: both -1 posts a lecture comment, a group with
     * child -1 replies to that comment, and a child index replies to that reply. The nickname only
     * sets the hint.
     */
    private void showCommentDialog(int groupPosition, int childPoisiton, String commentNickName) {
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())
                || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo();
        } else {
            commentInputDialog = new Dialog.Builder(getActivity().getSupportFragmentManager())
                    .setLayoutRes(R.layout.course_dynamic_fragment_list_comment)
                    .setScreenWidthAspect(1)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelableOutside(true)
                    .setOnBindViewListener((holder) -> {
                        EditText view = (EditText) holder.getView(R.id.dynamic_fragment_list_comment_et);
                        CommonButton sendButton = (CommonButton) holder.getView(R.id.dynamic_fragment_list_comment_btn);
                        // The send button starts disabled and is enabled only by the text watcher
                        // below once there is valid input.
                        sendButton.setEnabled(false);
                        view.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (!TextUtils.isEmpty(s)) {
                                    // A leading space, tab or line break clears the whole field,
                                    // so input cannot start with whitespace.
                                    if (Character.isSpace(s.charAt(0))) {
                                        view.setText("");
                                        sendButton.setEnabled(false);
                                    } else {
                                        if (s.length() > 0 && s.length() <= 100) {
                                            sendButton.setEnabled(true);
                                        } else {
                                            // Longer input is cut to 100 characters. Calling
                                            // setText re-enters onTextChanged, which then sees 100
                                            // characters and takes the enabling branch; the cursor
                                            // is moved to the new end.
                                            view.setText(s.subSequence(0, 100));
                                            view.setSelection(view.getText().length());
                                            sendButton.setEnabled(true);
                                        }
                                    }
                                } else {
                                    sendButton.setEnabled(false);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        if (!TextUtils.isEmpty(commentNickName)) {
                            view.setHint("回复" + commentNickName);
                        } else {
                            view.setHint("写下您的疑惑和收获吧！");
                        }
                        view.setSelection(view.getText().toString().length());
                        //出现软键盘
                        view.post(() -> KeyboardUtils.showSoftInput(view));
                    })
                    .addOnClickListener(R.id.dynamic_fragment_list_comment_btn)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                            // Content is trimmed before sending, so trailing whitespace is not
                            // sent.
                            String content = ((EditText) holder.getView(R.id.dynamic_fragment_list_comment_et)).getText().toString().trim();
                            if (childPoisiton == -1) {
                                if (groupPosition == -1) {
                                    getPresenter().sendLectureComment(content);
                                } else {
                                    getPresenter().sendSimpleComment(commentListBeans.get(groupPosition).getCommentId(), "", content, groupPosition);
                                }
                            } else {
                                //回复
                                getPresenter().sendSimpleComment(commentListBeans.get(groupPosition).getReplyList().get(childPoisiton).getCommentId(),
                                        commentListBeans.get(groupPosition).getReplyList().get(childPoisiton).getReplyId(),
                                        content, groupPosition);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnDismissListener(dialogInterface -> {
                        //主动隐藏软键盘
                        KeyboardUtils.hideSoftInput(getActivity());
                        // Cleared so that onConfigurationChanged does not try to dismiss a dialog
                        // that is already gone.
                        commentInputDialog = null;
                    })
                    .create()
                    .show();

        }
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.course_comment_fragment;
    }

    @Override
    public void showContent() {
        super.showContent();
        // The bottom comment bar is shown together with content and with the empty state, and
        // hidden for errors, no network and loading.
        linearLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
    }

    @Override
    public void showEmpty(String message) {
        linearLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
        // The empty view is built once and reused; the message argument is ignored in favour of a
        // fixed prompt.
        if (emptyView == null) {
            emptyView = new CourseErrorView(getContext());
            emptyView.setErrorMessage("说点什么吧");
            emptyView.setErrorImage(R.mipmap.defaultimg_noxiaoxi);
            emptyView.setErrorBtnVisible(false);
            emptyView.setId(R.id.empty_view);
        }
        getStatusView().showEmpty(emptyView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showNoNetwork(String message) {
        linearLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
        // The network view is created on first use, so only the message from that first call is
        // ever displayed.
        if (networkView == null) {
            networkView = new CourseErrorView(getContext());
            networkView.setErrorMessage(message);
        }
        getStatusView().showNoNetwork(networkView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showError(String message) {
        linearLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
        // Like the network view, the error view keeps the message from its first creation.
        if (errorView == null) {
            errorView = new CourseErrorView(getContext());
            errorView.setId(R.id.error_view);
            errorView.setErrorMessage(message);
        }
        getStatusView().showError(errorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // A null check keeps loading from failing when it is shown before onViewCreated has
        // assigned the bottom layout.
        if(linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Retries are delegated to the host, which drives the loading through loadData.
        iPlayView.onRetryClick();
    }

    /**
     * Number of replies revealed per expand click when paging through replies that are already
     * held locally in onLoadClick.
     */
    static final int PAGE_SIZE = 20;

    public void loadData(String userId, String classId, String lectureId, String deviceNum,
                         String lecture, String page, String rows, String speaker) {
        // Resets the fragment list, the lecture counter and the adapter before fetching, and
        // re-enables load-more, which getCommentList may have turned off. totalComment is
        // overwritten by the next getCommentList.
        commentListBeans.clear();
        lecturtComment = 0;
        adapter.clearData();
        swipeRefresh.setEnableLoadMore(true);
        getPresenter().loadData(userId, classId, lectureId, deviceNum, lecture, page, rows, speaker);
    }
}
