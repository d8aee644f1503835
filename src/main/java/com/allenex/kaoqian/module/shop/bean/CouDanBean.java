/*
 * Groups an activity name with one page of goods, the page held as a BasePageResponseBean typed to
 * GoodsItemBean; both are plain fields that stay null until set.
 */
package com.allenex.kaoqian.module.shop.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

public class CouDanBean implements Serializable {
    private String activityName;
    private BasePageResponseBean<GoodsItemBean> goodsPage;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public BasePageResponseBean<GoodsItemBean> getGoodsPage() { return goodsPage; }
    public void setGoodsPage(BasePageResponseBean<GoodsItemBean> goodsPage) { this.goodsPage = goodsPage; }
}
