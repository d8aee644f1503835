package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended circles.
 */
public class RecommendCircleListBean implements Serializable {
    private List<CircleListBean> circleList;

    public List<CircleListBean> getCircleList() {
        return circleList;
    }

    public void setCircleList(List<CircleListBean> circleList) {
        this.circleList = circleList;
    }
}
