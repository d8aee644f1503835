/*
 * Callbacks for an e-book note detail screen, layered on a paged list view. They cover the note
 * header, the comment count, new comment and reply results, replies with an open or closed state,
 * report types and outcomes, deletions, and failures that carry an error code.
 */
package com.allenex.kaoqian.module.ebook.detail.view;

import com.allenex.kaoqian.lib.communication.bean.ReportListBean;
import com.allenex.kaoqian.module.ebook.bean.CommentListBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookDetailbean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookOpenOrCloseBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookReplyListBean;
import com.allenex.lib.base.view.list.page.PageListView;

import java.util.List;

/**
 * 电子书笔记-通用view
 */
public interface NoteEbookCommentView<D> extends PageListView<D> {
    void returnLastCommentId(int lastCommentId);

    void returnCommentData(CommentListBean data);

    void returnReplyData(CommentListBean data, NoteEbookReplyBean replyBean);

    void initNoteEbookTop(NoteEbookDetailbean data);

    void initCommentCount(int commentCount);

    void initReplyComment(NoteEbookOpenOrCloseBean isOpen, NoteEbookReplyListBean ebookCommentListBeans);

    void failView(int errorCode, String errorMessage);

    void reportSuccess();

    void initReportList(List<ReportListBean.ReportList> reportList);

    void delSuccess();

    void delCommentOrReplySuccess();

    /**
     * This is the one method here that returns a value, so the caller can read the current comment
     * id back from the view.
     */
    String getCommentId();
}
