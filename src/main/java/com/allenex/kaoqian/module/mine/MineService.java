/*
 * Declares the Retrofit endpoints for the app's personal area: notes, favourites, messages,
 * coupons and balance, book-card and order activation, course opening, season choice and delivery
 * addresses. Path constants are grouped by feature and read by the HTTP annotations, so editing a
 * constant changes every method that names it. Each method returns an RxJava Observable. Most wrap
 * the payload in BaseBean, while a few keep the raw String reply. Requests mix GET calls with
 * URL-encoded query values, form-encoded POSTs and raw RequestBody uploads, and the base URL is
 * whatever the Retrofit instance was built with.
 */
package com.allenex.kaoqian.module.mine;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.lib.communication.query.QueryBean;
import com.allenex.kaoqian.module.mine.bean.ActivateServicesListBean;
import com.allenex.kaoqian.module.mine.bean.ActiveNums;
import com.allenex.kaoqian.module.mine.bean.ApplyBean;
import com.allenex.kaoqian.module.mine.bean.BookActivateItemBean;
import com.allenex.kaoqian.module.mine.bean.BookCardActivateListBean;
import com.allenex.kaoqian.module.mine.bean.BooksErrataListBean;
import com.allenex.kaoqian.module.mine.bean.BooksErrataMenuBean;
import com.allenex.kaoqian.module.mine.bean.CollectCourse;
import com.allenex.kaoqian.module.mine.bean.CollectExams;
import com.allenex.kaoqian.module.mine.bean.CollectInfoBean;
import com.allenex.kaoqian.module.mine.bean.CouponOverdueInfo;
import com.allenex.kaoqian.module.mine.bean.GuaranteeCourseListBean;
import com.allenex.kaoqian.module.mine.bean.MessageBean;
import com.allenex.kaoqian.module.mine.bean.MessageUnRead;
import com.allenex.kaoqian.module.mine.bean.MineAdsBean;
import com.allenex.kaoqian.module.mine.bean.MineCouponBean;
import com.allenex.kaoqian.module.mine.bean.MineUserBean;
import com.allenex.kaoqian.module.mine.bean.MyAccountBean;
import com.allenex.kaoqian.module.mine.bean.MyAccountDetailBean;
import com.allenex.kaoqian.module.mine.bean.MyComment;
import com.allenex.kaoqian.module.mine.bean.NoteClassDetail;
import com.allenex.kaoqian.module.mine.bean.NoteEbookBean;
import com.allenex.kaoqian.module.mine.bean.NotesCourseList;
import com.allenex.kaoqian.module.mine.bean.NotesExercisesList;
import com.allenex.kaoqian.module.mine.bean.OpenClassListBean;
import com.allenex.kaoqian.module.mine.bean.OpenCoursesBean;
import com.allenex.kaoqian.module.mine.bean.PersonalInformationBean;
import com.allenex.kaoqian.module.mine.bean.SeasonBean;
import com.allenex.kaoqian.module.mine.bean.TmallOrderActivateListBean;
import com.allenex.kaoqian.module.mine.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds each abstract method into an HTTP call at runtime, one per Method object. That
 * is why overloads such as the two seasonList methods can point at different constants.
 */
public interface MineService {
    /**
     * An absolute root that ends in a slash, which Retrofit's base URL requires. It has no path
     * segment, so relative paths and paths with a leading slash resolve to the same address
     * against it.
     */
    String BASE_URL_ONLINE = "https://cloudclass.api.example/";

    /**
     * Paths without a leading slash resolve relative to the base URL, so they keep any path
     * segment that the base URL carries.
     */
    String MINE_CHECK_CLASS_STATUS = "courseApi/course/V1/checkGuardOpenLession";
    String MINE_OPEN_CLASS = "courseApi/course/V1/guardOpenLession";
    String MINE_OPEN_CLASS_LIST = "orderApi/lesson/V1/openLessonList";
    String MINE_RESTUDY_POST_IMAGE = "orderApi/lesson/V1/uploadFile";
    String MINE_APPLY_STATUS = "orderApi/lesson/V1/getOpenCourseInfo";
    String MINE_APPLY_COURSE = "orderApi/lesson/V2/getOpenServeLesson";
    String MINE_OPEN_COURSE = "orderApi/lesson/V1/openLessonServices";
    //保过班申请
    String MINE_GUARANTEE_COURSE_APPLY = "orderApi/lesson/V1/openLesson";

