/*
 * Shows one community post as a header above a flat, multi-type list of its comments, their
 * replies and per-comment expand items. When the view is created the presenter fetches the post.
 * initDynamicDetailTop then builds the header, and initTopView requests the comments and report
 * reasons unless the post is locked. Presenter callbacks edit mAdapter's data list directly, and
 * since the header sits at adapter position 0, data index i is notified as i + 1. commentCount and
 * each comment's reply list, show count and expand item are kept in step with those rows by hand.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.DynamicDetailCommentListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailOpenOrCloseBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyAddBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.dynamic.activity.TopicDetailsActivity;
import com.allenex.kaoqian.module.community.dynamic.adapter.DynamicDetailCommentAdapter;
import com.allenex.kaoqian.module.community.dynamic.adapter.DynamicDetailsImgAdapter;
import com.allenex.kaoqian.module.community.dynamic.presenter.DynamicDetailsCommentPresenter;
import com.allenex.kaoqian.module.community.dynamic.view.DynamicDetailsCommentView;
import com.allenex.kaoqian.module.community.utils.RecyclerItemDecoration;
import com.allenex.kaoqian.module.community.utils.WrapContentLinearLayoutManager;
import com.allenex.kaoqian.module.community.view.DynamicListUserInfoView;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ConvertUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.popup.ListPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * The fragment is its own View.OnClickListener and is handed to the adapter as such, so the row
 * buttons the adapter wires up arrive in onClick and are told apart by view id and tag type.
 */
