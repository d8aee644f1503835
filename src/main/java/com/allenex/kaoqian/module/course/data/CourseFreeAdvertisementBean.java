/*
 * Holds a recommendation advertisement: one nested object with a title and a list of goods
 * entries, each carrying two URL strings. All fields start as null, and getters return the stored
 * references as they are, so callers check recommendGoods and goodsInfos before use.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

/**
 * 优惠视频广告
 */
public class CourseFreeAdvertisementBean {
    /**
     * recommendGoods : {"adTitle":"热门推荐，限时优惠","goodsInfos":[{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"}]}
     */

    private RecommendGoodsBean recommendGoods;

    public RecommendGoodsBean getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(RecommendGoodsBean recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    /**
     * Groups the title with the goods entries shown under it; both are null until set.
     */
    public static class RecommendGoodsBean {
        /**
         * adTitle : 热门推荐，限时优惠
         * goodsInfos : [{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"},{"bugUrl":"","goodsUrl":"/imgaes/jiukong2.png"}]
         */

        private String adTitle;
        /**
         * May be null or empty; getGoodsInfos returns this same list, so changes made through it
         * alter the bean.
         */
        private List<GoodsInfosBean> goodsInfos;

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public List<GoodsInfosBean> getGoodsInfos() {
            return goodsInfos;
        }

        public void setGoodsInfos(List<GoodsInfosBean> goodsInfos) {
            this.goodsInfos = goodsInfos;
        }

        /**
         * One goods entry with two URL strings, each null until set; in the sample above bugUrl is
         * empty, so callers must handle an empty value as well as null.
         */
        public static class GoodsInfosBean {
            /**
             * bugUrl :
             * goodsUrl : /imgaes/jiukong2.png
             */

            private String bugUrl;
            private String goodsUrl;

            public String getBugUrl() {
                return bugUrl;
            }

            public void setBugUrl(String bugUrl) {
                this.bugUrl = bugUrl;
            }

            public String getGoodsUrl() {
                return goodsUrl;
            }

            public void setGoodsUrl(String goodsUrl) {
                this.goodsUrl = goodsUrl;
            }
        }
    }
}
