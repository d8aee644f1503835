/*
 * Wraps the recommended circles as a list of CircleListBean. By extending BasePageResponseBean
 * with that element type, it exposes the same list through getList to paged-list code.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Recommended circles.
 */
public class RecommendCircleListBean extends BasePageResponseBean<CircleListBean> implements Serializable {
    private List<CircleListBean> circleList;

    public List<CircleListBean> getCircleList() {
        return circleList;
    }

    public void setCircleList(List<CircleListBean> circleList) {
        this.circleList = circleList;
    }

    /**
     * Returns circleList itself, which is null when it was never set.
     */
    @Override
    public List<CircleListBean> getList() {
        return circleList;
    }
}
