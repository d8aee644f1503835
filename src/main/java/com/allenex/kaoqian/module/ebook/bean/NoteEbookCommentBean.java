/*
 * Flattens one page of note comments into the item list of a multi-type adapter: each comment,
 * then its replies, then an expand item when the comment's reply count exceeds the replies loaded.
 * Each reply and expand item gets a reference back to its comment. Items written by the signed-in
 * user take the name and avatar stored in CommunicationSp. isLastPage decides paging from the size
 * of commentList.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记列表数据下载
 */

public class NoteEbookCommentBean extends BasePageResponseBean<MultiItemEntity> {

    private List<CommentListBean> commentList;

    /**
     * Paging ends when there are no comments, or when fewer than a page arrived (7 with page size
     * 10). It also ends when the size equals getCount(). A full page of 10 with a count of 25 is
     * not last.
     */
    @Override
    public boolean isLastPage() {

        if (ObjectUtils.isEmpty(commentList)) {
            return true;
        }
        if (commentList.size() < getPageSize()) {
            return true;
        }

        return commentList.size() == getCount();
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        // A null argument is stored as an empty list, so getList and isLastPage get a list to read
        // after this setter runs.
        this.commentList = commentList == null ? new ArrayList<CommentListBean>() : commentList;
    }

    @Override
    public List<MultiItemEntity> getList() {

        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        for (int i = 0; i < commentList.size(); i++) {
            CommentListBean commentListBean = commentList.get(i);

            // The numeric id has "" appended so it can be compared with the stored id as a string.
            // The profile override applies only when both the stored image and the stored name are
            // non-empty.
            if (CommunicationSp.getUserId().equals(commentListBean.getUserId() + "")
                    && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
                    && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                commentListBean.setNickName(CommunicationSp.getUserInfoName());
                commentListBean.setHeadImageUrl(CommunicationSp.getUserInfoImg());
            }

            multiItemEntityList.add(commentListBean);

            List<NoteEbookReplyBean> replyBeanList = commentListBean.getReplyList();
            if (replyBeanList == null) {
                replyBeanList = new ArrayList<>();
            }

            if (ObjectUtils.isNotEmpty(replyBeanList)) {
                for (NoteEbookReplyBean noteEbookReplyBean : replyBeanList) {
                    if (CommunicationSp.getUserId().equals(noteEbookReplyBean.getReplyUserId() + "")
                            && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())
                            && ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
                        noteEbookReplyBean.setReplyNickName(CommunicationSp.getUserInfoName());
                        noteEbookReplyBean.setReplyHeadImageUrl(CommunicationSp.getUserInfoImg());

                    }
                    noteEbookReplyBean.setDefaultShow(true);
                    noteEbookReplyBean.setCommentBean(commentListBean);
                    multiItemEntityList.add(noteEbookReplyBean);
                }
            }

            // showCount records how many replies arrived. With a count of 5 and 2 replies, an
            // expand item is added carrying the last reply's id, or null when no replies came.
            commentListBean.setShowCount(replyBeanList.size());
            int replyCount = commentListBean.getCount();
            if (replyCount > replyBeanList.size()) {
                NoteEbookOpenOrCloseBean openOrCloseBean = new NoteEbookOpenOrCloseBean(replyCount,
                        commentListBean.getCommentId(), ObjectUtils.isEmpty(replyBeanList) ? null :
                        replyBeanList.get(replyBeanList.size() - 1).getReplyId() + "");
                openOrCloseBean.setCommentListBean(commentListBean);
                commentListBean.setLoadMoreBean(openOrCloseBean);
                multiItemEntityList.add(openOrCloseBean);
            }
        }
        return multiItemEntityList;
    }
}
