/*
 * Declares the callbacks DynamicDetailsCommentPresenter drives on the detail screen, on top of the
 * paged-list view. getPublicTime and returnLastPublishTime form a round trip: the presenter stores
 * the last comment's publish time after each page and reads it back for the next request.
 */
package com.allenex.kaoqian.module.community.dynamic.view;

import com.allenex.kaoqian.module.community.bean.DynamicDetailCommentListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailOpenOrCloseBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyAddBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailReplyBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.lib.base.view.list.page.PageListView;

import java.util.List;

public interface DynamicDetailsCommentView <D> extends PageListView<D> {

    String getPublicTime();

    void initDynamicDetailTop(DynamicDetailsBean dynamicDetailsBean);

    void  initCommentCount(int commentCount);

    void returnCommentData(DynamicDetailCommentListBean.CommentListBean commentListBean);

    void returnReplyData(DynamicDetailCommentListBean.CommentListBean commentListBean,DynamicDetailReplyAddBean dynamicDetailReplyAddBean);

    void returnLastPublishTime(String publicTime);

    void initReplyComment( DynamicDetailOpenOrCloseBean dynamicDetailOpenOrCloseBean,DynamicDetailReplyBean dynamicDetailReplyBean);

    void initReportList(List<ReportTypeBean.ReportListBean> reportList);

    void reportSuccess();

    void delSuccess(int index);

    /**
     * errorCode is 0 when a locked dynamic is opened by someone other than its author; otherwise
     * it is the server's error code.
     */
    void alreadyRemovedView(int errorCode,String errorString);
}
