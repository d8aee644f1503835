/*
 * Holds a list of reservation entries. Each entry describes three images: a header, a middle and a
 * footer. The middle and footer images also carry an int type and a wechat string, while the
 * header has only a URL. Both the outer class and the nested ReservationList implement
 * Serializable, so an instance can go through Java serialization if the List it holds is
 * serializable as well. Nothing here reads the type ints or chooses between the URL and wechat
 * values; each field is only stored and returned.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveDetailBean implements Serializable {
    /**
     * The field has the same name as the nested class. Java keeps type names and variable names
     * apart, so List<ReservationList> still refers to the nested type.
     */
    private List<ReservationList> ReservationList;

    public List<com.allenex.kaoqian.module.live.bean.LiveDetailBean.ReservationList> getReservationList() {
        return ReservationList;
    }

    public void setReservationList(List<com.allenex.kaoqian.module.live.bean.LiveDetailBean.ReservationList> reservationList) {
        ReservationList = reservationList;
    }

    public static class ReservationList implements Serializable{
        private String Id;
        private String HeaderImageUrl;
        private String MiddleImageUrl;
        /**
         * Stored only; no code here branches on its value.
         */
        private int MiddleImageType;
        private String MiddleImageWechat;
        private String FooterImageUrl;
        /**
         * Kept separately from MiddleImageType, so the middle and footer images can differ in
         * type.
         */
        private int FooterImageType;
        private String FooterImageWechat;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getHeaderImageUrl() {
            return HeaderImageUrl;
        }

        public void setHeaderImageUrl(String headerImageUrl) {
            HeaderImageUrl = headerImageUrl;
        }

        public String getMiddleImageUrl() {
            return MiddleImageUrl;
        }

        public void setMiddleImageUrl(String middleImageUrl) {
            MiddleImageUrl = middleImageUrl;
        }

        public int getMiddleImageType() {
            return MiddleImageType;
        }

        public void setMiddleImageType(int middleImageType) {
            MiddleImageType = middleImageType;
        }

        public String getMiddleImageWechat() {
            return MiddleImageWechat;
        }

        public void setMiddleImageWechat(String middleImageWechat) {
            MiddleImageWechat = middleImageWechat;
        }

        public String getFooterImageUrl() {
            return FooterImageUrl;
        }

        public void setFooterImageUrl(String footerImageUrl) {
            FooterImageUrl = footerImageUrl;
        }

        public int getFooterImageType() {
            return FooterImageType;
        }

        public void setFooterImageType(int footerImageType) {
            FooterImageType = footerImageType;
        }

        public String getFooterImageWechat() {
            return FooterImageWechat;
        }

        public void setFooterImageWechat(String footerImageWechat) {
            FooterImageWechat = footerImageWechat;
        }
    }
}
