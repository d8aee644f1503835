/*
 * Callbacks the presenter uses to hand results to the screen, plus an Activity for resource
 * strings; showToast comes from IView.
 */
package com.allenex.kaoqian.module.query;

import android.app.Activity;

import com.allenex.kaoqian.module.query.bean.QueryAskBookBean;
import com.allenex.kaoqian.module.query.bean.QueryAskKnowledgeItemBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface QueryAskView extends IView {

    void showBookResult(List<QueryAskBookBean> queryAskBooks);

    void showKnowledgeResult(List<QueryAskKnowledgeItemBean> queryAskKnowledgeBeans);

    /**
     * Used by the presenter to resolve string resources for toasts.
     */
    Activity context();
}
