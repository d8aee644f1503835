/*
 * Callbacks QueryRecommendPresenter makes into its view: delivering the recommendation list, the
 * results of the permission and remaining-ask checks, the offline case, and the choice between
 * showing a solution and opening the ask screen.
 */
package com.allenex.kaoqian.module.query.fragment;

import com.allenex.kaoqian.lib.communication.query.QueryItemBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface QueryRecommendView extends IView {
    void showRecommendDatas(List<QueryItemBean> response);

    /**
     *
     * @param permission 是否可以提问
     */
    void showQueryPermission(boolean permission);

    /**
     * 检查可提问剩余次数
     * @param ableAsk 是否可提问
     */
    void checkCanAsk(boolean ableAsk);

    /**
     * 跳转到提问页,接口调用失败,默认可以提问
     */
    void gotoAsk();

    /**
     * 无网提示
     */
    void noNetPermission();

    /**
     * 查看解析或提问
     * @param solution 查看解析的解析内容，若空则跳转到提问页
     */
    void toSubmitOrSolving(String solution);
}
