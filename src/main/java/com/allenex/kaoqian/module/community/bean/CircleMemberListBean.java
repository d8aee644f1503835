/*
 * Binds the shared paged response to MemberListBean, so each page's items are circle members with
 * their profile fields, an exam list and a select flag.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * A page of circle members.
 */
public class CircleMemberListBean extends BasePageResponseBean<CircleMemberListBean.MemberListBean> implements Serializable {

    /**
     * Every field except select and examList is a String stored as sent. joinDays and integral are
     * therefore not numbers here and must be parsed by any code that counts with them.
     */
    public static class MemberListBean implements Serializable {
        /**
         * Null until set; each entry holds only an exam name.
         */
        private List<ExamListBean> examList;
        private String userId;
        private String headImageUrl;
        private String nickName;
        private String identity;
        private String address;
        private String joinDays;
        private String integral;
        /**
         * A primitive flag that starts false; this class gives it no logic and does not tie it to
         * the other fields.
         */
        private boolean select;

        public List<ExamListBean> getExamList() {
            return examList;
        }

        public void setExamList(List<ExamListBean> examList) {
            this.examList = examList;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getJoinDays() {
            return joinDays;
        }

        public void setJoinDays(String joinDays) {
            this.joinDays = joinDays;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Only the exam's name is kept.
         */
        public static class ExamListBean implements Serializable {
            private String examName;

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
            }
        }
    }
}
