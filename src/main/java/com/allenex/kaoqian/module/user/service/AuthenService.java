/*
 * Declares the Retrofit endpoints the user module uses for identity checks: SMS verification
 * codes, real-name and face or video audits, recent login devices and switching devices, event
 * tracking, account lock time and the verified person's details. Each method returns an RxJava
 * Observable. Some wrap the result in BaseBean, while others return the raw response body as a
 * String that callers must parse themselves. Paths are relative, so Retrofit resolves them against
 * the base URL of whichever Retrofit instance creates the service.
 */
package com.allenex.kaoqian.module.user.service;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.user.bean.AliDetectTokenBean;
import com.allenex.kaoqian.module.user.bean.AuthenticationSuccessPersonInfoBean;
import com.allenex.kaoqian.module.user.bean.RecentLoginDevicesBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthenService {

    String URL_LOGIN = "userApi/V4/login";
    String AUTHEN_SMS_VERIFICATION_CODE = "userApi/user/V1/sendCode";
    String AUTHEN_VERIFI_THE_CODE = "userApi/user/V1/checkCode";
    String AUTHEN_POST_IMAGE = "userApi/userAuth/V1/faceAudit";
    String AUTHEN_DETECT_TOKEN = "userApi/userAuth/V1/getPersonTocken";
    String AUTHEN_DETECT_INFO = "userApi/userAuth/V1/isNeedScreen";
    String AUTHEN_DEVICES_LIST = "userApi/userAuth/V1/recentEquipment";
    String AUTHEN_CHANGE_USER_EQUIPMENT = "userApi/userAuth/V1/changeEquipment";
    /**
     * Used by postVideo, while AUTHEN_POST_IMAGE is used by postImgDetect; both endpoints take a
     * MultipartBody that the caller builds.
     */
    String AUTHEN_SAVA_AUDIT_RESULT = "userApi/userAuth/V1/saveAuditResult";
    String AUTHEN_UPDATE_AUTH_INFO = "userApi/userAuth/V1/updateAuditInfo";
    /**
     * Unlike every other path here, this one sits under the eventApi prefix rather than userApi.
     */
    String AUTHEN_POST_TRACK = "eventApi/data/V1/saveEventData";
    String AUTHEN_COURSE_BY_USER = "userApi/userAuth/V1/findProtectionGoods";

    String AUTHEN_REAL_NAME = "userApi/userAuth/V1/nameAudit";
    String AUTHEN_STATUS = "userApi/userAuth/V1/userAuthStatus";
    String AUTHEN_ACCOUNT_LOCK_TIME = "userApi/userAuth/V1/lockTime";
    String AUTHEN_SUCCESS_PERSON_INFO = "userApi/userAuth/V1/getRealInfo";

    /**
     * 用户认证？查看认证状态？
     **/
    @GET(AUTHEN_STATUS)
    Observable<BaseBean<AuthenticationInfoBean>> requestAuthenticationInfo(@Query("userId") String userId);

    /**
     * 请求短信验证码
     *
     * @param dest     用户名
     * @param sendType 发送类型  2- mob短信，3- 易动短信
     * @param funType  使用场景 1-用户注册  2-找回密码  3-修改绑定手机号  4-更换验证手机 5-巨匠到场  6-找回会员名和密码 7-绑定手机号 ,10-设备验证 ，11-密码修改
     */
    @GET(AUTHEN_SMS_VERIFICATION_CODE)
    Observable<BaseBean<String>> requestVerificationCode(@Query("dest") String dest, @Query("sendType") String sendType, @Query("type") String funType);

    /**
     * 验证手机验证码
     */
    @GET(AUTHEN_VERIFI_THE_CODE)
    Observable<String> verifyTheCode(@Query("username") String username, @Query("code") String verifyCode);

    /**
     * |拍摄人脸认证 (认证结果上报，然后获取最终结果)
     */
    @POST(AUTHEN_POST_IMAGE)
    Observable<BaseBean<String>> postImgDetect(@Body MultipartBody multipartBody);

    /**
     * |拍摄人脸认证 (认证结果上报，然后获取最终结果)
     */
    @POST(AUTHEN_SAVA_AUDIT_RESULT)
    Observable<BaseBean> postVideo(@Body MultipartBody multipartBody);

    /**
     * 实名认证
     *
     * @param trueName          姓名
     * @param ssn               身份证
     * @param auditBusinessType 认证业务类型，1-注册认证 2-登录保护认证
     */
    @GET(AUTHEN_REAL_NAME)
    Observable<String> realNameAuthentication(@Query("trueName") String trueName, @Query("ssn") String ssn, @Query("auditBusinessType") String auditBusinessType);

    /**
     * 人脸识别，手机验证结果更新
     *
     * @param ticketId          认证流水号
     * @param auditResult       1 成功，2失败
     * @param failReason        失败原因
     * @param auditBusinessType 认证业务类型，1-注册认证 2-登录保护认证
     */
    @GET(AUTHEN_UPDATE_AUTH_INFO)
    Observable<String> updateAuthResult(@Query("ticketId") String ticketId, @Query("auditResult") String auditResult,
                                        @Query("failReason") String failReason, @Query("auditBusinessType") String auditBusinessType);

    /**
     * Takes the same auditBusinessType codes documented on realNameAuthentication (1 registration,
     * 2 login protection) and returns an AliDetectTokenBean wrapped in BaseBean.
     */
    @GET(AUTHEN_DETECT_TOKEN)
    Observable<BaseBean<AliDetectTokenBean>> getDetectoken(@Query("auditBusinessType") String auditBusinessType);

    /**
     * Takes no parameters and returns the unwrapped String body, so callers parse the result
     * themselves.
     */
    @GET(AUTHEN_DETECT_INFO)
    Observable<String> getDetectInfo();

    /**
     * Takes no user id parameter and returns the list of recent login devices wrapped in BaseBean.
     */
    @GET(AUTHEN_DEVICES_LIST)
    Observable<BaseBean<List<RecentLoginDevicesBean>>> getRecentLoginDevicesList();

    /**
     * Sends the user id, phone number and verification code as query parameters and returns the
     * raw String body.
     */
    @GET(AUTHEN_CHANGE_USER_EQUIPMENT)
    Observable<String> changeUserEquipment(@Query("userId") String userId, @Query("mobilePhone") String mobilePhone, @Query("verifyCode") String verifyCode);

    /**
     * Form-encoded POST, so eventData travels as a single form field in the request body instead
     * of the query string; callers must serialise the event data into that one string.
     */
    @FormUrlEncoded
    @POST(AUTHEN_POST_TRACK)
    Observable<BaseBean<String>> authTrackPost(@Field("eventData") String eventData);

    /**
     * Takes no parameters and returns the raw String body rather than a BaseBean.
     */
    @GET(AUTHEN_COURSE_BY_USER)
    Observable<String> getGoodsNames();

    /**
     * Returns the lock time as an Integer inside BaseBean, unlike the String-bodied endpoints.
     */
    @GET(AUTHEN_ACCOUNT_LOCK_TIME)
    Observable<BaseBean<Integer>> getAccountLockedTime();

    /**
     * 认证成功信息获取接口
     */
    @GET(AUTHEN_SUCCESS_PERSON_INFO)
    Observable<BaseBean<AuthenticationSuccessPersonInfoBean>> getAuthenticationSuccessInfo();

}
