package com.allenex.kaoqian.module.community.bean;

/*
 *
 * 类描述：我关注的列表
 */
public class FollowListBean {
}
