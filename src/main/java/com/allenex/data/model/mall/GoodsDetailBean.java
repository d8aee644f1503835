package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class GoodsDetailBean implements Serializable {
    private List<String> activityList;
    private String goodsInfo;

    public List<String> getActivityList() { return activityList; }
    public void setActivityList(List<String> activityList) { this.activityList = activityList; }

    public String getGoodsInfo() { return goodsInfo; }
    public void setGoodsInfo(String goodsInfo) { this.goodsInfo = goodsInfo; }
}
