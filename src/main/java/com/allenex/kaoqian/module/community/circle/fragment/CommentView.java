/*
 * Callbacks CommentPresenter uses to deliver a comment page, a reply page with its row position,
 * the report types, the end of paging, and like results with the indexes it was given.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import com.allenex.kaoqian.module.community.bean.CommentListBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

/**
 * 评论列表
 */
public interface CommentView extends IView {
    void bindView(CommentListBean bean);

    void getReplyList(boolean b, int i, List<CommentListBean.ListBean.CommentInfoBean.ReplyListBean> replyList);

    void getReportType(ReportTypeBean bean);

    void loadMoreOver();

    void doLikeSuccess(int index,int replyIndex, int type);
}