    /**
     * Read by getLastVersion, which sends no parameters.
     */
    String HOME_LAST_VERSION = "baseApi/base/V1/lastVersion";

    //笔记相关
    String MINE_NOTES_COURSE_LIST = "courseApi/cnote/V1/noteList";
    /**
     * Exam, course and ebook notes sit under three separate services, each with its own list,
     * detail, save and delete paths. A caller has to use the path family that matches the note's
     * kind.
     */
    String MINE_NOTES_EXAM_LIST = "examApi/enote/V1/getNotes";
    String MINE_NOTES_EBOOK_LIST = "ebookApi/note/V1/eBookList";
    String MINE_NOTE_DETAIL = "examApi/enote/V1/getNote";
    String MINE_NOTE_DETAIL_CLASS = "courseApi/cnote/V1/viewNote";
    String MINE_NOTE_COMPLAINT_TYPE_EBOOK= "ebookApi/note/V1/getComplaintType";
    String NOTE_POST = "examApi/enote/V1/addNote";
    String NOTE_UPDATE = "examApi/enote/V1/updateNote";
    /**
     * Course notes are saved and updated with one noteInfo value. Exam notes use NOTE_POST and
     * NOTE_UPDATE, which spell out each field as its own query parameter.
     */
    String NOTE_POST_CLASS = "courseApi/cnote/V1/saveNote";
    String NOTE_CLASS_UPDATE = "courseApi/cnote/V1/updateNote";
    /**
     * Sent by postImg as a raw POST body rather than as query values.
     */
    String NOTE_POST_IMAGE = "courseApi/cnote/V1/uploadNoteImg";

    //选择考期
    String COURSE_SUBJECTLIST = "homeApi/home/V1/subjectList";
    /**
     * Same path as MINE_SEASONLIST, minus the leading slash. With a base URL that has a path, this
     * one keeps that path.
     */
    String COURSE_SEASONLIST = "userApi/user/V1/seasonList";
    /**
     * The leading slash makes Retrofit resolve from the host root and drop any path segment of the
     * base URL. The two season constants therefore differ only when the base URL has a path.
     */
    String MINE_SEASONLIST = "/userApi/user/V1/seasonList";
    String MINE_BOTTOM_LIST = "baseApi/base/V1/getMyInfoByExamId";
    String MINE_ACTIVE_NUMS = "communityApi/clock/V2/getCountByType";
    String MINE_DEL_NOTE = "examApi/enote/V1/delNote";
    String MINE_DEL_NOTE_CLASS = "courseApi/cnote/V1/delNote";


    //收藏相关
    String MINE_COLLECT_INFOS = "homeApi/home/V1/infomation/collectList";
    /**
     * Course favourites are queried with one collectInfo value. News favourites are paged by
     * examId, and exam favourites are keyed by sSubjectId.
     */
    String MINE_COLLECT_COURSE = "courseApi/ccollect/V1/courseList";
    String MINE_COLLECT_EXERCISES = "examApi/exam/V1/findCollectCountBySS";
    //收藏模块查询收藏的答疑列表
    String MINE_COLLECT_ANSWER = "answerApi/index/V1/collectAnswerList";


    /**
     * It also has a leading slash, so it ignores any path segment of the base URL.
     */
    String BIND_BY_PHONE_EXIST_ACCOUNT = "/userApi/user/V1/thridBindByUserId";

    //获得用户信息
    String MINE_USER_INFO = "userApi/user/V1/getMemberInfoById";

    //获取消息个数
    String MINE_MSG_NUMS = "userApi/message/V1/allUnReadMsgCount";
    //获取所有消息列表
    String MINE_MESSAGE_DETAIL_LIST = "userApi/message/V1/findNoticePageByBizType";
    //更新消息为已读状态
    String MINE_MSG_READED = "userApi/message/V1/updateMsgStatus";
    //获取我的评论列表
    String MINE_MESSAGE_MY_COMMENT = "userApi/message/V1/getMyCommentList";
    //获得用户礼品领取状态
    String MINE_USER_GIFT = "baseApi/base/V1/userOfGift";

