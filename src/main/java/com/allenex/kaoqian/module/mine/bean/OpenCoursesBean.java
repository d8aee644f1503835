/*
 * Holds a top-level resultValue and the list ruleGoods, which getList returns for no-page list
 * code. Each OpenCourseItem carries its own resultValue, ids as longs and an int isDelete flag.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import java.util.List;

public class OpenCoursesBean implements NoPageInterface<OpenCoursesBean.OpenCourseItem> {

    /**
     * Separate from each item's resultValue; this class does not keep the two in step.
     */
    private double resultValue;
    private List<OpenCourseItem> ruleGoods;

    public double getResultValue() {
        return resultValue;
    }

    public void setResultValue(double resultValue) {
        this.resultValue = resultValue;
    }

    public List<OpenCourseItem> getRuleGoods() {
        return ruleGoods;
    }

    public void setRuleGoods(List<OpenCourseItem> ruleGoods) {
        this.ruleGoods = ruleGoods;
    }

    /**
     * Same list as getRuleGoods, and null until set.
     */
    @Override
    public List<OpenCourseItem> getList() {
        return ruleGoods;
    }


    /**
     * ruleId and goodsId are longs, so ids beyond the int range fit. isDelete is an int that reads
     * 0 until set, and this class gives it no meaning.
     */
    public static class OpenCourseItem {

        private String mainImgUrl;
        private long ruleId;
        private long goodsId;
        private int isDelete;
        private String goodsName;
        private double resultValue;

        public String getMainImgUrl() {
            return mainImgUrl;
        }

        public void setMainImgUrl(String mainImgUrl) {
            this.mainImgUrl = mainImgUrl;
        }

        public long getRuleId() {
            return ruleId;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public double getResultValue() {
            return resultValue;
        }

        public void setResultValue(double resultValue) {
            this.resultValue = resultValue;
        }
    }
}
