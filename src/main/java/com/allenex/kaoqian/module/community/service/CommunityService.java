package com.allenex.kaoqian.module.community.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.CirCleStudyDataBean;
import com.allenex.kaoqian.module.community.bean.CircleBlackListBean;
import com.allenex.kaoqian.module.community.bean.CircleDynamicListBean;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.CircleMemberListBean;
import com.allenex.kaoqian.module.community.bean.CommentListBean;
import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.kaoqian.module.community.bean.DynamicListBean;
import com.allenex.kaoqian.module.community.bean.DynamicTypeListBean;
import com.allenex.kaoqian.module.community.bean.EditInformationBean;
import com.allenex.kaoqian.module.community.bean.FollowTopicListBean;
import com.allenex.kaoqian.module.community.bean.ImageResponse;
import com.allenex.kaoqian.module.community.bean.PersonalDynamicListBean;
import com.allenex.kaoqian.module.community.bean.PersonalPageBean;
import com.allenex.kaoqian.module.community.bean.RecommendCircleListBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.bean.TeacherDynamicListBean;
import com.allenex.kaoqian.module.community.bean.TopicDetailsBean;
import com.allenex.kaoqian.module.community.bean.TopicListBean;
import com.allenex.lib.db.entity.community.DynamicDate;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface CommunityService {
  /**
   * 12.修改昵称
   *
   * @param nickname         昵称（中英文、数字、特殊符号《》-+=）中文算2个字符
   * @param optionalAudited  是否可在昵称审核未通过期间继续使用昵称（1是，0否，默认是）
   * @return
   */
  @GET("userApi/user/V1/replaceMemberNickname")
  Observable<BaseBean<String>> replaceMemberNickname(@Query("nickname") String nickname,
                                                     @Query("optionalAudited") int optionalAudited);

  /**
   * 11.是否有权修改昵称
   *
   * @return
   */
  @GET("userApi/user/V1/judgeAllowedReplaceNickname")
  Observable<BaseBean<String>> judgeAllowedReplaceNickname();

  /**
   * 10.查看昵称审核记录
   *
   * @return
   */
  @GET("userApi/user/V1/getAvatarAndNicknameVerifyRecord")
  Observable<BaseBean<String>> getAvatarAndNicknameVerifyRecord();

  /**
   * 9.设置头像
   *
   * @param avatarBig        头像URL
   * @param avatarMiddle     头像URL
   * @param avatarSmall      头像URL
   * @return
   */
  @GET("userApi/user/V1/replaceMemberAvatar")
  Observable<BaseBean<String>> replaceMemberAvatar(@Query("avatarBig") String avatarBig,@Query("avatarMiddle") String avatarMiddle, @Query("avatarSmall") String avatarSmall);

  /**
   * 8.是否有权修改头像
   *
   * @return
   */
  @GET("userApi/user/V1/judgeAllowedReplaceAvatar")
  Observable<BaseBean<String>> judgeAllowedReplaceAvatar();

  /**
   * 7.上传图片：最多可上传3张，包含gif
   * @param parts  Map<String, RequestBody> examIds：考试ID画圈、打卡时必需；断点下载如果是video或audio子文件，需要传入parentId; fileTranscode：true表示流转码；fileList: 视频、音频、表情时只有一个文件
   * @param type  图片类型：1:到期提醒的图片 2:打卡分享的图片3:课程笔记 4:电子书笔记 5: 楼层消息 6:评论 7.反馈或咨询 8.话题封面9.圈子Logo
   * @param userID
   * @return
   */
  @Multipart
  @POST("communityApi/clock/file/uploadFiles")
  Observable<BaseBean<ImageResponse>> uploadImages(@PartMap Map<String, RequestBody> parts, @Part("type") int type, @Part("userId") String userID);

  /**
   * 6.上传头像
   *  @param parts  Map<String, RequestBody> examIds：考试ID画圈、打卡时必需；断点下载如果是video或audio子文件，需要传入parentId; fileTranscode：true表示流转码；fileList: 视频、音频、表情时只有一个文件
   * @param userID
   * @return
   */
  @Multipart
  @POST("userApi/user/V1/uploadAvatar")
  Observable<String> uploadAvatar(@PartMap Map<String, RequestBody> parts, @Part("userId") String userID);

  /**
   * 1.首次创建动态AOP登录校验
   *
   * @param content
   * @param contentType
   * @param dynamicUrls
   * @param topicId
   * @param typeConstant
   * @param examId
   * @return
   */
  @FormUrlEncoded
  @POST("communityApi/share/V1/publishDynamic")
  Observable<BaseBean<DynamicDate>> publishDynamic(@Field("content") String content, @Field("contentType") int contentType, @Field("dynamicUrls") String dynamicUrls,
                                                   @Field("topicId") String topicId, @Field("typeConstant") String typeConstant, @Field("examId") String examId);

  /**
   * 2.获取考试列表AOP登录校验
   *
   * @return
   */
  @GET("communityApi/share/V1/getExamList")
  Observable<BaseBean<String>> getExamList();

  /**
   * 3.动态列表页
   *
   * @param pageNo    页码 请传入1，翻页则+1
   * @param pageSize  每页条数
   * @param examId    考试ID
   * @param publishTime
   * @param type
   * @param seat  动态信息id 刷新请传递空字符串 加载请传递当前页面（第一页是20条）发表时间最小的动态id
   * @return
   */
  @GET("communityApi/share/V2.1/getDynamicList")
  Observable<BaseBean<DynamicListBean>> getDynamicList(@Query("examId") String examId, @Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("publishTime") String publishTime, @Query("type") String type, @Query("seat") String seat);

  /**
   * 4.点赞、取消点赞动态AOP登录校验
   *
   * @param dynamicId
   * @param type
   * @param doType 1点赞 0取消点赞
   * @return
   */
  @GET("communityApi/share/V1/doLike")
  Observable<BaseBean<String>> doLike(@Query("dynamicId") String dynamicId, @Query("type") String type, @Query("doType") int doType);

  /**
   * 5.删除动态AOP登录校验
   *
   * @param dynamicId
   * @param type      动态数据 1为打卡分享 2为其他
   * @return
   */
  @GET("communityApi/share/V1/deleteDynamic")
  Observable<BaseBean<String>> deleteDynamic(@Query("dynamicId") String dynamicId, @Query("type") String type);

  /**
   *  6.动态列表-举报类型
   * @return
   */
  @GET("communityApi/share/V1/getReportType")
  Observable<BaseBean<ReportTypeBean>> getReportType();

  /**
   * 7.举报动态
   * @param dynamicId
   * @param reportTypeId
   * @param type
   * @return
   */
  @GET("communityApi/share/V1/report")
  Observable<BaseBean<String>> report(@Query("dynamicId") String dynamicId, @Query("reportTypeId") int reportTypeId, @Query("type") String type);

  /**
   * 9.动态详情页
   * @param dynamicId 动态id
   * @return
   */
  @GET("communityApi/share/V1/dynamicDetails")
  Observable<BaseBean<DynamicDetailsBean>> getDynamicDetails(@Query("dynamicId") String dynamicId);

  /**
   * 10.根据动态ID获取评论列表
   * @param dynamicId  动态ID
   * @param pageNo
   * @param pageSize
   * @param publishTime  发表时间  刷新请传递空字符串 加载请传递当前页面（第一页是20条）发表时间最小的评论
   * @return
   */
  @GET("communityApi/share/V1/discussList")
  Observable<BaseBean<CommentListBean>> getCommentList(@Query("dynamicId") String dynamicId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);

  /**
   *  11.根据评论ID获取回复列表
   * @param commentID  评论ID
   * @param pageNo
   * @param pageSize
   * @param publishTime  最后评论时间：加载传第一条数据时间;刷新传空
   * @return
   */
  @GET("communityApi/share/V1/replyByCommentId")
  Observable<BaseBean<CommentListBean.ListBean.CommentInfoBean>> getReplyList(@Query("commentId") int commentID, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime);

  /**
   *  12.发表评论
   * @param dynamicId  动态ID
   * @param commentContent  评论内容
   * @return
   */
  @GET("communityApi/share/V1/publishComment")
  Observable<BaseBean<String>> publishComment(@Query("dynamicId") String dynamicId, @Query("commentContent") String commentContent);

  /**
   *  5.话题详情页
   * @param topicId  话题ID
   * @param pageNo 页码 请传入1，翻页则+1
   * @param pageSize 每页条数
   * @param publishTime  创建时间：类型补充说明 刷新请传递空字符串 加载请传递当前页面（第一页是20条）发表时间最小的动态id
   * @return
   */
  @GET("communityApi/share/V2/topicDetails")
  Observable<BaseBean<TopicDetailsBean>> getTopicDetails(@Query("topicId") String topicId, @Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("publishTime") String publishTime);


  /**
   * 13.获取圈子禁言列表
   * @param pageNo
   * @param pageSize
   * @param updateDate
   * @return
   */
  @GET("communityApi/follow/V1/getUserPostsBlackList")
  Observable<BaseBean<CircleBlackListBean>> getUserPostsBlackList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("updateDate") String updateDate);

  /**
   * 25.存圈接口 圈子存到个人
   * @param newCircleId 新圈子id
   * @param oldCircleId 原圈子id
   * @return
   */
  @GET("communityApi/circle/V1/changeCircle")
  Observable<BaseBean<String>> changeCircle(@Query("newCircleId") String newCircleId, @Query("oldCircleId") String oldCircleId);

  /**
   * 24.获取用户管理的圈子信息
   * @param circleId
   * @param createUserId
   * @param circleName
   * @param logo
   * @param circleIntroduction
   * @param circleAnnouncement
   * @param examId
   * @param limitMemberCount
   * @param isOpen
   * @return
   */
  @GET("communityApi/circle/V1/buildCircle")
  Observable<BaseBean<CircleListBean>> buildCircle(@Query("circleId") String circleId, @Query("createUserId") String createUserId,
                                                   @Query("circleName") String circleName, @Query("logo") String logo, @Query("circleIntroduction") String circleIntroduction,
                                                   @Query("circleAnnouncement") String circleAnnouncement, @Query("examId") String examId, @Query("limitMemberCount") String limitMemberCount,
                                                   @Query("isOpen") String isOpen);

  /**
   *  23.转让管理员
   * @return
   */
  @GET("http://mock-api.example/mock/61/communityApi/circle/v1/transferAdministrator")
  Observable<BaseBean<String>> transferAdministrator();

  /**
   * 22.查看圈子信息
   * @param circleId
   * @param userId
   * @return
   */
  @GET("communityApi/circle/V1/circleDetails")
  Observable<BaseBean<CircleListBean>> getCircleDetails(@Query("circleId") String circleId, @Query("userId") String userId);

  /**
   * 检查圈子名称
   * @param circleName
   * @return
   */
  @GET("communityApi/circle/V1/checkCircleName")
  Observable<BaseBean<String>> checkCircleName(@Query("circleName") String circleName);

  /**
   *  20.解散圈子
   * @param circleId
   * @return
   */
  @GET("communityApi/circle/V1/deleteCircle")
  Observable<BaseBean<String>> deleteCircle(@Query("circleId") String circleId);

  /**
   * 19.禁言解禁
   * @param opType
   * @param targetUserId
   * @return
   */
  @GET("communityApi/follow/V1/updateUserPostsBlackStatus")
  Observable<BaseBean<String>> updateUserPostsBlackStatus(@Query("opType") int opType, @Query("targetUserId") String targetUserId);

  /**
   * 18.查询用户圈子动态列表
   * @param pageNo
   * @param pageSize
   * @param publishTime
   * @param ownerId
   * @return
   */
  @GET("communityApi/follow/V1/getDynamicList")
  Observable<BaseBean<PersonalDynamicListBean>> personalDynamicList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("publishTime") String publishTime, @Query("ownerId") String ownerId);

  /**
   * 17.查询用户圈子新增点赞动态列表
   * @param targetUserId
   * @param pageNo
   * @param pageSize
   * @param praiseTime  点赞时间：刷新请传null,翻页请传上次的最小点赞时间
   * @return
   */
  @GET("communityApi/follow/V1/getPraiseDynamicList")
  Observable<BaseBean<CircleDynamicListBean>> getPraiseDynamicList(@Query("targetUserId") String targetUserId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("praiseTime") String praiseTime);

  /**
   *  16.查询用户信息和该用户管理的圈子信息
   * @param targetUserId   需要查看用户的id
   * @return
   */
  @GET("communityApi/follow/V1/getUserAndCircleInfo")
  Observable<BaseBean<PersonalPageBean>> personalAndCircleInfo(@Query("targetUserId") String targetUserId);

  /**
   * 15.根据圈子Id，查询所有成员信息
   * @param circleId   圈子Id
   * @param nameOrMobile   查询用户昵称或者手机号
   * @param pageNo
   * @param pageSize
   * @return
   */
  @GET("communityApi/circle/V1/memberList")
  Observable<BaseBean<CircleMemberListBean>> getMemberList(@Query("circleId") String circleId,  @Query("nickName") String nameOrMobile, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

  /**
   * 14. 关注/取关用户
   * @param targetUserId
   * @param opType  取关拉黑传0，关注传1
   * @return
   */
  @GET("communityApi/follow/V1/changeUserFollowStatus")
  Observable<BaseBean<String>> changeUserFollowStatus(@Query("targetUserId") String targetUserId,@Query("opType") int opType);

  /**
   * 13.加入或者退出圈子
   * @param circleId
   * @param userId
   * @return
   */
  @GET("communityApi/circle/V1/joinCircle")
  Observable<BaseBean<String>> joinCircle(@Query("circleId") String circleId,@Query("type") String userId);

  /**
   * 12.查询推荐圈子列表接口
   * @param examId  考试Id
   * @param keyword  考圈 搜索
   * @param lastId  最后Id：加载传第一条数据Id;刷新传空
   * @param pageNo
   * @param pageSize
   * @return
   */
  @GET("communityApi/circle/V1/circleList")
  Observable<BaseBean<RecommendCircleListBean>> getCircleList(@Query("examId") String examId, @Query("keyword") String keyword, @Query("lastId") String lastId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

  /**
   * 11.查询推荐圈子列表接口
   * @param examId  考试Id
   * @return
   */
  @GET("communityApi/circle/V1/circleList")
  Observable<BaseBean<RecommendCircleListBean>> getRecommendCircleList(@Query("examId") String examId);

  /**
   * 10.查询个人打卡次数
   * @param targetUserId
   * @param type  对比时间：1今日 2昨日
   * @return
   */
  @GET("communityApi/clock/V1/getCountByType")
  Observable<BaseBean<String>> getCountByType(@Query("targetUserId") String targetUserId, @Query("type") int type);

  /**
   *9.圈子信息
   * @param circleId
   * @param pageNo
   * @param pageSize
   * @param dynamicId : 动态ID：刷新传 第一条数据id;加载传最后一条数据id
   * @return
   */
  @GET("communityApi/circle/V1/circleDynamicList")
  Observable<BaseBean<CircleDynamicListBean>> getCircleDynamicList(@Query("circleId") String circleId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("dynamicId") String dynamicId);

  /**
   *  7.查询用户信息
   * @return
   */
  @GET("userApi/user/V1/getMemberInfoById")
  Observable<BaseBean<EditInformationBean>> getMemberInfo();

  /**
   * 6.修改性别AOP登录校验
   *
   * @param sex  1(个人用户—男) 2(个人用户—女) 3(企业用户—企业加E文库) 4(企业用户—企业好课通云相)
   * @return
   */
  @GET("userApi/user/V1/sexUpdate")
  Observable<BaseBean<String>> sexUpdate(@Query("sex") String sex);

  /**
   * 5.修改生日AOP登录校验
   *
   * @param birthday
   * @return
   */
  @GET("userApi/user/V1/birthdayUpdate")
  Observable<BaseBean<String>> birthdayUpdate(@Query("birthday") String birthday);

  /**
   * 4.修改意向省市AOP登录校验
   *
   * @param provinceId
   * @param cityId
   * @return
   */
  @GET("userApi/user/V1/updateProvinceCity")
  Observable<BaseBean<String>> updateProvinceCity(@Query("provinceId") String provinceId, @Query("cityId") String cityId);

  /**
   * 2.用户昵称重复校验AOP登录校验
   *
   * @param nickname
   * @return
   */
  @GET("userApi/user/V1/checkNickName")
  Observable<BaseBean<String>> checkNickName(@Query("nickName") String nickname);

  /**
   * 1.首次打卡分享AOP登录校验
   *
   * @param examId
   * @return
   */
  @GET("communityApi/share/V1/studyPunchCard")
  Observable<BaseBean<String>> studyPunchCard(@Query("examId") String examId);

  /**
   * 3.修改用户身份AOP登录校验
   *
   * @param identityMark
   * @return
   */
  @GET("userApi/user/V1/updateIdentity")
  Observable<BaseBean<String>> updateIdentity(@Query("identityMark") int identityMark);

  /**
   * 2.修改感兴趣考试（只包含意向考试）AOP登录校验
   *
   * @param examIds
   * @return
   */
  @GET("userApi/user/V1/updateChoiceExam")
  Observable<BaseBean<String>> updateChoiceExam(@Query("examIds") String examIds);

  /**
   * 1.首次查询学习数据、连续打卡天数AOP登录校验
   *
   * @return
   */
  @GET("communityApi/clock/V1/studyData")
  Observable<BaseBean<CirCleStudyDataBean>> getStudyData(@Query("targetUserId") String targetUserId);


  /**
   * Teacher dynamic list, paged like the other lists. The order is teacherId, pageSize, pageNo,
   * publishTime, so page 2 of size 20 must be passed as (id, 20, 2, time). Reversing the two ints
   * still compiles and requests page 20 of size 2. A null publishTime drops that parameter from
   * the query entirely.
   */
  @GET("communityApi/clock/V1/getTeacherDynamicList")
  Observable<BaseBean<TeacherDynamicListBean>> getTeacherDynamicList(@Query("teacherId") String teacherId, @Query("pageSize") int pageSize,
                                                                     @Query("pageNo") int pageNo, @Query("publishTime") String publishTime);

  /**
   *  4.我关注的话题
   * @param targetUserId
   * @param pageNo
   * @param pageSize
   * @param updateDate  更新时间：刷新请传null,翻页拼接上次请求的最小时间值
   * @return
   */
  @GET("communityApi/follow/V1/getFollowTopicList")
  Observable<BaseBean<FollowTopicListBean>> getFollowTopicList(@Query("targetUserId") String targetUserId,@Query("pageNo") int pageNo,@Query("pageSize") int pageSize,@Query("updateDate") String updateDate);

  /**
   * 3.添加或取消关注
   * @param opType 取关传0，关注传1
   * @param topicId 话题Id
   * @return
   */
  @GET("communityApi/follow/V1/changeTopicFollowStatus")
  Observable<BaseBean<String>> changeTopicFollowStatus(@Query("opType") int opType, @Query("topicId") String topicId);

  /**
   * 2.话题列表
   * @param examId 考试Id:ALL
   * @param pageNo
   * @param pageSize
   * @param updateDate  刷新请传0,翻页拼接上次请求的最小updateDate
   * @param type 话题类型：ALL 全部;HOT 热门 (暂时没有);MINE 我的
   * @return
   */
  @GET("communityApi/follow/V1/hotTopicList")
  Observable<BaseBean<TopicListBean>> getTopicList(@Query("examId") String examId,@Query("pageNo") int pageNo,@Query("pageSize") int pageSize,@Query("updateDate") String updateDate,@Query("type") String type);


  /**
   * 4.获取动态页面动态的类型列表
   * @return
   */
  @GET("communityApi/share/V1/getKindList")
  Observable<BaseBean<DynamicTypeListBean>> getTypeList();
}