    //获取底部消息列表
    String MINE_MESSAGE_NOTICE_LIST = "userApi/message/V1/findBottomNotice";

    //获取个人信息
    String PERSONAL_INFORMATION = "userApi/user/V1/memberInfoForAdmin";

    //提交反馈
    String SUBMIT_FEEDBACK = "userApi/user/V1/addFeedBack";

    String SMART_EXAM = "https://cloudclass.api.example/appApi/V4/getAppStartPage";

    //查询用户是否已认证
    String AUTHEN_STATUS = "userApi/userAuth/V1/userAuthStatus";

    //获取用户优惠券信息
    String MINE_GETUSERCOUPON = "orderApi/coupon/V1/getMyCoupon";
    //我的账户余额
    String MY_ACCOUNT = "orderApi/coupon/V1/cashAccount";
    //余额明细列表
    String MY_ACCOUNT_DETAIL = "orderApi/coupon/V1/cashAccountLog";

    //用校园卡激活课程
    String MINE_COUPON_ACTIVATE = "orderApi/coupon/V1/activityCoupon";
    //优惠券即将过期信息
    String MINE_OVERDUE_INFO= "orderApi/coupon/V1/findUserWillExpiredCoupon";
    //校园卡注册开通课程
    String OPEN_COURSE_LIST_COUPON= "orderApi/coupon/V1/findCouponGoods";
    /**
     * Used by openCoursePost, which sends the same couponNo that openCourseListCoupon queries
     * with, plus a goodsIds value.
     */
    String OPEN_COURSE_POST= "orderApi/coupon/V1/useOpenClass";
    /**
     * The errata list is paged per bookId, while the errata menu is fetched per examId.
     */
    String MINE_BOOKS_ERRATA = "baseApi/base/V1/bookCorrect";
    String MINE_BOOKS_ERRATA_MENU = "baseApi/base/V1/mixtureList";

    //天猫订单激活列表
    String MINE_BOOK_ACTIVE_TMALL_ORDER_LIST = "orderApi/coupon/V1/activityTmallOrderList";
    //天猫订单激活
    String MINE_BOOK_ACTIVE_TMALL_ORDER = "orderApi/coupon/V1/activityTmallOrder";
    //图书卡激活
    String MINE_BOOK_ACTIVE_BOOK_CARD = "orderApi/coupon/V1/couponBookActive";
    //图书卡激活使用列表
    String MINE_BOOK_ACTIVE_BOOK_CARD_LIST = "orderApi/coupon/V1/couponBookList";
    //图书卡激活服务信息
    String MINE_BOOK_ACTIVE_BOOK_CARD_SERVICES_INFO = "orderApi/coupon/V1/couponServicesInfo";
    //图书卡激活项目列表信息
    String MINE_BOOK_ACTIVE_ITEM_LIST = "orderApi/coupon/V1/activeItemList";

    //地址接口相关
    String MINE_ADDRESS_SAVEANDUPDATE = "orderApi/consignee/V1/saveAndUpdate";
    /**
     * The address calls mix styles. Saving uses a form POST built from a FieldMap, setting the
     * default uses a GET QueryMap, delete sends a single id, and the fuzzy lookup posts one
     * address field.
     */
    String MINE_ADDRESS_DELETE = "orderApi/consignee/V1/delete";
    String MINE_ADDRESS_CONSIGNEELIST = "orderApi/consignee/V1/consigneeList";
    String MINE_ADDRESS_UPDATE_DEFAULT = "orderApi/consignee/V1/updateDefault";
    String MINE_MIND_ADDRESS = "orderApi/consignee/V1/mindAddress";

    //提交反馈
    @FormUrlEncoded
    @POST(SUBMIT_FEEDBACK)
    Observable<BaseBean<String>> submitFeedback(@Field("userId") String userId,
                                                @Field("userName") String userName,
                                                @Field("title") String title,
                                                @Field("content") String content,
                                                @Field("contactInfo") String contactInfo);

