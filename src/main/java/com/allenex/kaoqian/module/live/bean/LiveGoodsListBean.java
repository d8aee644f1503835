/*
 * Holds a default goods entry and a list of goods, and looks up one entry by its int Id.
 * getDefault writes the list's first element into Default while reading it. Once a non-empty list
 * is present, any value given to setDefault is replaced on the next read. getGoodById and
 * findGoodById run the same linear scan.
 */
package com.allenex.kaoqian.module.live.bean;

import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

public class LiveGoodsListBean {
    private GoodsBean Default;
    private List<GoodsBean> GoodsList;

    /**
     * Scans GoodsList in order and returns the first entry whose Id equals id, or null if none
     * matches. GoodsList must be set first, because a for-each over null throws
     * NullPointerException. Example: with Ids 3, 7, 7, asking for 7 returns the second entry.
     */
    public GoodsBean getGoodById(int id){
        for (GoodsBean goodsBean : GoodsList) {
            if (id == goodsBean.Id){
                return goodsBean;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints the goods list under the label AdGoods, and each GoodsBean prints only its Id.
        return "LiveGoodsListBean{" +
                "Default=" + Default +
                ", AdGoods=" + GoodsList +
                '}';
    }

    // The first entry of a non-empty goods list replaces the stored default
    public GoodsBean getDefault() {
        // When the list is null or empty, the Default last stored by setDefault is returned
        // unchanged.
        if (ObjectUtils.isNotEmpty(GoodsList)){
            Default = GoodsList.get(0);
        }
        return Default;
    }

    public void setDefault(GoodsBean aDefault) {
        Default = aDefault;
    }

    public List<GoodsBean> getGoodsList() {
        return GoodsList;
    }

    public void setGoodsList(List<GoodsBean> goodsList) {
        GoodsList = goodsList;
    }

    /**
     * Same scan as getGoodById: the first match wins, null means no match, and a null GoodsList
     * throws NullPointerException.
     */
    public GoodsBean findGoodById(int id) {
        for (GoodsBean goodsBean : GoodsList) {
            if (id == goodsBean.Id) {
                return goodsBean;
            }
        }
        return null;
    }

    public static class GoodsBean {
        /**
         * Compared with == against the lookup argument, since both are int.
         */
        private int Id;
        private String GoodsImageUrl;
        private String GoodsName;
        private String GoodsLinkUrl;
        /**
         * Held as a String; this class does no sorting.
         */
        private String GoodsSort;

        @Override
        public String toString() {
            return "GoodsBean{" +
                    "Id=" + Id +
                    '}';
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getGoodsImageUrl() {
            return GoodsImageUrl;
        }

        public void setGoodsImageUrl(String GoodsImageUrl) {
            this.GoodsImageUrl = GoodsImageUrl;
        }

        public String getGoodsLinkUrl() {
            return GoodsLinkUrl;
        }

        public void setGoodsLinkUrl(String GoodsLinkUrl) {
            this.GoodsLinkUrl = GoodsLinkUrl;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public String getGoodsSort() {
            return GoodsSort;
        }

        public void setGoodsSort(String GoodsSort) {
            this.GoodsSort = GoodsSort;
        }
    }
}
