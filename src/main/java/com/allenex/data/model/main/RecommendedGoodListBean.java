/*
 * Wraps one list of GoodsRecomondBean items from the mall package; the list is null until
 * setGoodsList is called, and the getter returns it directly.
 */
package com.allenex.data.model.main;

import com.allenex.data.model.mall.GoodsRecomondBean;

import java.io.Serializable;
import java.util.List;

public class RecommendedGoodListBean implements Serializable {
    private List<GoodsRecomondBean> goodsList;

    public List<GoodsRecomondBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsRecomondBean> goodsList) { this.goodsList = goodsList; }
}