    //获取个人信息
    @FormUrlEncoded
    @POST(PERSONAL_INFORMATION)
    Observable<BaseBean<PersonalInformationBean>> getPersonalInfo(@Field("userId") String userId);

    //获取底部消息列表
    @GET(MINE_MESSAGE_NOTICE_LIST)
    Observable<BaseBean<MessageBean>> getMessageNoticeList(@Query("userId") String userId,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);

    /**
     * Sends no parameters of its own; the gift status is returned as a plain String inside
     * BaseBean.
     */
    @GET(MINE_USER_GIFT)
    Observable<BaseBean<String>> getUserOfGift();
    //更新消息为已读状态
    @GET(MINE_MSG_READED)
    Observable<String> updateMsgStatus(@Query("userId") String userId,
                                       @Query("msgId") String msgId);

    //获取所有通知列表
    @GET(MINE_MESSAGE_DETAIL_LIST)
    Observable<BaseBean<MessageBean>> getMessageDetailList(@Query("userId") String userId,
                                                           @Query("bizType") String bizType,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);

    /**
     * Returns the whole comment list in one response. There is no pageNo or pageSize, unlike
     * getMessageDetailList and getMessageNoticeList.
     */
    @GET(MINE_MESSAGE_MY_COMMENT)
    Observable<BaseBean<MyComment>> getMyCommentList(@Query("userId") String userId);

    /**
     * Fetches unread message counts for one user in a single MessageUnRead payload.
     */
    @GET(MINE_MSG_NUMS)
    Observable<BaseBean<MessageUnRead>> getMsgNums(@Query("userId") String userId);

    //获取用户信息
    @GET(MINE_USER_INFO)
    Observable<BaseBean<MineUserBean>> getUserInfo(@Query("userId") String userId);

    //第三方登录绑定现有用户
    @FormUrlEncoded
    @POST(BIND_BY_PHONE_EXIST_ACCOUNT)
    Observable<BaseBean<UserBean>> bindByPhoneExistAccount(@Field("userId") String userId,
                                                           @Field("type") String type,
                                                           @Field("unionId") String unionId);

    /**
     * Keyed by examId, not by userId, so every user of the same exam gets the same MineAdsBean.
     */
    @GET(MINE_BOTTOM_LIST)
    Observable<BaseBean<MineAdsBean>> getMyInfoByExamId(@Query("examId") String examId);

    /**
     * No parameters; the latest version comes back as a String inside BaseBean.
     */
    @GET(HOME_LAST_VERSION)
    Observable<BaseBean<String>> getLastVersion();

    /**
     * The whole course note travels as one noteInfo query value. Retrofit URL-encodes it, and
     * because this is a GET the payload sits in the request URL.
     */
    @GET(NOTE_CLASS_UPDATE)
    Observable<BaseBean<String>> updateNoteClass(@Query("noteInfo") String noteInfo);

    /**
     * A course-note detail is fetched by noteId together with userId.
     */
    @GET(MINE_NOTE_DETAIL_CLASS)
    Observable<BaseBean<NoteClassDetail>> getNoteClassDetail(@Query("noteId") String noteId, @Query("userId") String userId);

    /**
     * An exam-note detail is addressed by user, sub-subject and question, not by a note id.
     */
    @GET(MINE_NOTE_DETAIL)
    Observable<BaseBean<NoteDetail>> getNoteDetail(@Query("userId") String userId, @Query("sSubjectId") String sSubjectId, @Query("questionId") String questionId);

    /**
     * Counts are requested for targetUserId and a type value, so one user's counts can be asked
     * for by another.
     */
    @GET(MINE_ACTIVE_NUMS)
    Observable<BaseBean<ActiveNums>> getActiveNums(@Query("targetUserId") String targetUserId, @Query("type") String type);

    /**
     * pageNo and pageSize are Strings here, but they are ints elsewhere. Retrofit sends both as
     * text, so a page number of 1 becomes pageNo=1 either way.
     */
    @GET(MINE_BOOKS_ERRATA)
    Observable<BaseBean<BooksErrataListBean>> getBooksErrataList(@Query("bookId") String bookId,
                                                                 @Query("pageNo") String pageNo,
                                                                 @Query("pageSize") String pageSize);

