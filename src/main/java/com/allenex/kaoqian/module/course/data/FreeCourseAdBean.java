/*
 * Has the same shape as CourseFreeAdvertisementBean: a recommendation with a title and goods
 * entries holding two URL strings. Its classes are separate, though, so an object of one type
 * cannot be passed where the other is expected. Fields start as null and getters return the stored
 * references.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class FreeCourseAdBean {

    /**
     * recommendGoods : {"adTitle":"热门推荐，限时优惠","goodsInfos":[{"bugUrl":"网校产品购买链接1","goodsUrl":"网校产品图片url1"},{"bugUrl":"网校产品购买链接2","goodsUrl":"网校产品图片url2"}]}
     */

    private RecommendGoodsBean recommendGoods;

    public RecommendGoodsBean getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(RecommendGoodsBean recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public static class RecommendGoodsBean {
        /**
         * adTitle : 热门推荐，限时优惠
         * goodsInfos : [{"bugUrl":"网校产品购买链接1","goodsUrl":"网校产品图片url1"},{"bugUrl":"网校产品购买链接2","goodsUrl":"网校产品图片url2"}]
         */

        private String adTitle;
        /**
         * May be null or empty; the getter hands back this same list.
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
         * One entry; the sample above shows both URL fields as per-product values.
         */
        public static class GoodsInfosBean {
            /**
             * bugUrl : 网校产品购买链接1
             * goodsUrl : 网校产品图片url1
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
