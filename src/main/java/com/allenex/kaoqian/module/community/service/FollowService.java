/*
 * Declares Retrofit GET endpoints for the follow feature, each returning an RxJava Observable of
 * BaseBean. They cover a paged feed of posts from followed accounts, the followed topic list,
 * paged idol and fan lists for a target user, and following or unfollowing a user. Paged calls
 * take pageNo and pageSize with a time cursor, and Retrofit drops any query value passed as null.
 */
package com.allenex.kaoqian.module.community.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.DynamicListBean;
import com.allenex.kaoqian.module.community.bean.FollowTopicListBean;
import com.allenex.kaoqian.module.community.bean.FollowedListBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * changeUserFollowStatus here takes opType before targetUserId, the reverse of the argument order
 * for the same endpoint in CommunityService.
 */
public interface FollowService {

    /**
     * 1.动态列表，根据发表时间分页加载
     */
    @GET("communityApi/follow/V1/getMyFollowDynamicList")
    Observable<BaseBean<DynamicListBean>> getMyFollowDynamicList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Overload on the same path that adds the publishTime cursor. Calling it with null sends the
     * same request as the two-argument form, because Retrofit omits null query values.
     */
    @GET("communityApi/follow/V1/getMyFollowDynamicList")
    Observable<BaseBean<DynamicListBean>> getMyFollowDynamicList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String updateDateLast);

    /**
     * 2.我关注的话题列表
     */
    @GET("communityApi/follow/V1/getMyFollowTopicList")
    Observable<BaseBean<FollowTopicListBean>> getMyFollowTopicList();


    /**
     *  4.关注粉丝列表
     *  根据关注时间分页加载
     * @param targetUserId 目标用户id
     * @param pageNo
     * @param pageSize
     * @param updateDate 刷新接口传 0，翻页使用上次请求的最小时间值
     */
    @GET("communityApi/follow/V1/getIdolList")
    Observable<BaseBean<FollowedListBean>> getIdolList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("updateDate") String updateDate, @Query("targetUserId") String targetUserId);


    /**
     *  5.粉丝列表
     *  根据关注时间分页加载
     */
    @GET("communityApi/follow/V1/getFansList")
    Observable<BaseBean<FollowedListBean>> getFansList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("updateDate") String updateDate, @Query("targetUserId") String targetUserId);

    /**
     *  6.关注/取关用户
     * @param opType  取关传0，关注传1
     * @param targetUserId
     * @return
     */
    @GET("communityApi/follow/V1/changeUserFollowStatus")
    Observable<BaseBean<String>> changeUserFollowStatus(@Query("opType") int opType, @Query("targetUserId") String targetUserId);

}