    /**
     * Fetches the errata menu for one examId; the book ids used by getBooksErrataList come from
     * elsewhere.
     */
    @GET(MINE_BOOKS_ERRATA_MENU)
    Observable<BaseBean<BooksErrataMenuBean>> getBooksErrataMenuList(@Query("examId") String examId);

    //查询收藏的答疑列表
    @GET(MINE_COLLECT_ANSWER)
    Observable<BaseBean<QueryBean>> getCollectQueryList(@Query("subjectId") String subjectId, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);

    //查询考试收藏的题目
    @GET(MINE_COLLECT_EXERCISES)
    Observable<BaseBean<List<CollectExams.ExamItem>>> getCollectExercisesList(@Query("sSubjectId") String sSubjectId);

    //查询课程收藏
    @GET(MINE_COLLECT_COURSE)
    Observable<BaseBean<CollectCourse>> getCollectCourseList(@Query("collectInfo") String collectInfo);

    //查询新闻收藏
    @GET(MINE_COLLECT_INFOS)
    Observable<BaseBean<CollectInfoBean>> getCollectInfoList(@Query("examId") String examId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //先审核是否可以提交
    @GET(MINE_CHECK_CLASS_STATUS)
    Observable<BaseBean<String>> checkClassStatus(@Query("userId") String userId, @Query("detailId") String detailId);

    //开通课程
    @FormUrlEncoded
    @POST(MINE_OPEN_CLASS)
    Observable<BaseBean<String>> openClass(@Field("orderId") String orderId,
                                           @Field("orderNo") String orderNo,
                                           @Field("detailId") String detailId);

    //获得开通课程列表
    @GET(MINE_OPEN_CLASS_LIST)
    Observable<BaseBean<List<OpenClassListBean>>> requestOpenClassList();

    //获取申请状态
    @GET(MINE_APPLY_STATUS)
    Observable<BaseBean<ApplyBean>> getApplyStatus(@Query("userId") String userId, @Query("orderDetailId") String orderDetailId);

    //获得课程信息
    @GET(MINE_APPLY_COURSE)
    Observable<BaseBean<GuaranteeCourseListBean>> getGuaranteeCourseList(@Query("userId") String userId);

    //提交申请
    @GET(MINE_OPEN_COURSE)
    Observable<BaseBean<String>> openCourse(@Query("userName") String userName,
                                            @Query("orderId") String orderId,
                                            @Query("orderNo") String orderNo,
                                            @Query("detailId") String detailId,
                                            @Query("detailGroupIds") String detailGroupIds,
                                            @Query("ip") String ip);

    //提交试题
    @GET(MINE_GUARANTEE_COURSE_APPLY)
    Observable<BaseBean<String>> applyForGuaranteeCourse(@Query("orderId") String orderId,
                                                         @Query("orderNo") String orderNo,
                                                         @Query("orderDetailId") String orderDetailId,
                                                         @Query("examImg") String examImg,
                                                         @Query("examNum") String examNum);

    @GET
    Observable<String> getQQUnionId(@Url String url);

    @GET(NOTE_POST)
    Observable<BaseBean<String>> postNotes(@Query("subjectId") String subjectId,
                                           @Query("sSubjectId") String sSubjectId,
                                           @Query("chapterId") String chapterId,
                                           @Query("questionId") String questionId,
                                           @Query("choicetypeId") String choicetypeId,
                                           @Query("title") String title,
                                           @Query("content") String content,
                                           @Query("files") String files, @Query("userId") String userId);

    /**
     * Saves a course note from the single noteInfo value, sent the same way as updateNoteClass.
     */
    @GET(NOTE_POST_CLASS)
    Observable<BaseBean<String>> postNotesClass(@Query("noteInfo") String noteInfo);

    /**
     * Same fields as postNotes plus id and noteTableFlag, but in a different order: choicetypeId
     * comes before questionId and content before title. Positional callers must follow this
     * signature, not the postNotes one.
     */
    @GET(NOTE_UPDATE)
    Observable<BaseBean<String>> updaNote(@Query("id") String id,
                                          @Query("subjectId") String subjectId,
                                          @Query("sSubjectId") String sSubjectId,
                                          @Query("chapterId") String chapterId,
                                          @Query("choicetypeId") String choicetypeId,
                                          @Query("questionId") String questionId,
                                          @Query("content") String content,
                                          @Query("title") String title,
                                          @Query("files") String files,
                                          @Query("noteTableFlag") String noteTableFlag,
                                          @Query("userId") String userId);

    /**
     * Sends the caller-built RequestBody unchanged, with that body's own content type. No form
     * encoding applies, and the reply stays a raw String.
     */
    @POST(NOTE_POST_IMAGE)
    Observable<String> postImg(@Body RequestBody requestBody);

    /**
     * Same upload shape as postImg, aimed at MINE_RESTUDY_POST_IMAGE.
     */
    @POST(MINE_RESTUDY_POST_IMAGE)
    Observable<String> postImgGuarantee(@Body RequestBody requestBody);

    //笔记

    @GET(MINE_NOTES_COURSE_LIST)
    Observable<BaseBean<NotesCourseList>> getNotesCourseList(@Query("noteInfo") String noteInfo);

    /**
     * Lists ebook notes per subjectId and userId in one response, without paging.
     */
    @GET(MINE_NOTES_EBOOK_LIST)
    Observable<BaseBean<NoteEbookBean>> getNoteEbookList(@Query("subjectId") String subjectId, @Query("userId") String userId);

    /**
     * Of the calls here, only this one nests its page in BasePageResponseBean inside BaseBean.
     * Callers unwrap twice to reach the NotesExercisesList items.
     */
    @GET(MINE_NOTES_EXAM_LIST)
    Observable<BaseBean<BasePageResponseBean<NotesExercisesList>>> getNotesExercisesList(@Query("subjectId") String subjectId,
                                                                                         @Query("sSubjectId") String sSubjectId,
                                                                                         @Query("pageNo") String pageNo,
                                                                                         @Query("pageSize") String pageSize,
                                                                                         @Query("userId") String userId);

    /**
     * 删除笔记
     *
     * @param noteId
     * @param noteTableFlag
     * @return
     */
    @GET(MINE_DEL_NOTE)
    Observable<BaseBean<String>> delteNotes(@Query("noteId") String noteId, @Query("noteTableFlag") String noteTableFlag, @Query("userId") String userId);

    /**
     * 删除课程笔记
     *
     * @param noteId
     * @param userId
     * @return
     */
    @GET(MINE_DEL_NOTE_CLASS)
    Observable<BaseBean<String>> delteNotesClass(@Query("noteId") String noteId, @Query("userId") String userId);

    /**
     * 选择考期
     *
     * @param examId
     * @return
     */
    @GET(COURSE_SUBJECTLIST)
    Observable<BaseBean<SubjectListBean>> subjectList(@Query("examId") String examId);

    /**
     * This overload sends only subjectId, through the slash-prefixed MINE_SEASONLIST.
     */
    @GET(MINE_SEASONLIST)
    Observable<BaseBean<SeasonBean>> seasonList(@Query("subjectId") String subjectId);

    /**
     * This overload adds userId and uses COURSE_SEASONLIST. Against a base URL with no path, both
     * overloads reach the same address.
     */
    @GET(COURSE_SEASONLIST)
    Observable<BaseBean<SeasonBean>> seasonList(@Query("subjectId") String subjectId, @Query("userId") String userId);

    /**
     * 获取用户优惠券信息
     *
     * @param status
     * @param couponTypeString
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET(MINE_GETUSERCOUPON)
    Observable<BaseBean<MineCouponBean>> getUserCoupon(@Query("status") String status,
                                                       @Query("couponTypeString") String couponTypeString,
                                                       @Query("pageNo") String pageNo,
                                                       @Query("pageSize") String pageSize);

    /**
     * 我的账户余额
     *
     * @param userId
     * @return
     */
    @GET(MY_ACCOUNT)
    Observable<BaseBean<MyAccountBean>> requestMyAccount(@Query("userId") String userId);

    /**
     * 用户余额明细列表
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET(MY_ACCOUNT_DETAIL)
    Observable<BaseBean<MyAccountDetailBean>> requestAccountDetail(@Query("userId") String userId,
                                                                   @Query("pageNo") String pageNo,
                                                                   @Query("pageSize") String pageSize);

    /**
     * 查询用户是否已认证
     *
     * @param userId
     * @return
     */
    @GET(AUTHEN_STATUS)
    Observable<BaseBean<AuthenticationInfoBean>> requestAuthenticationInfo(@Query("userId") String userId);

    //用校园卡激活课程
    @GET(MINE_COUPON_ACTIVATE)
    Observable<BaseBean<String>> couponActivate(@Query("couponNo") String couponNo);

    //优惠券即将过期信息
    @GET(MINE_OVERDUE_INFO)
    Observable<BaseBean<List<CouponOverdueInfo>>> getOverdueInfo(@Query("userId") String userId);

    //校园卡注册后拉动列表开通课程
    @GET(OPEN_COURSE_LIST_COUPON)
    Observable<BaseBean<OpenCoursesBean>> openCourseListCoupon(@Query("ruleId") String ruleId, @Query("couponNo") String couponNo);

    /**
     * goodsIds goes out as one query string, so several ids have to be joined into one value by
     * the caller.
     */
    @GET(OPEN_COURSE_POST)
    Observable<BaseBean<String>> openCoursePost(@Query("userId") String userId, @Query("couponNo") String couponNo, @Query("goodsIds") String goodsIds);

    //天猫订单激活列表
    @GET(MINE_BOOK_ACTIVE_TMALL_ORDER_LIST)
    Observable<BaseBean<TmallOrderActivateListBean>> tmallOrderActivateList(@Query("pageNo") String pageNo,
                                                                            @Query("pageSize") String pageSize);

    //天猫订单激活
    @GET(MINE_BOOK_ACTIVE_TMALL_ORDER)
    Observable<BaseBean<String>> tmallOrderActivate(@Query("userName") String userName,
                                                    @Query("tmailOrder") String tmailOrder,
                                                    @Query("orderSource") String orderSource,
                                                    @Query("ipAddress") String ipAddress);

    //图书卡激活
    @GET(MINE_BOOK_ACTIVE_BOOK_CARD)
    Observable<BaseBean<String>> bookCardActivate(@Query("couponNo") String couponNo);

    //图书卡激活使用列表
    @GET(MINE_BOOK_ACTIVE_BOOK_CARD_LIST)
    Observable<BaseBean<BookCardActivateListBean>> bookCardActivateList(@Query("pageNo") String pageNo,
                                                                        @Query("pageSize") String pageSize);

    //图书卡激活服务信息
    @GET(MINE_BOOK_ACTIVE_BOOK_CARD_SERVICES_INFO)
    Observable<BaseBean<ActivateServicesListBean>> bookCardActivateServicesInfo(@Query("ruleId") String ruleId);

    //图书卡激活项目信息
    @GET(MINE_BOOK_ACTIVE_ITEM_LIST)
    Observable<BaseBean<List<BookActivateItemBean>>> getBookActivateItemList();

    //地址相关接口
    //地址保存和增加
    @FormUrlEncoded
    @POST(MINE_ADDRESS_SAVEANDUPDATE)
    Observable<BaseBean<AddressBean>> getConsigneeSaveAndUpdate(@FieldMap Map<String, String> maps);

    //获取用户的收货地址
    @GET(MINE_ADDRESS_CONSIGNEELIST)
    Observable<BaseBean<List<AddressBean>>> getConsigneeList();

    //收货地址设置默认
    @GET(MINE_ADDRESS_UPDATE_DEFAULT)
    Observable<BaseBean<String>> updateConsigneeDefault(@QueryMap Map<String, String> maps);

    //删除收货地址
    @GET(MINE_ADDRESS_DELETE)
    Observable<BaseBean<Object>> deleteConsignee(@Query("id") String id);

    //模糊查找地址
    @FormUrlEncoded
    @POST(MINE_MIND_ADDRESS)
    Observable<BaseBean<AddressBean>> mindAddress(@Field("address") String address);
}