public class DynamicDetailsCommentFragment extends AbstractSimplePageFragment<MultiItemEntity, DynamicDetailsCommentPresenter>
        implements DynamicDetailsCommentView<MultiItemEntity>, View.OnClickListener {

    /**
     * Name shown in the header: the locally cached profile name when the post is the user's own
     * and both a cached name and avatar exist, otherwise the name sent by the server.
     */
    private String nickName;
    /**
     * Comment title row and count text, found in the header by initTopView; initCommentCount makes
     * the row visible.
     */
    private LinearLayout mLlCommentTitle;
    private TextView mTvCountComment;

    /**
     * Starts as the fragment argument and is replaced in initTopView by the id from the fetched
     * post; later requests, analytics and the share link read the current value.
     */
    private String dynamicId;
    /**
     * Report reason id picked last in the report sheet; -1 until a reason is chosen.
     */
    private int selected = -1;

    /**
     * Optional host listener; both places that call it first check it for emptiness, so it may be
     * left unset.
     */
    private CallBack callBack;

    /**
     * Built lazily on the first errorCode 0 empty state and reused after that.
     */
    private CustomEmptyView emptyView;

    /*接口返回的最后发布时间*/
    private String lastPublishTime = "";

    /**
     * True when the post author's id equals the logged-in user id; set in initTopView and read by
     * the one-argument showRightDialog to offer delete instead of report.
     */
    private boolean isPersonalNote;
    /**
     * Local comment total: seeded by initCommentCount, raised by one for each comment posted here
     * and lowered by one for each comment deleted here, without fetching a fresh count.
     */
    private int commentCount;
    /**
     * Share thumbnail: the small url of the post's first picture, or "" when the post has none.
     */
    private String dynamicImage;
    /**
     * Share text: the post content, or a fixed sentence when the content is empty.
     */
    private String userDynamicContent;

    /**
     * Target kinds, also passed as the type argument to the presenter: 0 for the post itself, 1
     * for a comment, 2 for a reply. postFootClickEvent reuses the same numbers as its analytics
     * labels.
     */
    private static final int TYPE_NOTE = 0;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_REPLY = 2;
    /**
     * Written only by alreadyRemovedView. showEmpty branches on it, and with the initial -1 it
     * shows no empty view of its own.
     */
    private int errorCode = -1;

    /**
     * Report reasons from the presenter; while this is null or empty, showReport returns without
     * opening the sheet.
     */
    private List<ReportTypeBean.ReportListBean> reportList;


    @Override
    protected void onRetryClick() {
        // Retry restarts the same chain as onViewCreated: post detail first, then header, then
        // comments.
        getPresenter().getDynamicDetail(dynamicId);
    }

    /**
     * Stores the id under "dynamicId", which getBundleData reads back in onCreate.
     */
    public static DynamicDetailsCommentFragment newNoteEbookCommentFragment(String dynamicId) {
        DynamicDetailsCommentFragment commentFragment = new DynamicDetailsCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    /**
     * 设置详情加载状态回调
     */
    public void setStateCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newNoteEbookCommentFragment; without arguments
        // getArguments() returns null and getBundleData throws.
        getBundleData();
    }

    private void getBundleData() {
        dynamicId = getArguments().getString("dynamicId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the post detail is requested here; the comment page and report reasons are
        // requested from initTopView once the header is filled.
        getPresenter().getDynamicDetail(
                dynamicId);
    }

    @Override
    protected DynamicDetailsCommentPresenter createPresenter() {
        // The presenter receives dynamicId as it stands when this runs.
        return new DynamicDetailsCommentPresenter(dynamicId);
    }

    @Override
    protected int getItemLayoutResId() {
        // No single item layout is given; the rows come from the multi-type adapter returned by
        // createAdapter.
        return 0;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Installs a WrapContentLinearLayoutManager on recycler, then returns a multi-type adapter
        // that is given the page's data list, this fragment as click listener and the current
        // dynamicId.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager =
                new WrapContentLinearLayoutManager(getContext(),
                        RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(wrapContentLinearLayoutManager);
        return new DynamicDetailCommentAdapter(data, this,dynamicId);
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The network check guards every click, including the expand item.
        if (!NetworkUtils.isConnected()) {
            showToast(R.string.network_toast_error_message);
            return;
        }

        /*点击更多字样加载更多回复条目*/
        if (v.getId() == R.id.tv_note_ebook_reply_more) {
            // The expand item's tag is its DynamicDetailOpenOrCloseBean, and the next reply page
            // comes back through initReplyComment. This branch sits before the login check, so
            // logged-out users can still expand replies.
            DynamicDetailOpenOrCloseBean openOrCloseBean = (DynamicDetailOpenOrCloseBean) v.getTag();
            getPresenter().getDynamicDetailReply(openOrCloseBean);
        } else if (CommunicationSp.isLogin()) {
            // When this check returns false, nothing more happens in this method.
            if (CommunicationSp.checkUserBlackAndUserInfo()) {
                MultiItemEntity multiItemEntity = null;
                String reportId = null;
                int reportType = -1;
                // This local shadows the field, so the menu for a comment or reply reflects that
                // item's author, not the post's.
                boolean isPersonalNote = false;

                //举报、删除按钮
                if (v.getId() == R.id.iv_report_comment) {
                    // A comment is reported with type 1 and its comment id, and a reply with type
                    // 2 and its reply id. The author id is compared as a string with the logged-in
                    // id to choose delete or report. Any other tag leaves multiItemEntity null,
                    // and no menu is shown.
                    if (v.getTag() instanceof DynamicDetailCommentListBean.CommentListBean) {
                        DynamicDetailCommentListBean.CommentListBean commentListBean = (DynamicDetailCommentListBean.CommentListBean) v.getTag();
                        multiItemEntity = commentListBean;
                        //评论的id
                        reportId = commentListBean.getCommentInfo().getCommentId() + "";
                        //评论的type
                        reportType = 1;
                        isPersonalNote = CommunicationSp.getUserId().equals(commentListBean.getUserInfo().getUserId() + "");
                    } else if (v.getTag() instanceof DynamicDetailReplyListBean) {
                        DynamicDetailReplyListBean dynamicDetailReplyListBean = (DynamicDetailReplyListBean) v.getTag();
                        multiItemEntity = dynamicDetailReplyListBean;
                        //回复的id
                        reportId = dynamicDetailReplyListBean.getReplyInfo().getReplyId() + "";
                        //回复的type
                        reportType = 2;
                        isPersonalNote = CommunicationSp.getUserId().equals(dynamicDetailReplyListBean.getUserInfo().getUserId() + "");
                    }
                    if (multiItemEntity != null) {
                        showRightDialog(v, multiItemEntity, reportId, reportType, isPersonalNote);
                    }
                }
                //点赞按钮
                else if (v.getId() == R.id.comment_list_child_item_like) {

                    // The item's id, its type (1 comment, 2 reply) and its current isPraise flag
                    // are passed on together.
                    if (v.getTag() instanceof DynamicDetailCommentListBean.CommentListBean) {
                        DynamicDetailCommentListBean.CommentListBean commentListBean = (DynamicDetailCommentListBean.CommentListBean) v.getTag();
                        getPresenter().supprortDynamicDetail(commentListBean.getCommentInfo().getCommentId() + "", 1, commentListBean.getCommentInfo().getIsPraise());
                    } else if (v.getTag() instanceof DynamicDetailReplyListBean) {
                        DynamicDetailReplyListBean dynamicDetailReplyListBean = (DynamicDetailReplyListBean) v.getTag();
                        getPresenter().supprortDynamicDetail(dynamicDetailReplyListBean.getReplyInfo().getReplyId() + "", 2, dynamicDetailReplyListBean.getReplyInfo().getIsPraise());
                    }
                } else if (v.getId() == R.id.ll_reply_area
                        || v.getId() == R.id.tv_note_ebook_comment)

                {

                    // Replying to a comment targets its author and sends no reply id. Replying to
                    // a reply targets that reply's author but keeps the parent comment bean and
                    // its comment id and adds the reply id, so both kinds end up in the same
                    // comment thread.
                    if (v.getTag() instanceof DynamicDetailCommentListBean.CommentListBean) {

                        DynamicDetailCommentListBean.CommentListBean commentListBean = (DynamicDetailCommentListBean.CommentListBean) v.getTag();
                        showCommentDialog(TYPE_COMMENT, commentListBean, commentListBean.getUserInfo().getUserId() + "",
                                commentListBean.getCommentInfo().getCommentId() + "", null, commentListBean.getUserInfo().getNickName());
                    } else if (v.getTag() instanceof DynamicDetailReplyListBean) {

                        DynamicDetailReplyListBean dynamicDetailReplyListBean = (DynamicDetailReplyListBean) v.getTag();
                        showCommentDialog(TYPE_REPLY, dynamicDetailReplyListBean.getCommentListBean(), dynamicDetailReplyListBean.getUserInfo().getUserId() + "",
                                dynamicDetailReplyListBean.getCommentListBean().getCommentInfo().getCommentId() + "",
                                dynamicDetailReplyListBean.getReplyInfo().getReplyId() + "", dynamicDetailReplyListBean.getUserInfo().getNickName());
                    }
                }

            }

        } else {
            // Every action except expanding replies needs a login.
            Router.goToLogin();
        }
    }

    /**
     * Left empty because DynamicDetailCommentAdapter binds the rows itself.
     */
    @Override
    protected void convertItem(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {

    }

    /*添加动态详情头部*/
    @Override
    public void initDynamicDetailTop(DynamicDetailsBean dynamicDetailsBean) {

        // The header is inflated with a null parent and added as the adapter header, which shifts
        // every data row down by one adapter position.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_details_top_layout, null);
        initTopView(header, dynamicDetailsBean);
        mAdapter.addHeaderView(header);
    }

    /**
     * Merges one page of replies for a comment. New replies go into the data list just before the
     * expand item, so it moves down and stays last in the thread. The insert is notified at index
     * + 1 for the header, and the expand row, now at index + 1 + newSize, is redrawn. pageNo and
     * publishTime (the last reply's time) advance as the cursor for the next page.
     */
    @Override
    public void initReplyComment(DynamicDetailOpenOrCloseBean openOrCloseBean, DynamicDetailReplyBean dynamicDetailReplyBean) {

        List<MultiItemEntity> newReplyList = new ArrayList<>(dynamicDetailReplyBean.getReplyList());
        int newSize = newReplyList.size();
        int index = mAdapter.getData().indexOf(openOrCloseBean);
        if (newSize > 0) {

            for( DynamicDetailReplyListBean item : dynamicDetailReplyBean.getReplyList()){
                // Each reply gets its parent comment bean attached, which the later reply and
                // delete paths read. The user's own replies show the cached profile name and
                // avatar when both are set.
                if (CommunicationSp.getUserId().equals(item.getUserInfo().getUserId() + "") &&
                        ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                    item.getUserInfo().setNickName(CommunicationSp.getUserInfoName());
                    item.getUserInfo().setHeadImageUrl(CommunicationSp.getUserInfoImg());
                }
                item. setCommentListBean(openOrCloseBean.getCommentListBean());
            }

            openOrCloseBean.setPageNo(openOrCloseBean.getPageNo() + 1);
            openOrCloseBean.setPublishTime(((DynamicDetailReplyListBean)dynamicDetailReplyBean.getReplyList().get(newSize - 1)).getReplyInfo().getPublishTime());
            openOrCloseBean.getCommentListBean().getCommentInfo().getReplyList().addAll(dynamicDetailReplyBean.getReplyList());

            // lastPage compares all replies held for the comment with the expand item's total.
            // With count 10, two already held plus a page of 5 gives 7, so more remain; a later
            // page that brings the total to 10 marks it last.
            if (openOrCloseBean.getCommentListBean().getCommentInfo().getReplyList().size() < openOrCloseBean.getCount()) {
                openOrCloseBean.setLastPage(false);
            } else {
                openOrCloseBean.setLastPage(true);
            }


            mAdapter.getData().addAll(index, newReplyList);
            mAdapter.notifyItemRangeInserted(index + 1, newSize);
            mAdapter.notifyItemRangeChanged(index + 1 + newSize, 1);
        } else if (openOrCloseBean.getPageNo() == 1) {
            openOrCloseBean.getCommentListBean().setOpenOrCloseBean(null);
            mAdapter.getData().remove(index);
            mAdapter.notifyItemRangeRemoved(index + 1, 1);
        } else {
            openOrCloseBean.setLastPage(true);
            mAdapter.notifyItemRangeChanged(index + 1, 1);
        }

    }


    @Override
    public String getPublicTime() {
        // Returns the time last stored by returnLastPublishTime, or "" when that is null or empty.
        if (ObjectUtils.isNotEmpty(lastPublishTime)) {
            return lastPublishTime;
        }
        return "";
    }


    @Override
    public void initReportList(List<ReportTypeBean.ReportListBean> reportList) {
        // Kept for showReport; a later call replaces the list.
        this.reportList = reportList;

    }

    @Override
    public void reportSuccess() {
        ToastUtils.showToast("提交成功～感谢您的反馈");
    }

    @Override
    public void returnLastPublishTime(String time) {
        // Stored as is; getPublicTime filters out null and empty values.
        lastPublishTime = time;
    }

    @Override
    public void delSuccess(int type) {
        ToastUtils.showToast("删除成功");
        //删除动态后关闭页面
        if (type == 0) {
            // Type 0 is TYPE_NOTE: deleting the post itself closes the host activity. Comment and
            // reply rows were already removed from the list before their delete request was sent.
            getActivity().finish();
        }


    }

    @Override
    public void initCommentCount(int commentCount) {
        // Reveals the title row. A zero count shows blank text, and any other count shows 全部N条评论,
        // so 12 gives 全部12条评论.
        mLlCommentTitle.setVisibility(View.VISIBLE);
        this.commentCount = commentCount;
        if (commentCount == 0) {
            mTvCountComment.setText("");

        } else {
            mTvCountComment.setText("全部" + commentCount + "条评论");

        }
    }

    @Override
    public void returnCommentData(final DynamicDetailCommentListBean.CommentListBean commentListBean) {
        // Places a newly posted comment at the top. The insert is posted 100 ms later on
        // mainStatusView: it raises commentCount, puts the comment at data index 0 (adapter
        // position 1, under the header) and scrolls there.
        showToast("发布成功～");
        //发布成功自己要看到最新的个人信息
        if (CommunicationSp.getUserId().equals(commentListBean.getUserInfo().getUserId() + "") &&
                ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            // Only the user's own new comment is changed, and only when both a cached avatar and a
            // cached name exist; otherwise the server's values stay.
            commentListBean.getUserInfo().setNickName(CommunicationSp.getUserInfoName());
            commentListBean.getUserInfo().setHeadImageUrl(CommunicationSp.getUserInfoImg());

        }
        mainStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvCountComment.setText("全部" + (++commentCount) + "条评论");
                mAdapter.notifyItemRangeInserted(1, 1);
                recycler.scrollToPosition(1);
                mAdapter.getData().add(0, commentListBean);

            }
        }, 100);

        recycler.scrollToPosition(1);
    }

    /**
     * Turns the reply-add response into a reply row under its comment. The row is marked as shown
     * by default and counted in showCount, so deleting it later lowers showCount again. It is
     * prepended to the comment's reply list and, 100 ms later, inserted into the data list right
     * after the comment row.
     */
    @Override
    public void returnReplyData(DynamicDetailCommentListBean.CommentListBean commentListBean, DynamicDetailReplyAddBean dynamicDetailsReplyAddBean) {
        //发布成功自己要看到最新的个人信息
        if (CommunicationSp.getUserId().equals(dynamicDetailsReplyAddBean.getUserInfo().getUserId() + "") &&
                ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            dynamicDetailsReplyAddBean.getUserInfo().setNickName(CommunicationSp.getUserInfoName());
            dynamicDetailsReplyAddBean.getUserInfo().setHeadImageUrl(CommunicationSp.getUserInfoImg());

        }

        /*插入的条目*/
        DynamicDetailReplyListBean dynamicDetailsReplyListBean = new DynamicDetailReplyListBean();
        dynamicDetailsReplyListBean.setDefaultShow(true);
        dynamicDetailsReplyListBean.setUserInfo(dynamicDetailsReplyAddBean.getUserInfo());
        dynamicDetailsReplyListBean.setCommentListBean(commentListBean);
        DynamicDetailReplyListBean.ReplyInfoBean replyInfoBean = new DynamicDetailReplyListBean.ReplyInfoBean();
        replyInfoBean.setPublishTime(dynamicDetailsReplyAddBean.getDynamic().getPublishTime());
        replyInfoBean.setContent(dynamicDetailsReplyAddBean.getDynamic().getContent());
        replyInfoBean.setReplyId(dynamicDetailsReplyAddBean.getDynamic().getDynamicId());
        replyInfoBean.setReplyType(dynamicDetailsReplyAddBean.getDynamic().getReplyType());
        replyInfoBean.setPraiseCount(dynamicDetailsReplyAddBean.getDynamic().getPraiseCount());
        replyInfoBean.setReplyToNickName(dynamicDetailsReplyAddBean.getDynamic().getReplyToNickName());
        replyInfoBean.setReplyToUser(dynamicDetailsReplyAddBean.getDynamic().getReplyToUser());
        dynamicDetailsReplyListBean.setReplyInfo(replyInfoBean);

        // An empty uncheckTime on the comment is filled with this reply's publish time; a value
        // already set is left as is.
        if (ObjectUtils.isEmpty(commentListBean.getUncheckTime())) {
            commentListBean.setUncheckTime(dynamicDetailsReplyAddBean.getDynamic().getPublishTime());
        }

        // The index is taken before any data change. A comment at data index 4 gives index 5, so
        // the reply becomes the first row below it, at adapter position 6.
        final int index = mAdapter.getData().indexOf(commentListBean) + 1;
        commentListBean.setShowCount(commentListBean.getShowCount() + 1);
        commentListBean.getCommentInfo().getReplyList().add(0, dynamicDetailsReplyListBean);

        /*存在展开条目时更新其数量*/
        if (ObjectUtils.isNotEmpty(commentListBean.getOpenOrCloseBean())) {
            // The expand item's total grows by one so its text stays current, and its row
            // (closeIndex + 1 for the header) is redrawn.
            commentListBean.getOpenOrCloseBean().setCount(commentListBean.getOpenOrCloseBean().getCount()+1);
            int  closeIndex= mAdapter.getData().indexOf(commentListBean.getOpenOrCloseBean());
            mAdapter.notifyItemRangeChanged(closeIndex+1,1);
        }

        mainStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.getData().add(index, dynamicDetailsReplyListBean);
                mAdapter.notifyItemRangeInserted(index + 1, 1);
                recycler.scrollToPosition(index);
            }
        }, 100);
        recycler.scrollToPosition(index);
    }


    /**
     * Builds a one-entry popup holding title, aligned to the right side of the anchor. The entry
     * carries the delete icon for the user's own content and the report icon otherwise, with 11dp
     * icon padding.
     */
    private static ListPopup getPopWindow(Context context, boolean isPersonalNote, String title, ListPopup.OnItemClickListener listener) {
        ListPopup<String> popWindow = new ListPopup<>(context, R.layout.note_report_item, new ListPopup.OnItemConvertListener<String>() {
            @Override
            public void onItemConvert(BaseViewHolder holder, String item) {
                TextView tvReport = holder.getView(R.id.tv_report);
                tvReport.setText(item);
                tvReport.setCompoundDrawablesWithIntrinsicBounds(isPersonalNote ? AppCompatResources.getDrawable(context, R.mipmap.icon_dynamic_delete) :
                        AppCompatResources.getDrawable(context, R.mipmap.icon_dynamic_report), null, null, null);
                tvReport.setCompoundDrawablePadding(UIUtil.dip2px(context, 11));

            }
        });
        popWindow.setOnItemClickListener(listener);
        popWindow.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);

        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(title));

        popWindow.setData(list);
        return popWindow;

    }

    /**
     * Menu for the post itself: TYPE_NOTE, the current dynamicId and the author flag set in
     * initTopView.
     */
    public void showRightDialog(View view) {

        showRightDialog(view, null, dynamicId, TYPE_NOTE, isPersonalNote);
    }

    /* dynamicId 如果在回复页使用的回复的id */
    public void showRightDialog(View view, MultiItemEntity multiItemEntity, String dynamicId, int type, boolean isPersonalNote) {
        // The dynamicId parameter shadows the field and holds the target's own id (post, comment
        // or reply). Picking the single entry opens the delete confirmation for the user's own
        // content, or the report sheet otherwise.
        getPopWindow(
                getContext(), isPersonalNote, isPersonalNote ? "删除" : "举报", new ListPopup.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(ListPopup listPopup, int i, String s) {
                        if (isPersonalNote) {
                            showNoticeDialog(multiItemEntity, type);
                        } else {
                            showReport(type, dynamicId);
                        }
                    }
                }).

                showPopupWindow(view);
    }


    /**
     * Logs the report click against the post id from the field, even when a comment or reply is
     * reported, then stops if no reasons are loaded. Otherwise a full-width bottom list of reasons
     * opens. The close icon dismisses it; picking a reason dismisses it, stores the reason id in
     * selected and sends the report with the target id and type.
     */
    private void showReport(int type, String dynamicId) {
        AnalyticsManager.getInstance().

                traceClickEvent("b-post-detail.topbar.$", "dynamicId", this.dynamicId, "name", "举报");

        if (ObjectUtils.isEmpty(reportList)) {
            return;
        }
        new ListDialog.

                Builder(getActivity()
                .getSupportFragmentManager()).

                setListLayoutRes(R.layout.report_layout, RecyclerView.VERTICAL).

                setDialogAnimationRes(R.style.layoutReportStyle).

                setScreenWidthAspect(1.0f).

                setGravity(Gravity.BOTTOM).

                setAdapter(new BaseAdapter<ReportTypeBean.ReportListBean>(R.layout.report_item, reportList) {
            @Override
            protected void onBind(BindViewHolder holder, int position, ReportTypeBean.ReportListBean item) {
                holder.setText(R.id.tv_report_item, item.getReportName());
                ((TextView) holder.getView(R.id.tv_report_item)).setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
            }
        }).

                addOnClickListener(R.id.iv_dialog_close).

                setOnBindViewListener(new OnBindViewListener() {
            @Override
            public void bindView(BindViewHolder
                                         holder) {
                holder.setText(R.id.tv_dialog_title, "举报投诉");
                holder.addOnClickListener(R.id.tv_report_item);
            }
        }).

                setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder
                                                    viewHolder, View view, Dialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                }).

                setOnAdapterItemClickListener((viewHolder, position, data, dialog) ->

                {
                    dialog.dismissAllowingStateLoss();
                    selected = ((ReportTypeBean.ReportListBean) data).getReportId();

                    getPresenter().reportDynamicDetail(dynamicId +
                            "", type, selected);
                }).

                create().

                show();

    }

    /**
     * Confirms and performs a delete. The button with id btn_dialog_confirm is labelled 再想想 and
     * btn_dialog_cancel is labelled 确定删除, so deletion is keyed on btn_dialog_cancel. Every
     * registered click, including close and the keep button, dismisses the dialog.
     */
    private void showNoticeDialog(MultiItemEntity multiItemEntity, int type) {

        Dialog.Builder builder = new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                    holder.setText(R.id.tv_dialog_content, "删除后将无法恢复");

                    holder.setText(R.id.btn_dialog_confirm, "再想想");
                    holder.setText(R.id.btn_dialog_cancel, "确定删除");
                    if (type == TYPE_NOTE) {
                        holder.setText(R.id.tv_dialog_title, "确定要删除该动态吗？");
                    } else if (TYPE_COMMENT == type) {
                        holder.setText(R.id.tv_dialog_title, "确定要删除该评论吗？");
                    } else if (TYPE_REPLY == type) {
                        holder.setText(R.id.tv_dialog_title, "确定要删除该回复吗？");
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {

                        if (view.getId() == R.id.btn_dialog_cancel) {
                            // The post is only deleted on the server here; delSuccess closes the
                            // page afterwards.
                            if (type == TYPE_NOTE) {
                                getPresenter().deleteDynamicDetail(dynamicId, type);

                            } else if (TYPE_COMMENT == type) {
                                // The comment's rows are removed from the data list before the
                                // delete request is sent.
                                DynamicDetailCommentListBean.CommentListBean commentListBean = (DynamicDetailCommentListBean.CommentListBean) multiItemEntity;
                                List<DynamicDetailReplyListBean> dynamicDetailsReplyListBeanList = commentListBean.getCommentInfo().getReplyList();
                                int index = mAdapter.getData().indexOf(commentListBean);
                                // num counts the removed rows, which are taken as contiguous from
                                // the comment: the comment, its expand item if any, and every
                                // reply in its reply list. A comment with an expand item and 3
                                // held replies removes 5 rows starting at adapter position index +
                                // 1.
                                int num  = 2;

                                if (ObjectUtils.isNotEmpty(commentListBean.getOpenOrCloseBean())) {
                                   mAdapter.getData().remove(commentListBean.getOpenOrCloseBean());
                                   num=2;
                                }
                                else {
                                    num = 1;
                                }

                                if (ObjectUtils.isNotEmpty(dynamicDetailsReplyListBeanList)) {
                                    mAdapter.getData().removeAll(dynamicDetailsReplyListBeanList);
                                    num = num + dynamicDetailsReplyListBeanList.size();
                                           }

                                mAdapter.getData().remove(commentListBean);
                                mAdapter.notifyItemRangeRemoved(index + 1, num);
                                // Lowers the local total and rewrites the header text the same way
                                // initCommentCount does.
                                --commentCount;
                                if (commentCount == 0) {
                                    mTvCountComment.setText("");
                                } else {
                                    mTvCountComment.setText("全部" + commentCount + "条评论");
                                }
                                getPresenter().deleteDynamicDetail(commentListBean.getCommentInfo().getCommentId() + "", type);

                            } else if (TYPE_REPLY == type) {
                                // The reply is removed from its parent comment's reply list first,
                                // so the expand counts below reflect the deletion.
                                DynamicDetailReplyListBean dynamicDetailReplyListBean = (DynamicDetailReplyListBean) multiItemEntity;
                                dynamicDetailReplyListBean.getCommentListBean().getCommentInfo().getReplyList().remove(multiItemEntity);
                                // Only replies shown by default count toward showCount, so only
                                // their deletion lowers it.
                                if (dynamicDetailReplyListBean.isDefaultShow()) {
                                    dynamicDetailReplyListBean.getCommentListBean().setShowCount(dynamicDetailReplyListBean.getCommentListBean().getShowCount() - 1);
                                }

                                /* 修改展开条目的文字
                                 * */
                                if( ObjectUtils.isNotEmpty(dynamicDetailReplyListBean.getCommentListBean().getOpenOrCloseBean())){

                                    // The expand total drops by one. When it reaches 0 or equals
                                    // showCount, nothing hidden remains, so the expand item is
                                    // detached and its row removed; otherwise the row is redrawn.
                                    // With count 3 and showCount 2, deleting a hidden reply gives
                                    // 2 == 2 and removes the expand item, while deleting a default
                                    // one gives 2 vs 1 and keeps it.
                                    int count = dynamicDetailReplyListBean.getCommentListBean().getOpenOrCloseBean().getCount();
                                    dynamicDetailReplyListBean.getCommentListBean().getOpenOrCloseBean().setCount(count - 1);
                                    int index = mAdapter.getData().indexOf(dynamicDetailReplyListBean.getCommentListBean(). getOpenOrCloseBean());

                                    if(dynamicDetailReplyListBean.getCommentListBean(). getOpenOrCloseBean().getCount() ==0 ||  dynamicDetailReplyListBean.getCommentListBean().getOpenOrCloseBean().getCount() ==  dynamicDetailReplyListBean.getCommentListBean().getShowCount()){
                                        dynamicDetailReplyListBean.getCommentListBean().setOpenOrCloseBean(null);
                                        mAdapter.getData().remove(index);
                                        mAdapter.notifyItemRangeRemoved(index+1,1);
                                    }else{
                                        mAdapter.notifyItemRangeChanged(index+1,1);
                                    }
                                }
                                // The reply's index is looked up after any expand row removal, so
                                // it matches the current list. Its row is notified at index + 1
                                // and then removed from the data.
                                int index = mAdapter.getData().indexOf(multiItemEntity);
                                mAdapter.notifyItemRangeRemoved(index + 1, 1);
                                mAdapter.getData().remove(multiItemEntity);
                                getPresenter().deleteDynamicDetail(dynamicDetailReplyListBean.getReplyInfo().getReplyId() + "", type);

                            }
                        }
                        dialog.dismiss();
                    }
                });

        builder.create().

                show();
    }

    /**
     * Remembers the server error code so showEmpty can pick the matching empty state.
     */
    @Override
    public void alreadyRemovedView(int errorCode, String errorMessage) {
        /*提示该内容已被删除*/
        this.errorCode = errorCode;
        showEmpty(errorMessage);
    }

    @Override
    public void showEmpty(String message) {
        // Code 80901 uses the base empty view with the message. Code 0 shows a padded custom view
        // with the lock image and the message. Any other code, including the initial -1, leaves
        // the status view unchanged. Load-more is switched off in every case.
        if (errorCode == 80901) {
            super.showEmpty(message);
        } else if (errorCode == 0) {
            if (emptyView == null) {
                emptyView = new CustomEmptyView(getContext());
            }
            emptyView.setPadding(ConvertUtils.dp2px(16), 0, ConvertUtils.dp2px(16), 0);
            ((ImageView) emptyView.findViewById(R.id.app_view_iv))
                    .setImageResource(R.mipmap.community_circle_lockman);
            ((TextView) emptyView.findViewById(R.id.app_message_tv)).setText(message);
            mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(null, recycler);
    }


    //顶部的动态详情视图
    private void initTopView(View topHeadView, DynamicDetailsBean dynamicDetailsBean) {

        // Fills the header from the fetched post and wires its clicks. It keeps the comment title
        // views for later count updates and sets isPersonalNote, nickName, userDynamicContent,
        // dynamicImage and dynamicId. Only for an unlocked post does it request comments and
        // report reasons and report the praise state to callBack.
        ImageView communityHeadIv = topHeadView.findViewById(R.id.dynamic_details_item_user_head_iv);
        TextView communityNameTv = topHeadView.findViewById(R.id.dynamic_details_item_user_name_tv);
        DynamicListUserInfoView communityEmailRecycler = topHeadView.findViewById(R.id.dynamic_details_item_email_recycler);
        TextView communityAddressTv = topHeadView.findViewById(R.id.dynamic_details_item_user_address_tv);
        ImageView communityChoicenessTv = topHeadView.findViewById(R.id.dynamic_details_item_user_choiceness_iv);
        ImageView userTeacherVIv = topHeadView.findViewById(R.id.user_teacher_v_iv);
        TextView communityContentTv = topHeadView.findViewById(R.id.dynamic_details_item_content);
        RecyclerView communityIconRecycler = topHeadView.findViewById(R.id.dynamic_details_item_icon_recycler);
        TextView communityTopicTv = topHeadView.findViewById(R.id.dynamic_details_item_topicName);
        TextView communityTypeTv = topHeadView.findViewById(R.id.dynamic_details_item_typeName);
        TextView communityTimeTv = topHeadView.findViewById(R.id.dynamic_details_item_time);
        View communityTopicLine = topHeadView.findViewById(R.id.dynamic_details_item_type_line);
        LinearLayout topicLayout = topHeadView.findViewById(R.id.dynamic_details_item_topic_ll);
        ImageView topicImg = topHeadView.findViewById(R.id.dynamic_details_item_topic_img);
        TextView tvBreakRules = topHeadView.findViewById(R.id.tv_break_rules);
        LinearLayout llBreakRules = topHeadView.findViewById(R.id.ll_break_rules);
        mLlCommentTitle = topHeadView.findViewById(R.id.ll_comment_title);
        mTvCountComment = topHeadView.findViewById(R.id.tv_count_comment);

        // Compares the author's id with the logged-in id; the result picks the header's name and
        // avatar source and the delete-or-report menu.
        isPersonalNote = dynamicDetailsBean.getUserInfo().getUserId().equals(CommunicationSp.getUserId());

        // The default head image is used both while the avatar loads and when loading fails.
        final ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        options.loadingResId = R.mipmap.community_edit_info_head_img;
        //判断更新过个人信息，更新个人信息
        if (isPersonalNote && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg()) && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {

            nickName = CommunicationSp.getUserInfoName();
            ILFactory.getLoader().loadCircle(communityHeadIv, CommunicationSp.getUserInfoImg(), options);
        } else {
            nickName = dynamicDetailsBean.getUserInfo().getNickName();
            ILFactory.getLoader().loadCircle(communityHeadIv, dynamicDetailsBean.getUserInfo().getHeadImageUrl(), options);
        }

        communityNameTv.setText(nickName);

        if (ObjectUtils.isEmpty(dynamicDetailsBean.getDynamic().getContent())) {
            // This fallback is used only as share text; the header's content view still shows the
            // post's own, possibly empty, text.
            userDynamicContent = "我正在东奥学习会计通关秘籍，快来和我一起加入会计圈儿！";
        } else {
            userDynamicContent = dynamicDetailsBean.getDynamic().getContent();
        }

        // isLock 1 shows the server message in the rule-break bar and skips loading comments and
        // report reasons, so the list stays empty and showReport returns early. Otherwise both are
        // requested, and callBack receives the praise count and whether isPraise equals 1.
        if (dynamicDetailsBean.getDynamic().getIsLock() == 1) {
            llBreakRules.setVisibility(View.VISIBLE);
            tvBreakRules.setText(dynamicDetailsBean.getDynamic().getMessage());
        } else {
            llBreakRules.setVisibility(View.GONE);
            getPresenter().getData();
            getPresenter().getDynamicDetailComplaintType();

            if (ObjectUtils.isNotEmpty(callBack)) {
                callBack.onShowBottom(dynamicDetailsBean.getDynamic().getPraiseCount(), dynamicDetailsBean.getDynamic().getIsPraise() == 1 ? true : false);
            }
        }


        if (ObjectUtils.isNotEmpty(dynamicDetailsBean.getDynamic().getPicUrlList())) {
            // Only the first picture's small url is kept, for the share thumbnail.
            dynamicImage = dynamicDetailsBean.getDynamic().getPicUrlList().get(0).getSmallUrl();
        } else {
            dynamicImage = "";
        }
//                  若用户的权限角色为1，进入老师个人主页
//                  否则进入普通用户个人主页
        if (dynamicDetailsBean.getUserInfo().getUserRole().equals("1")) {
            // User role "1" shows the teacher badge, and the same role test decides the profile
            // destination in the click handler below.
            userTeacherVIv.setVisibility(View.VISIBLE);
        } else {

            userTeacherVIv.setVisibility(View.GONE);
        }

        // A teacher-role author opens the teacher page for the current exam id; anyone else opens
        // the personal page by user id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dynamicDetailsBean.getUserInfo().getUserRole().equals("1")) {
                    Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), dynamicDetailsBean.getUserInfo().getUserId());
                } else {
                    Router.goPersonalPage(dynamicDetailsBean.getUserInfo().getUserId() + "");
                }


            }
        };

        communityHeadIv.setOnClickListener(onClickListener);
        communityNameTv.setOnClickListener(onClickListener);

        // onShowTop is called for locked and unlocked posts alike.
        if (ObjectUtils.isNotEmpty(callBack)) {
            callBack.onShowTop();
        }

        // Later requests, analytics and sharing use the id returned by the server from here on.
        dynamicId = dynamicDetailsBean.getDynamic().getDynamicId();
        if (dynamicDetailsBean.getUserInfo().getExamList() != null) {
            communityEmailRecycler.setEmailView(dynamicDetailsBean.getUserInfo().getExamList());
        }

        // The featured badge is hidden only for DYNAMIC_LIST_NOT_GOOD; every other value shows it.
        if (dynamicDetailsBean.getDynamic().getIsGood() == CommunityUtils.DYNAMIC_LIST_NOT_GOOD) {
            communityChoicenessTv.setVisibility(View.GONE);
        } else {
            communityChoicenessTv.setVisibility(View.VISIBLE);

        }
        // Address and identity are joined with " · " when both exist, so address A and identity B
        // give "A · B". Either one alone is shown bare, and neither gives "".
        String userInfo = "";
        if (ObjectUtils.isNotEmpty(dynamicDetailsBean.getUserInfo().getAddress())) {
            userInfo = dynamicDetailsBean.getUserInfo().getAddress();
        }

        if (ObjectUtils.isNotEmpty(dynamicDetailsBean.getUserInfo().getIdentity())) {
            if (ObjectUtils.isNotEmpty(userInfo)) {
                userInfo = userInfo + " · " + dynamicDetailsBean.getUserInfo().getIdentity();
            } else {
                userInfo = dynamicDetailsBean.getUserInfo().getIdentity();
            }
        }

        communityAddressTv.setText(userInfo);

        // The topic row is hidden only when both the topic name and the type name are empty;
        // otherwise each part shows or hides on its own.
        if (ObjectUtils.isEmpty(dynamicDetailsBean.getDynamic().getTopicName()) &&
                ObjectUtils.isEmpty(dynamicDetailsBean.getDynamic().getTypeName())) {

            topicLayout.setVisibility(View.GONE);
        } else {

            topicLayout.setVisibility(View.VISIBLE);
            if (ObjectUtils.isNotEmpty(dynamicDetailsBean.getDynamic().getTypeName())) {
                communityTypeTv.setVisibility(View.VISIBLE);
                communityTypeTv.setText(dynamicDetailsBean.getDynamic().getTypeName());
            } else {
                communityTypeTv.setVisibility(View.GONE);

            }

            if (ObjectUtils.isNotEmpty(dynamicDetailsBean.getDynamic().getTopicName())) {
                communityTopicTv.setVisibility(View.VISIBLE);
                communityTopicLine.setVisibility(View.VISIBLE);
                topicImg.setVisibility(View.VISIBLE);

                communityTopicTv.setText(dynamicDetailsBean.getDynamic().getTopicName());

            } else {
                communityTopicTv.setVisibility(View.GONE);
                communityTopicLine.setVisibility(View.GONE);
                topicImg.setVisibility(View.GONE);

            }

            // Does nothing without a topicId. With one, a teacher-role author sends the click to
            // the teacher page instead of the topic page.
            communityTopicTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ObjectUtils.isNotEmpty(dynamicDetailsBean.getDynamic().getTopicId())) {
                        if (dynamicDetailsBean.getUserInfo().getUserRole().equals("1")) {
                            Router.goToHomeTeacherDetailActivity(CommunicationSp.getExamId(), dynamicDetailsBean.getUserInfo().getUserId());
                        } else {
                            TopicDetailsActivity.startTopicDetailsActivity(getActivity(), dynamicDetailsBean.getDynamic().getTopicId() + "");

                        }
                    }
                }
            });
        }

        communityContentTv.setText(dynamicDetailsBean.getDynamic().getContent());

        // The publish time is shown through NumberUtils.commentTimeFormat.
        communityTimeTv.setText(NumberUtils.commentTimeFormat(dynamicDetailsBean.getDynamic().getPublishTime()));
        if (ObjectUtils.isEmpty(dynamicDetailsBean.getDynamic().getPicUrlList())) {
            communityIconRecycler.setVisibility(View.GONE);
        } else {
            // Pictures appear in a 3-column grid with 8dp item spacing.
            communityIconRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            communityIconRecycler.addItemDecoration(new RecyclerItemDecoration(UIUtil.dip2px(getContext(), 8)));
            communityIconRecycler.setAdapter(new DynamicDetailsImgAdapter(getActivity(), dynamicDetailsBean.getDynamic().getPicUrlList()));
            communityIconRecycler.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 详情加载状态回调
     */
    public interface CallBack {
        /**
         * Receives the post's praise count and whether the user has praised it (isPraise == 1);
         * called only for unlocked posts.
         */
        public void onShowBottom(int count, boolean isPraise);


        /**
         * Called each time the header is filled.
         */
        public void onShowTop();

    }

    /**
     * 发表笔记评论
     */
    public void showReplyNoteDialog() {
        // Analytics label 0 is 发表评论. With no comment id, the dialog hint is the target name
        // itself, which here is 发表评论.
        postFootClickEvent(0);
        showCommentDialog(TYPE_NOTE, null, CommunicationSp.getUserId(), null, null, "发表评论");
    }

    /**
     * Sends the event id b-post-detail.footbar.<name> with a label chosen by number: 0 发表评论, 1 点赞,
     * 2 分享, any other number null. Name 2 gives id b-post-detail.footbar.2 and label 分享.
     */
    private void postFootClickEvent(int name) {
        String id = "b-post-detail.footbar." + name;
        String content = name == TYPE_NOTE ? "发表评论" : name == TYPE_COMMENT ? "点赞" : name == TYPE_REPLY ? "分享" : null;
        AnalyticsManager.getInstance()
                .traceClickEvent(id, "dynamicId", dynamicId, "name", content);
    }


    /**
     * Opens a full-width bottom input sheet shared by post comments and replies. For replies,
     * commentListBean, targetId, commentId and replyId are passed through unchanged to the
     * presenter.
     */
    private void showCommentDialog(final int type, DynamicDetailCommentListBean.CommentListBean commentListBean, String targetId, String commentId, String replyId, String targetName) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.note_ebook_comment_reply_layout)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.cb_note_ebook_comment_reply_submit)
                .setOnBindViewListener(holder -> {
                    EditText view = (EditText) holder.getView(R.id.et_note_ebook_comment_reply);
                    CommonButton submitButton = (CommonButton) holder.getView(R.id.cb_note_ebook_comment_reply_submit);

                    // Submit starts disabled and is enabled only while the text is non-empty. Text
                    // over 100 characters is cut to its first 100 and the cursor moved to the end.
                    // That setText fires this watcher again with 100 characters, which keeps
                    // submit enabled.
                    submitButton.setEnabled(false);
                    view.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (!TextUtils.isEmpty(s)) {
                                if (s.length() <= 100)
                                    submitButton.setEnabled(true);
                                else {
                                    view.setText(s.subSequence(0, 100));
                                    view.setSelection(view.length());
                                    submitButton.setEnabled(true);
                                }
                            } else {
                                submitButton.setEnabled(false);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    // A non-empty commentId marks a reply, so the hint becomes 回复 followed by the
                    // target's name.
                    if (!TextUtils.isEmpty(commentId))
                        view.setHint("回复" + targetName);
                    else
                        view.setHint(targetName);
                    view.setSelection(view.getText().toString().length());
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                    // The keyboard is requested 100 ms after binding, once the focused field is in
                    // the shown dialog.
                    view.postDelayed(() -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(view, 0);
                        }
                    }, 100);
                })

                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {

                        EditText replyEdit = (EditText) holder.getView(R.id.et_note_ebook_comment_reply);
                        // The trimmed text goes to addDynamicDetailComment for the post, or to
                        // replyNoteCommentOrReply with the parent bean and ids for replies. The
                        // sheet is dismissed right after the presenter call.
                        String msg = replyEdit.getText().toString().trim();
                        if (type == TYPE_NOTE)
                            getPresenter().addDynamicDetailComment(dynamicId, msg);
                        else
                            getPresenter().replyNoteCommentOrReply(commentListBean, commentId, msg, targetId, replyId);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * Analytics label 2 (分享). Shares userDynamicContent, the first picture's thumbnail or "", and
     * a link built from the current dynamicId, so it relies on initTopView having filled those
     * fields.
     */
    public void shareFriends() {
        postFootClickEvent(2);
        //调用分享
        Router.startShareForResult("100",
                userDynamicContent,
                "东奥22年,品质如约", dynamicImage, ShareUrlUtils.getShareDynamic(dynamicId));
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is refused offline with the same toast as clicks; the base paging runs only
        // when connected.
        if (!NetworkUtils.isConnected()) {
            showToast(R.string.network_toast_error_message);
            return;
        }
        super.onLoadMoreRequested();
    }

    /**
     * Likes or unlikes the post: analytics label 1 (点赞), then a praise request with TYPE_NOTE and
     * 1 or 0 from isSupport.
     */
    public void supportNote(boolean isSupport) {
        postFootClickEvent(1);
        getPresenter().supprortDynamicDetail(dynamicId, TYPE_NOTE, isSupport ? 1 : 0);

    }
}
