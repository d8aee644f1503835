/*
 * Screen callbacks that QueryDetailPresenter drives: showing the loaded detail, reporting results
 * of like, evaluate and delete, and opening dialogs and navigation. The presenter also reads
 * getSourceType to pick the like endpoint and getContext for strings and finishing.
 */
package com.allenex.kaoqian.module.query;

import android.app.Activity;

import com.allenex.kaoqian.module.query.bean.QueryDetailBean;
import com.allenex.kaoqian.module.query.bean.QueryDetailCallBackBean;
import com.allenex.kaoqian.module.query.bean.QueryEvaluate;
import com.allenex.lib.base.mvp.IView;

public interface QueryDetailView extends IView {
    void initDatas();
    void showWebView(String url);
    void showBottom(QueryDetailBean detailBean);
    void showCollect(boolean isColect);
    /**
     * The presenter passes "1" when the server returns code 0 and "2" when the request fails.
     */
    void likeResult(QueryDetailCallBackBean callBackBean, String net);
    void submitEvaluateSuccess(QueryDetailCallBackBean callBackBean);
    void deleteEbookResult();
    void deleteResult(QueryDetailCallBackBean callBackBean, String net, boolean isTrunkQa);
    void  gotoAskContinue();
    void gotoAskModify();
    void showDeleteDialog(String qaId);
    void showEvaluateDialog(QueryEvaluate queryEvaluate);
    void showTitleDialog();
    String getSourceType();
    Activity getContext();

}
