/*
 * Binds the shared paged response to UserListBean, so each page's items are blacklisted users with
 * avatar, name, id and update date.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

/**
 * A page of users on a circle's blacklist.
 */
public class CircleBlackListBean extends BasePageResponseBean<CircleBlackListBean.UserListBean> implements Serializable {

    /**
     * userId identifies the user; nickName and headImageUrl are stored as sent.
     */
    public static class UserListBean implements Serializable {
        private String headImageUrl;
        private String nickName;
        private String userId;
        /**
         * updateDate stays a String and is never parsed here, so any sorting or formatting by date
         * is up to the caller.
         */
        private String updateDate;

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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
