/*
 * View contract for a goods detail screen: one parameterless refresh callback and delivery of a
 * recommendation list.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import com.allenex.data.model.mall.GoodsRecomondBean;
import com.allenex.data.mvp.MvpView;

import java.util.List;

public interface GoodsDetailView extends MvpView{
    void setView();
    void setGoodsRecomond(List<GoodsRecomondBean> data);
}
