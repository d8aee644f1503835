/*
 * Holds one view of a credit shop: the remaining credit and bond, an explanation page reference,
 * an order status, a list of prizes and a list of notices. Each prize (ListBean) carries its id,
 * name, two cover images, labels, an explanation, a type, two int amounts and a flag; each notice
 * holds an id and its text. All accessors store and return values unchanged, with no derived
 * amounts.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ShoppingMallBean {

    /**
     * orderStatus : false
     * list : [{"prizeId":1,"prizeName":"人文地理1","stockLabel":"库存紧张","prizeLabelS":"不包邮","prizeExplain":"提货后的15个工作日内，将直接以集中快递的形式发放到汇总的地址。","creditNum":500,"entityNum":5000},{"prizeId":2,"prizeName":"人文地理2","stockLabel":"库存充足","prizeLabelS":"不包邮","prizeExplain":"提货后的15个工作日内，将直接以集中快递的形式发放到汇总的地址。","creditNum":10000,"entityNum":20000}]
     * notice : [{"noticeId":1,"noticeContent":"· 勋章绑定后,无法修改学段学科,建议佩戴后再绑定,保证将你一直陪伴到考试目的地"},{"noticeId":2,"noticeContent":"· 学分商城所有商品唯一"}]
     */

    private String remainCredit;//剩余学分
    /**
     * remainCredit and remainBond are Strings while a prize's creditNum and entityNum are ints, so
     * comparing a balance with an amount needs a parse first, e.g. "600" parsed to 600 is at least
     * 500 but below 10000.
     */
    private String remainBond;
    private String shopExplainH5;
    /**
     * orderStatus appears as a boolean in the sample but is held as a String, so a test must
     * compare text such as "false" rather than a boolean.
     */
    private String orderStatus;
    private List<ListBean> list;
    private List<NoticeBean> notice;

    public String getRemainCredit() {
        return remainCredit;
    }

    public void setRemainCredit(String remainCredit) {
        this.remainCredit = remainCredit;
    }

    public String getRemainBond() {
        return remainBond;
    }

    public void setRemainBond(String remainBond) {
        this.remainBond = remainBond;
    }

    public String getShopExplainH5() {
        return shopExplainH5;
    }

    public void setShopExplainH5(String shopExplainH5) {
        this.shopExplainH5 = shopExplainH5;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public static class ListBean {
        /**
         * prizeId : 1
         * prizeName : 人文地理1
         * stockLabel : 库存紧张
         * prizeLabelS : 不包邮
         * prizeExplain : 提货后的15个工作日内，将直接以集中快递的形式发放到汇总的地址。
         * creditNum : 500
         * entityNum : 5000
         */

        private int prizeId;
        private String prizeName;
        private String prizeCoverS;//商品图片
        private String prizeCover;//高清商品图
        private String stockLabel;
        private String prizeLabelS;
        private String prizeExplain;
        /**
         * prizeType is not in the sample and, as an int, reads 0 when never set.
         */
        private int prizeType;
        /**
         * creditNum and entityNum are two separate int amounts per prize, 500 and 5000 for the
         * first sample prize; nothing here relates one to the other.
         */
        private int creditNum;
        private int entityNum;
        /**
         * isFlag has accessors isFlag and setFlag, starts as false and is not part of the sample.
         */
        private boolean isFlag;

        public int getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }

        public String getPrizeCoverS() {
            return prizeCoverS;
        }

        public void setPrizeCoverS(String prizeCoverS) {
            this.prizeCoverS = prizeCoverS;
        }

        public String getPrizeCover() {
            return prizeCover;
        }

        public void setPrizeCover(String prizeCover) {
            this.prizeCover = prizeCover;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getStockLabel() {
            return stockLabel;
        }

        public void setStockLabel(String stockLabel) {
            this.stockLabel = stockLabel;
        }

        public String getPrizeLabelS() {
            return prizeLabelS;
        }

        public void setPrizeLabelS(String prizeLabelS) {
            this.prizeLabelS = prizeLabelS;
        }

        public String getPrizeExplain() {
            return prizeExplain;
        }

        public void setPrizeExplain(String prizeExplain) {
            this.prizeExplain = prizeExplain;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }

        public int getCreditNum() {
            return creditNum;
        }

        public void setCreditNum(int creditNum) {
            this.creditNum = creditNum;
        }

        public int getEntityNum() {
            return entityNum;
        }

        public void setEntityNum(int entityNum) {
            this.entityNum = entityNum;
        }

        public boolean isFlag() {
            return isFlag;
        }

        public void setFlag(boolean flag) {
            isFlag = flag;
        }
    }

    /**
     * The sample notice texts begin with their own bullet character, so any bullet is part of the
     * stored text; nothing here adds or strips one.
     */
    public static class NoticeBean {
        /**
         * noticeId : 1
         * noticeContent : · 勋章绑定后,无法修改学段学科,建议佩戴后再绑定,保证将你一直陪伴到考试目的地
         */

        private int noticeId;
        private String noticeContent;

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }
    }
}
