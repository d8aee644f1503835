/*
 * Serializable holder for a personal page's response, made of the user's info and the circle info,
 * with no paging.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.lib.db.entity.community.DynamicDate;

import java.io.Serializable;

public class PersonalPageBean implements Serializable {

    /**
     * Reuses the user-info type nested in DynamicDate, so both screens read user data through one
     * model.
     */
    private DynamicDate.UserInfoBean userInfo;

    private CircleListBean circleInfo;

    public DynamicDate.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DynamicDate.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public CircleListBean getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleListBean circleInfo) {
        this.circleInfo = circleInfo;
    }
}
