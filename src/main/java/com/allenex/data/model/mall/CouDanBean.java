package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class CouDanBean implements Serializable {
    private String activityName;
    private List<String> goodsList;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }

    public List<String> getGoodsList() { return goodsList; }
    public void setGoodsList(List<String> goodsList) { this.goodsList = goodsList; }
}
