/*
 * Pairs an activity name with a list of goods, reusing GoodsListItemBean's nested GoodsListBean
 * type rather than a type of its own; the list is null until set.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class CouDanBean implements Serializable {
    private String activityName;
    private List<GoodsListItemBean.GoodsListBean> goodsList;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }

    public List<GoodsListItemBean.GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListItemBean.GoodsListBean> goodsList) { this.goodsList = goodsList; }
}
