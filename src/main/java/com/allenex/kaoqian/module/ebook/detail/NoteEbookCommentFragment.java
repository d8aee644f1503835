/*
 * Shows one reading note as a header row and the note's comments and replies as a list below it,
 * with popups to report or delete and a bottom dialog to post. The note id comes from the
 * arguments in onCreate; onViewCreated asks the presenter for the detail. The presenter answers
 * through the view callbacks here: initNoteEbookTop builds the header, and then initCommentCount,
 * initReplyComment and the return*Data methods change the list. The adapter data mixes comment
 * beans, reply beans and load-more beans. Adapter positions are always the data index plus one,
 * because the header takes position 0. The comment total is kept in commentCount so the title can
 * be updated without a reload.
 */
package com.allenex.kaoqian.module.ebook.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.bean.ReportListBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.lib.communication.utils.ShareUrlUtils;
import com.allenex.kaoqian.module.ebook.R;
import com.allenex.kaoqian.module.ebook.bean.CommentListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookDetailbean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookOpenOrCloseBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyListBean;
import com.allenex.kaoqian.module.ebook.detail.adapter.NoteEbookCommentAdapter;
import com.allenex.kaoqian.module.ebook.detail.presenter.NoteEbookCommentPresenter;
import com.allenex.kaoqian.module.ebook.detail.view.NoteEbookCommentView;
import com.allenex.kaoqian.module.ebook.utils.WrapContentLinearLayoutManager;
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
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 笔记  评论
 */

