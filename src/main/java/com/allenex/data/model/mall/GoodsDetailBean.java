/*
 * Top level of the goods detail data. It pairs an activity list with a GoodsInfoBean, and the
 * goods' base record, pictures, payments, attributes and texts are reached through that
 * GoodsInfoBean.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class GoodsDetailBean implements Serializable {
    private List<ActivityBean> activityList;
    private GoodsInfoBean goodsInfo;

    public List<ActivityBean> getActivityList() { return activityList; }
    public void setActivityList(List<ActivityBean> activityList) { this.activityList = activityList; }

    public GoodsInfoBean getGoodsInfo() { return goodsInfo; }
    public void setGoodsInfo(GoodsInfoBean goodsInfo) { this.goodsInfo = goodsInfo; }
}