public class NoteEbookCommentFragment extends AbstractSimplePageFragment<MultiItemEntity,
        NoteEbookCommentPresenter> implements NoteEbookCommentView<MultiItemEntity>, View.OnClickListener {

    /**
     * Report reasons from initReportList, used as the rows of the report sheet; null until the
     * presenter delivers them.
     */
    private List<ReportListBean.ReportList> reportList;
    //记录选择的举报类型id
    private int selected = -1;
    //输入字数上限
    private static final int REPLY_LIMIT = 100;
    //笔记、评论、回复类型
    private static final int TYPE_NOTE = 0;
    /**
     * These type codes decide which presenter call the report, delete and post dialogs make.
     */
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_REPLY = 2;
    /**
     * Read from the arguments in onCreate; also used for the presenter, note-level report, posting
     * a comment and the share link.
     */
    private String noteId;
    /**
     * Set in initTopView when the note's user id matches the stored user id; it decides whether
     * the note-level popup offers delete or report.
     */
    private boolean isPersonalNote;
    /**
     * Stored by returnLastCommentId and given back as a string by getCommentId.
     */
    private int lastCommentId;
    /**
     * Both views come from the header in initTopView, so they are null until the header is built;
     * initCommentCount and comment deletion assume it already exists.
     */
    private LinearLayout mLlCommentTitle;
    private TextView mTvCountComment;
    private String nickName;
    /**
     * Kept from the detail so shareFriends can use it as the share text.
     */
    private String userNoteContent;
    //记录评论总记录数量
    private int commentCount;
    /**
     * Book cover URL from the detail, reused as the share image.
     */
    private String bookImage;

    /**
     * Must be set before the detail arrives, since initTopView calls the callback only if it is
     * not empty at that moment.
     */
    public void setStateCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;
    /**
     * Receives the note's praise count and whether the current user has praised it (isPraise ==
     * 1).
     */
    public interface CallBack {
        void onShowBottom(int praiseCount, boolean isPraise);
    }

    //根据错误码展示不同的空布局
    private int errorCode = -1;
    /**
     * Created on the first error with code 0 and reused after that.
     */
    private CustomEmptyView emptyView;


    /**
     * Sends the like state to the presenter as "1" for like and "0" for unlike.
     */
    public void supportNote(boolean islike) {
        getPresenter().supprortNoteEbook(islike?"1":"0");
    }

    /**
     * Use this factory to create the fragment: getBundleData dereferences getArguments() without a
     * check and reads the same "noteId" key.
     */
    public static NoteEbookCommentFragment newNoteEbookCommentFragment(String noteId) {

        Bundle args = new Bundle();
        args.putString("noteId", noteId);
        NoteEbookCommentFragment fragment = new NoteEbookCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
    }

    private void getBundleData() {
        noteId = getArguments().getString("noteId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything else on the page waits on this request, because the comment list is only
        // fetched after the header is built from its result.
        getPresenter().getNoteEbookDetail(noteId);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Gives the recycler a vertical WrapContentLinearLayoutManager before the adapter is
        // returned.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycler.setLayoutManager(layoutManager);
        // Passes this fragment, which is the View.OnClickListener whose onClick handles the row
        // buttons.
        return new NoteEbookCommentAdapter(data, this);
    }

    /**
     * Does nothing; rows are drawn by the NoteEbookCommentAdapter made in createAdapter, which is
     * also why getItemLayoutResId returns 0.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every row action needs the network, so a tap while offline only shows a toast.
        if (!NetworkUtils.isConnected()) {
            showToast(R.string.network_toast_error_message);
            return;
        }
        //举报
        if (v.getId() == R.id.iv_report_comment) {
            //点击主评论
            if (v.getTag() instanceof CommentListBean) {
                CommentListBean commentBean = (CommentListBean) v.getTag();
                // The view's tag tells a comment apart from a reply. The last argument compares
                // user ids as strings, so the popup offers delete for the user's own comment and
                // report otherwise.
                showRightDialog(v, commentBean, commentBean.getCommentId() + "", TYPE_COMMENT, CommunicationSp.getUserId().equals(commentBean.getUserId() + ""));
            } else if (v.getTag() instanceof NoteEbookReplyBean) {
                //点击回复
                NoteEbookReplyBean replyBean = (NoteEbookReplyBean) v.getTag();
                showRightDialog(v, replyBean, replyBean.getReplyId() + "", TYPE_REPLY, CommunicationSp.getUserId().equals(replyBean.getReplyUserId() + ""));
            }
            //点赞
        } else if (v.getId() == R.id.comment_list_child_item_like) {
            if (v.getTag() instanceof CommentListBean) {
                CommentListBean commentBean = (CommentListBean) v.getTag();
                // Sends the target id with its current praise flag, and the presenter decides
                // whether to like or unlike.
                getPresenter().supprortNoteEbookComment(commentBean.getCommentId() + "", commentBean.getIsMyPraise() + "");
            } else if (v.getTag() instanceof NoteEbookReplyBean) {
                NoteEbookReplyBean replyBean = (NoteEbookReplyBean) v.getTag();
                getPresenter().supprortNoteEbookReply(replyBean.getReplyId() + "", replyBean.getReplyPraise() + "");
            }
            //展开全部回复
        } else if (v.getId() == R.id.tv_note_ebook_reply_more) {
            // The tag on this view must be a NoteEbookOpenOrCloseBean, or the cast throws; it
            // carries the paging state for that comment's replies.
            NoteEbookOpenOrCloseBean openOrCloseBean = (NoteEbookOpenOrCloseBean) v.getTag();
            getPresenter().getNoteEbookReply(openOrCloseBean);
            //回复评论或回复
        } else if (v.getId() == R.id.ll_reply_area || v.getId() == R.id.tv_note_ebook_comment) {
            if (v.getTag() instanceof CommentListBean) {
                CommentListBean commentBean = (CommentListBean) v.getTag();
                showCommentDialog(TYPE_COMMENT, commentBean, commentBean.getCommentId() + "", null, commentBean.getNickName());
            } else if (v.getTag() instanceof NoteEbookReplyBean) {
                NoteEbookReplyBean replyBean = (NoteEbookReplyBean) v.getTag();
                // A reply to a reply still targets the parent comment id and adds the reply id;
                // the hint shows the nickname of the user being answered.
                showCommentDialog(TYPE_REPLY, replyBean.getCommentBean(), replyBean.getCommentBean().getCommentId() + "", replyBean.getReplyId() + "", replyBean.getReplyNickName());
            }
        }
    }

    @Override
    public void initNoteEbookTop(NoteEbookDetailbean noteEbookDetailbean) {
        //顶部布局
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.mine_note_ebook_detail_item, null);
        initTopView(headView, noteEbookDetailbean);
        mAdapter.addHeaderView(headView);
        //所有人可见,请求获取底部评论信息
        if (noteEbookDetailbean.getNotePrivate() != 1) {
            getPresenter().getData();
        }
    }

    @Override
    public void initReplyComment(NoteEbookOpenOrCloseBean replyOpenBean, NoteEbookReplyListBean noteEbookReplyBeans) {
        // Copies the page into a new list, which is what gets inserted into the adapter data.
        List<NoteEbookReplyBean> replyList = new ArrayList<>(noteEbookReplyBeans.getReplyList());
        int replyCount = replyList.size();
        //展开更多回复条目在列表中的位置
        int position = mAdapter.getData().indexOf(replyOpenBean);
        if (replyCount > 0) {
            for (NoteEbookReplyBean replyBean : noteEbookReplyBeans.getReplyList()) {
                //如果是自己发的回复则使用本地缓存的头像和昵称
                if (CommunicationSp.getUserId().equals(replyBean.getReplyUserId() + "")
                        && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
                        && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                    replyBean.setReplyNickName(CommunicationSp.getUserInfoName());
                    replyBean.setReplyHeadImageUrl(CommunicationSp.getUserInfoImg());
                }
                // Links each reply to its parent comment, which replying, reporting and deleting
                // it later all rely on.
                replyBean.setCommentBean(replyOpenBean.getCommentListBean());
            }

            //更新下一页的分页参数
            replyOpenBean.setPageNo(noteEbookReplyBeans.getPageNo() + 1);
            // The next request starts after the last reply of this page, so both the next page
            // number and this last reply id are stored as the cursor.
            replyOpenBean.setReplyId(noteEbookReplyBeans.getReplyList().get(replyCount - 1).getReplyId() + "");
            //数据设置到评论列表 model中，保证扩展回复一直存在
            replyOpenBean.getCommentListBean().getReplyList().addAll(noteEbookReplyBeans.getReplyList());
            //判断最后一页
            if (replyOpenBean.getCommentListBean().getReplyList().size() < replyOpenBean.getCount()) {
                replyOpenBean.setLastPage(false);
            } else {
                replyOpenBean.setLastPage(true);
            }
            // Example: load-more at data index 5 and 3 replies: replies fill adapter positions
            // 6–8, and the load-more row moves to data index 8, so adapter position 9 = 5 + 1 + 3
            // is refreshed below.
            mAdapter.getData().addAll(position, replyList);
            //头部占一位，所以位置加1
            mAdapter.notifyItemRangeInserted(position + 1, replyCount);
            //更新展开更多回复条目
            mAdapter.notifyItemRangeChanged(position + 1 + replyCount, 1);
        } else {
            //第一页没有数据，移除“展开更多回复”
            if (noteEbookReplyBeans.getPageNo() == 1) {
                // An empty first page means there is nothing to expand, so the load-more row
                // itself is removed.
                mAdapter.getData().remove(position);
                mAdapter.notifyItemRangeRemoved(position + 1, 1);
            } else {
                //最后一页
                replyOpenBean.setLastPage(true);
                // An empty later page only marks the end and redraws the load-more row in place.
                mAdapter.notifyItemRangeChanged(position + 1, 1);
            }
        }
    }

    @Override
    public void returnLastCommentId(int lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    //获取评论id
    @Override
    public String getCommentId() {
        // Zero or a negative value gives an empty string instead of "0".
        return lastCommentId > 0 ? lastCommentId + "" : "";
    }

    @Override
    public void initReportList(List<ReportListBean.ReportList> data) {
        this.reportList = data;
    }

    /**
     * 举报成功
     **/
    @Override
    public void reportSuccess() {
        ToastUtils.showToast("提交成功～感谢您的反馈");
    }

    /**
     * 删除成功
     **/

    @Override
    public void delSuccess() {
        // Deleting the note closes the screen with RESULT_OK so the caller can react.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void delCommentOrReplySuccess() {
        showToast("删除成功");
    }

    @Override
    public void initCommentCount(int total) {
        // The comment title stays hidden until the first total arrives.
        mLlCommentTitle.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLlCommentTitle, View.VISIBLE);
        commentCount = total;
        // A total of zero leaves the title text blank instead of showing a count.
        if (total == 0) {
            mTvCountComment.setText("");
        } else {
            mTvCountComment.setText("全部" + total + "条评论");
        }
    }

    //已发布回复成功
    @Override
    public void returnReplyData(CommentListBean commentListBean, NoteEbookReplyBean noteEbookReplyBean) {
        // For the user's own reply, the locally cached avatar and nickname replace the returned
        // ones, but only when both cached values are non-empty.
        if (CommunicationSp.getUserId().equals(noteEbookReplyBean.getReplyUserId() + "")
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            noteEbookReplyBean.setReplyNickName(CommunicationSp.getUserInfoName());
            noteEbookReplyBean.setReplyHeadImageUrl(CommunicationSp.getUserInfoImg());
        }
        //新回复插在所属评论之后
        int position = mAdapter.getData().indexOf(commentListBean) + 1;
        noteEbookReplyBean.setCommentBean(commentListBean);
        //标记为默认显示
        noteEbookReplyBean.setDefaultShow(true);
        // Sets the comment's uncheckTime from this reply's publish time only when it is still
        // empty.
        if (ObjectUtils.isEmpty(commentListBean.getUncheckTime())) {
            commentListBean.setUncheckTime(noteEbookReplyBean.getPublishTime());
        }
        // Prepends to the model's reply list and raises showCount, which reply deletion later
        // compares against the load-more count.
        commentListBean.getReplyList().add(0, noteEbookReplyBean);
        commentListBean.setShowCount(commentListBean.getShowCount() + 1);
        if (ObjectUtils.isNotEmpty(commentListBean.getLoadMoreBean())) {
            // The load-more row's total grows by one and is redrawn at its adapter position (data
            // index + 1).
            commentListBean.getLoadMoreBean().setCount(commentListBean.getLoadMoreBean().getCount() + 1);
            //更新展开更多回复条目
            mAdapter.notifyItemRangeChanged(mAdapter.getData().indexOf(commentListBean.getLoadMoreBean()) + 1, 1);
        }
        // The row goes into the list 100 ms later on the status view's queue; the scroll runs once
        // now and again after the insert.
        mainStatusView.postDelayed(new  Runnable(){
            public void  run ()
            {
                mAdapter.getData().add(position, noteEbookReplyBean);
                mAdapter.notifyItemRangeInserted(position + 1, 1);
                recycler.scrollToPosition(position);
            }
        }, 100L );
        recycler.scrollToPosition(position);
        showToast("发布成功");
    }


    //已发布评论成功
    @Override
    public void returnCommentData(CommentListBean commentListBean) {
        // Same local avatar and nickname swap as for replies, applied to a new top-level comment.
        if (CommunicationSp.getUserId().equals(commentListBean.getUserId() + "")
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            commentListBean.setNickName(CommunicationSp.getUserInfoName());
            commentListBean.setHeadImageUrl(CommunicationSp.getUserInfoImg());
        }
        // After 100 ms the local count and title go up by one, and the new comment is placed at
        // data index 0, just under the header.
        mainStatusView.postDelayed(new  Runnable(){
            public void  run ()
            {
                //数量加1,更新展示的num
                mTvCountComment.setText("全部" + (++commentCount) + "条评论");
                //跳过头部那一项，从1开始
                mAdapter.notifyItemRangeInserted(1, 1);
                recycler.scrollToPosition(0);
                mAdapter.getData().add(0, commentListBean);
            }
        }, 100L );
        recycler.scrollToPosition(0);
        showToast("发布成功");
    }


    /**
     * @param context：上下文
     * @param isPersonalNote：true，显示删除，false显示举报
     * @param text：要显示的文本
     * @param listener：回调
     */
    private static ListPopup getPopWindow(final Context context, final boolean isPersonalNote, String text, ListPopup.OnItemClickListener listener) {
        // Builds a popup with one text row; the row's left icon is delete for the user's own item
        // and report otherwise, padded 11 dp from the text.
        ListPopup window = new ListPopup<String>(context, R.layout.note_report_item, new ListPopup.OnItemConvertListener<String>() {
            @Override
            public void onItemConvert(BaseViewHolder helper, final String item) {
                TextView tv = helper.getView(R.id.tv_report);
                tv.setText(item);
                tv.setCompoundDrawablesWithIntrinsicBounds(isPersonalNote ? AppCompatResources.getDrawable(context, R.mipmap.icon_note_delete) : AppCompatResources.getDrawable(context, R.mipmap.icon_note_report), null, null, null);
                tv.setCompoundDrawablePadding(UIUtil.dip2px(context, 11));
            }
        });

        window.setOnItemClickListener(listener);
        window.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT);
        // Always a one-element list, so the popup has a single choice.
        window.setData(Arrays.asList(text));
        return window;
    }

    /**
     * Note-level entry point: there is no bean, the target is noteId with TYPE_NOTE, and
     * isPersonalNote from the header picks delete or report.
     */
    public void showRightDialog(View v) {
        //显示举报的popupwindow
        showRightDialog(v, null, noteId, TYPE_NOTE, isPersonalNote);
    }

    /**
     * The row item's id and type travel through the popup into either the delete confirmation or
     * the report sheet.
     */
    public void showRightDialog(final View v, final MultiItemEntity bean, final String id, final int type, final boolean isPersonalNote) {
        ListPopup popWindow = getPopWindow(getContext(), isPersonalNote, isPersonalNote ? "删除" : "举报", new ListPopup.OnItemClickListener<String>() {
            @Override
            public void onItemClick(ListPopup popup, int position, String data) {
                // Own items get a delete confirmation; anything else opens the report reasons.
                if (isPersonalNote) {
                    showNoticeDialog(bean, type, id);
                } else {
                    showReport(type, id);
                }
            }
        });
        popWindow.showPopupWindow(v);
    }

    /**
     * Bottom sheet listing reportList. The close icon only dismisses it; tapping a reason reports
     * the target with that reason id, using the presenter call chosen by type.
     */
    private void showReport(final int type, final String replyId) {
        new ListDialog.Builder(getActivity().getSupportFragmentManager())
                .setListLayoutRes(R.layout.report_layout, 1)
                .setDialogAnimationRes(R.style.layoutReportStyle)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new BaseAdapter<ReportListBean.ReportList>(R.layout.report_item, reportList) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, ReportListBean.ReportList item) {
                        holder.setText(R.id.tv_report_item, item.getReportName());
                        TextView view = holder.getView(R.id.tv_report_item);
                        view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.tv_dialog_title, "举报投诉");
                        holder.addOnClickListener(R.id.tv_report_item);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }

                }).setOnAdapterItemClickListener((viewHolder, view, data, dialog) -> {
            ReportListBean.ReportList date = (ReportListBean.ReportList) data;
            // Keeps the chosen reason id in the field and sends it as a string.
            selected = date.getReportId();
            if (TYPE_NOTE == type) {
                getPresenter().reportNoteEbook(selected + "", replyId);
            } else if (TYPE_COMMENT == type) {
                getPresenter().reportNoteEbookComment(selected + "", replyId);
            } else if (TYPE_REPLY == type) {
                getPresenter().reportNoteEbookReply(selected + "", replyId);
            }
            dialog.dismiss();
        })
                .create().show();
    }

    //顶部布局
    private void initTopView(View headView, NoteEbookDetailbean noteEbookDetailbean) {
        //id声明
        ImageView mIvUserHeader = headView.findViewById(R.id.iv_note_ebook_user_header);
        // These views are only filled once, here; only the comment title and its count are kept as
        // fields.
        TextView mTvUserNickName = headView.findViewById(R.id.tv_note_ebook_user_nickname);
        LinearLayout mLlUserClass = headView.findViewById(R.id.ll_note_ebook_user_class);
        TextView mNoteEbookUserAddress = headView.findViewById(R.id.note_ebook_user_address);
        TextView mTvNoteEbookContent = headView.findViewById(R.id.tv_note_ebook_content);

        TextView mNoteEbookDes = headView.findViewById(R.id.note_ebook_des);
        ImageView mIvNoteEbookImg = headView.findViewById(R.id.iv_note_ebook_img);
        TextView mTvNoteEbookName = headView.findViewById(R.id.tv_note_ebook_name);
        TextView mTvNoteEbookAuthor = headView.findViewById(R.id.tv_note_ebook_author);
        TextView mNoteEbookTime = headView.findViewById(R.id.note_ebook_time);

        TextView mTvNoteEbookVisibleForYourself = headView.findViewById(R.id.tv_note_ebook_visible_for_yourself);
        // Kept as fields because initCommentCount and comment deletion update them after the
        // header is built.
        mLlCommentTitle = headView.findViewById(R.id.ll_comment_title);

        mTvCountComment = headView.findViewById(R.id.tv_count_comment);

        // Saved for shareFriends.
        bookImage = noteEbookDetailbean.getBookImage();
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadErrorResId = R.mipmap.community_edit_info_head_img;
        // The same image is shown while the avatar loads and when it fails.
        options.loadingResId = R.mipmap.community_edit_info_head_img;

        //是自己的笔记
        if (CommunicationSp.getUserId().equals(noteEbookDetailbean.getUserId() + "")) {
            // Ownership is decided by comparing user ids as strings.
            isPersonalNote = true;
        } else {
            isPersonalNote = false;
        }

        // For the user's own note with a cached avatar and name, the local profile replaces the
        // server copy; otherwise the detail's values are used.
        if (isPersonalNote
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
                && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            nickName = CommunicationSp.getUserInfoName();
            ILFactory.getLoader().loadCircle(mIvUserHeader, CommunicationSp.getUserInfoImg(), options);
        } else {
            nickName = noteEbookDetailbean.getNickName();
            ILFactory.getLoader().loadCircle(mIvUserHeader, noteEbookDetailbean.getHeadImageUrl(), options);
        }

        // One listener serves both the avatar and the nickname, and opens the note author's
        // personal page.
        View.OnClickListener goSpace = v -> {
            VdsAgent.lambdaOnClick(v);
            Router.goPersonalPage(noteEbookDetailbean.getUserId() + "");
        };

        mIvUserHeader.setOnClickListener(goSpace);
        mTvUserNickName.setOnClickListener(goSpace);

        // Opening the book from the intro needs the network and passes an empty location, unlike
        // the quote area further down.
        headView.findViewById(R.id.ll_ebook_intro).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (!NetworkUtils.isConnected()) {
                showToast(R.string.network_toast_error_message);
                return;
            }
            Router.goToEBookReader(noteEbookDetailbean.getBookId() + "", noteEbookDetailbean.getCatalogId() + "", "");
        });

        // The cover is drawn with 4 dp rounded corners.
        ILFactory.getLoader().loadCorner(mIvNoteEbookImg, noteEbookDetailbean.getBookImage(), UIUtil.dip2px(getContext(), 4));

        mTvUserNickName.setText(nickName);

        //动态添加考试类型
        if (ObjectUtils.isNotEmpty(noteEbookDetailbean.getExamList())) {

            //这一步得在动态 add view 之前执行，不然会把新插入的examName清除
            mLlUserClass.removeAllViews();

            // Each exam name becomes a small label with a 6 dp left margin and 8 dp by 3 dp
            // padding.
            for (NoteEbookDetailbean.ExamListBean classBean : noteEbookDetailbean.getExamList()) {
                TextView className = new TextView(getContext());

                className.setTextColor(Color.parseColor("#717378"));
                className.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.mine_note_ebook_detail_class_bg));
                className.setTextSize(9);
                className.setGravity(Gravity.CENTER_VERTICAL);
                //margin-left：6dp;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.leftMargin = UIUtil.dip2px(getContext(), 6);
                className.setLayoutParams(layoutParams);

                int middle = UIUtil.dip2px(getContext(), 8);
                int small = UIUtil.dip2px(getContext(), 3);
                className.setPadding(middle, small, middle, small);

                className.setText(classBean.getExamName());

                mLlUserClass.addView(className);
            }
        } else {
            //没有考试类型则清空
            mLlUserClass.removeAllViews();
        }

        // Hands the note's praise state to the host, if a callback was set.
        if (ObjectUtils.isNotEmpty(callBack)) {
            callBack.onShowBottom(noteEbookDetailbean.getPraiseCount(), noteEbookDetailbean.getIsPraise() == 1);
        }
        //地区和身份
        StringBuilder sb = new StringBuilder();

        // With an identity the text becomes address·identity, for example "A·B"; without one the
        // address shows alone.
        String address = noteEbookDetailbean.getAddress();
        if (ObjectUtils.isNotEmpty(noteEbookDetailbean.getIdentity())) {
            sb.append(address).append("·").append(noteEbookDetailbean.getIdentity());
            address = sb.toString();
        }
        mNoteEbookUserAddress.setText(address);

        //笔记内容
        userNoteContent = noteEbookDetailbean.getUserNoteContent();
        mTvNoteEbookContent.setText(userNoteContent);
        //书籍引文
        mNoteEbookDes.setText(noteEbookDetailbean.getSelectedContent());

        mTvNoteEbookName.setText(noteEbookDetailbean.getBookName());

        mTvNoteEbookAuthor.setText(noteEbookDetailbean.getTeacherName());

        // The publish time is formatted by NumberUtils.commentTimeFormat.
        mNoteEbookTime.setText(NumberUtils.commentTimeFormat(noteEbookDetailbean.getPublishTime()));

        //0全部可见 1仅自己可见
        if (noteEbookDetailbean.getNotePrivate() == 1) {
            // The "visible to yourself" label only ever becomes visible here; nothing hides it
            // again.
            mTvNoteEbookVisibleForYourself.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvNoteEbookVisibleForYourself, View.VISIBLE);
        }

        //前往阅读器的引用文章布局
        headView.findViewById(R.id.ll_quote).setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);

            // The quote opens the reader at the stored location params, so the reader can jump to
            // the quoted passage.
            Router.goToEBookReader(noteEbookDetailbean.getBookId() + "", noteEbookDetailbean.getCatalogId() + "", noteEbookDetailbean.getAndroidLocationParams());
        });

        // Report reasons are fetched after the header is built, so reportList stays null until
        // initReportList runs.
        getPresenter().getNoteEbookComplaintType();
    }

    @Override
    protected NoteEbookCommentPresenter createPresenter() {

        // The presenter is tied to the note id read in onCreate.
        return new NoteEbookCommentPresenter(noteId);
    }

    //点击发表评论
    public void showReplyNoteDialog() {
        // A new top-level comment has no comment id, so the hint is used as is instead of
        // "回复[...]".
        showCommentDialog(TYPE_NOTE, null, null, null, "发表评论");
    }

    /**
     * One bottom dialog serves new comments and replies: TYPE_NOTE calls addNoteEbookComment, and
     * any other type calls replyNoteCommentOrReply with the given comment and reply ids.
     */
    private void showCommentDialog(final int type, final CommentListBean commentBean, final String commentId, final String replyId, String hint) {
        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.note_ebook_comment_reply_layout)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.cb_note_ebook_comment_reply_submit)
                .setOnBindViewListener(holder -> {
                    EditText mEtNoteEbookCommentReply = holder.getView(R.id.et_note_ebook_comment_reply);
                    CommonButton commonButton = holder.getView(R.id.cb_note_ebook_comment_reply_submit);
                    // Submit stays disabled until there is text.
                    commonButton.setEnabled(false);
                    //限制最大输入
                    mEtNoteEbookCommentReply.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Example: pasting 120 characters cuts the text to 100 and puts the
                            // cursor at the end; that setText fires this method again with length
                            // 100, which enables the button.
                            if (!TextUtils.isEmpty(s)) {
                                //超出上限时截断
                                if (s.length() <= REPLY_LIMIT) {
                                    commonButton.setEnabled(true);
                                } else {
                                    mEtNoteEbookCommentReply.setText(s.subSequence(0, REPLY_LIMIT));
                                    mEtNoteEbookCommentReply.setSelection(REPLY_LIMIT);
                                }
                            } else {
                                commonButton.setEnabled(false);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    //回复评论
                    if (!TextUtils.isEmpty(commentId)) {
                        // A non-empty commentId marks a reply, so the hint names the user being
                        // answered.
                        mEtNoteEbookCommentReply.setHint("回复[" + hint + "]");
                    } else {
                        mEtNoteEbookCommentReply.setHint(hint);
                    }
                    //光标移到末尾
                    mEtNoteEbookCommentReply.setSelection(mEtNoteEbookCommentReply.getText().toString().length());
                    //获取焦点
                    mEtNoteEbookCommentReply.setFocusable(true);
                    mEtNoteEbookCommentReply.setFocusableInTouchMode(true);
                    mEtNoteEbookCommentReply.requestFocus();
                    //弹出软键盘
                    mEtNoteEbookCommentReply.postDelayed(() -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mEtNoteEbookCommentReply, 0);
                        }
                    }, 100);
                }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                // Submits the trimmed text and dismisses the dialog after the presenter call.
                String content = ((EditText) viewHolder.getView(R.id.et_note_ebook_comment_reply)).getText().toString().trim();
                if (type == TYPE_NOTE) {
                    //评论
                    getPresenter().addNoteEbookComment(noteId, content);
                } else {
                    //回复
                    getPresenter().replyNoteCommentOrReply(commentBean, commentId,content,replyId);
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    public void shareFriends() {
        // Shares the note text, the fixed subtitle and the cover image with this note's share URL.
        Router.startShareForResult("100", userNoteContent, "学途22年,品质如约", bookImage, ShareUrlUtils.getShareEbookNoteUrl(noteId));
    }

    @Override
    public void failView(int errorCode, String errorMsg) {
        // Stores the error code first, because showEmpty decides which empty page to show from
        // this field.
        this.errorCode = errorCode;
        showEmpty(errorMsg);
    }

    @Override
    public void showEmpty(String errorMsg) {

        // Code 81018 uses the base class empty page and code 0 the custom one; any other code
        // changes no view. In every case load-more is turned off.
        if (errorCode == 81018) {
            //删除后点击空页面
            super.showEmpty(errorMsg);
        } else if (errorCode == 0) {
            if (emptyView == null) {
                emptyView = new CustomEmptyView(getContext());
            }

            emptyView.setPadding(ConvertUtils.dp2px(16), 0, ConvertUtils.dp2px(16), 0);
            //空页上的文字和icon
            ((ImageView)emptyView.findViewById(R.id.app_view_iv)).setImageResource(R.mipmap.community_circle_lockman);
            ((TextView)emptyView.findViewById(R.id.app_message_tv)).setText(errorMsg);
            mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
        // Clears the load-more listener so the list stops requesting pages after an error or an
        // empty result.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(null, recycler);
    }

    @Override
    protected int getItemLayoutResId() {
        return 0;
    }

    @Override
    protected boolean needRefresh() {
        // No pull-to-refresh on this page.
        return false;
    }


    /**
     * Confirmation before deletion. The button with the cancel id carries the "确定删除" label and is
     * the one that deletes; the confirm-id button only closes the dialog.
     */
    private void showNoticeDialog(MultiItemEntity bean, int reportType, String id) {

        new Dialog.Builder(getActivity().getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    holder.addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                    holder.setText(R.id.tv_dialog_content, "删除后将无法恢复").setText(R.id.btn_dialog_confirm, "再想想").setText(R.id.btn_dialog_cancel, "确定删除");

                    if (reportType == TYPE_NOTE) {
                        holder.setText(R.id.tv_dialog_title, "确定要删除该笔记吗？");
                    } else if (TYPE_COMMENT == reportType) {
                        holder.setText(R.id.tv_dialog_title, "确定要删除该评论吗？");
                    } else if (TYPE_REPLY == reportType) {
                        holder.setText(R.id.tv_dialog_title, "确定要删除该回复吗？");
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        int clickedId = view.getId();
                        // Only the button with the cancel id deletes; the close icon and the other
                        // button fall through to dismiss.
                        if (clickedId == R.id.btn_dialog_cancel) {
                            if (reportType == TYPE_NOTE) {
                                //删除笔记
                                getPresenter().deleteNoteEbookDetail();
                            } else if (TYPE_COMMENT == reportType) {
                                //删除评论
                                CommentListBean commentBean = (CommentListBean) bean;
                                List<NoteEbookReplyBean> replyList = commentBean.getReplyList();
                                List mData = mAdapter.getData();
                                // Taken before anything is removed, so it is still the comment's
                                // original data index.
                                int commentPosition = mData.indexOf(commentBean);
                                //先删除主评论，再删除展开更多和回复
                                mData.remove(commentBean);
                                // Counts the adapter rows removed. Example: a comment with a
                                // load-more row and 3 replies gives 2 + 3 = 5 rows, starting at
                                // adapter position commentPosition + 1.
                                int begin = 2;
                                if (ObjectUtils.isNotEmpty(commentBean.getLoadMoreBean())) {
                                    mData.remove(commentBean.getLoadMoreBean());
                                } else {
                                    begin = 1;
                                }
                                //移除该评论下的回复
                                if (ObjectUtils.isNotEmpty(replyList)) {
                                    mData.removeAll(replyList);
                                    begin += replyList.size();
                                }
                                // Lowers the local total and blanks the title when no comments
                                // remain.
                                --commentCount;
                                if (commentCount == 0) {
                                    mTvCountComment.setText("");
                                } else {
                                    mTvCountComment.setText("全部" + commentCount + "条评论");
                                }
                                //跳过头部那一项，所以位置加1
                                mAdapter.notifyItemRangeRemoved(commentPosition + 1, begin);

                                // The list and count change at once; the server delete is
                                // requested afterwards.
                                getPresenter().deleteNoteEbookComment(id);
                            } else if (TYPE_REPLY == reportType) {
                                //删除回复
                                NoteEbookReplyBean replyBean = (NoteEbookReplyBean) bean;
                                //默认显示的回复，显示数量减1
                                if (replyBean.isDefaultShow()){
                                    // Only replies from the default view or posted here count
                                    // toward showCount, so replies loaded by expanding leave it
                                    // unchanged.
                                    replyBean.getCommentBean().setShowCount(replyBean.getCommentBean().getShowCount()-1);
                                }
                                //存在展开更多时更新其数量
                                if (ObjectUtils.isNotEmpty(replyBean.getCommentBean().getLoadMoreBean())) {
                                    int count = replyBean.getCommentBean().getLoadMoreBean().getCount();
                                    //更新
                                    replyBean.getCommentBean().getLoadMoreBean().setCount(count - 1);

                                    int positionReplyMore = mAdapter.getData().indexOf(replyBean.getCommentBean().getLoadMoreBean());
                                    //数量为0或与显示数量相同时移除展开更多
                                    if (replyBean.getCommentBean().getLoadMoreBean().getCount() == 0 || replyBean.getCommentBean().getLoadMoreBean().getCount() == replyBean.getCommentBean().getShowCount()) {
                                        replyBean.getCommentBean().setLoadMoreBean(null);
                                        mAdapter.getData().remove(positionReplyMore);
                                        mAdapter.notifyItemRangeRemoved(positionReplyMore + 1, 1);
                                    } else {
                                        //更新展开更多条目
                                        mAdapter.notifyItemRangeChanged(positionReplyMore + 1, 1);
                                    }
                                }

                                // Finds the reply's position and removes its row before the data
                                // itself is removed.
                                int positionReply = mAdapter.getData().indexOf(bean);
                                mAdapter.notifyItemRangeRemoved(positionReply + 1, 1);

                                // Removes the reply from the parent comment's model as well as
                                // from the adapter data.
                                replyBean.getCommentBean().getReplyList().remove(bean);
                                mAdapter.getData().remove(bean);
                                getPresenter().deleteNoteEbookReply(id);
                            }
                        }
                        // Every click dismisses the dialog, whether or not it deleted anything.
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
