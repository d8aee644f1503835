/*
 * Declares the Retrofit endpoints for login, registration, account recovery, third-party binding
 * and profile changes. Each returns an RxJava Observable that callers such as RegisterPresenter
 * compose and subscribe to. Path constants hold relative paths, which Retrofit resolves against
 * the base URL the service is created with. getNote and BIND_FIND_USER_BY_MOBILE_PHONE start with
 * a slash, so they replace the base URL's path, and postCommonInfo uses a full URL that ignores
 * the base entirely. Most calls are form-encoded POSTs whose @Field names are the server's
 * parameter names; the read-only lookups and oneKeyLogin send GET query parameters instead.
 */
package com.allenex.kaoqian.module.login.service;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.login.bean.GetBackPwUserInfoBean;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.bean.UserInfosBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService {


    //请求验证码
    String REQUEST_VERIFICATION_CODE = "userApi/user/V1/sendCode";
    //校验验证码是否正确
    String VERIFI_THE_CODE = "userApi/user/V1/checkCode";
    //注册
    String REGISTER = "userApi/user/V1/register";
    //外部第三方登录
    String THIRD_PARTY_LOGIN = "userApi/user/V1/thirdLogin";
    //帐号登录
    String URL_LOGIN = "userApi/user/V2/login";

    //找回密码-手机号提交
    String GET_BACK_PW_BY_PHONE = "userApi/user/V1/findByMobilePhoneEqual";
    //找回密码-邮箱提交
    String GET_BACK_PW_BY_EMAIL = "userApi/user/V1/findByEmailEqual";
    //找回密码
    String GET_BACK_PW = "userApi/user/V1/resetPwd";
    //一键登录[传入手机网关返回token值]
    String ONE_KEY_LOGIN = "userApi/user/V1/appTokenLogin";
    //绑定帐号
    String BIND_BY_UN_PSW = "userApi/user/V1/loginBind";
    //绑定帐号
    String BIND_BY_OLD_USER = "userApi/user/V1/phoneBind";
    //绑定新用户（三方登录）
    String BIND_BY_NEW_REGISTER_USER = "userApi/user/V1/regThirdAccount";
    //根据最近登录账号绑定帐号【环信】
    String BIND_BY_PHONE_EXIST_ACCOUNT= "userApi/user/V1/thridBindByUserId";
    //根据手机号查询已绑定的帐号
    String BIND_FIND_USER_BY_MOBILE_PHONE = "/userApi/user/V1/findUserByMobilePhone";
    //获取认证信息
    String AUTHEN_STATUS= "userApi/userAuth/V1/userAuthStatus";
    //获取用户信息(头像 昵称 圈子title)
    String GET_USER_AND_CIRCLE_INFO= "userApi/user/V1/getMemberInfoById";
    //修改密码
    String MODIFY_PSW = "userApi/user/V1/modPassword";
    //修改手机
    String MODIFY_PHONE = "userApi/user/V1/modPhone";
    //修改邮箱
    String MODIFY_EMAIL = "userApi/user/V1/modEmail";
    /**
     * 上传公共信息
     */
    @GET("http://risk.service.example/risk/login/app")
    Observable<String> postCommonInfo(@Query("serviceId") String serviceId, @Query("data") String data);


    /**
     * 获取笔记内容
     */
    @GET("/examApi/enote/V1/getNote")
    Observable<BaseBean<String>> getNote(@Query("userId") String userId, @Query("sSubjectId") String sSubjectId, @Query("questionId") String questionId);


    /**
     * 发送短信验证码
     *
     * @param sendType 1是邮箱，0是手机号
     * @param type     sendType是1时，必填（1注册,2找回密码）
     */
    @FormUrlEncoded
    @POST(REQUEST_VERIFICATION_CODE)
    Observable<BaseBean<String>> requestVerificationCode(@Field("dest") String dest, @Field("sendType") String sendType, @Field("type") String type);


    /**
     * 校验短信验证码是否正确
     */
    @FormUrlEncoded
    @POST(VERIFI_THE_CODE)
    Observable<BaseBean<String>> verifyTheCode(@Field("username") String username, @Field("code") String code);

    /**
     * 注册
     *
     * @param mobilePhone  手机号
     * @param password     密码
     * @param validateCode 短信验证码
     * @param activityFlag 活动来源
     */
    @FormUrlEncoded
    @POST(REGISTER)
    Observable<BaseBean<LoginUserBean>> register(@Field("mobilePhone") String mobilePhone,
                                                 @Field("password") String password,
                                                 @Field("validateCode") String validateCode,
                                                 @Field("activityFlag") String activityFlag,
                                                 @Field("sac") String sac);

    /**
     * The other login calls receive a LoginUserBean, but this one returns a String payload. All
     * six values, including isNewInterface and thirdAppToken, are sent as form fields to
     * THIRD_PARTY_LOGIN.
     */
    @FormUrlEncoded
    @POST(THIRD_PARTY_LOGIN)
    Observable<BaseBean<String>> thirdPartyLogin(@Field("type") String type, @Field("unionId") String unionId,
                                                 @Field("activityFlag") String activityFlag, @Field("sac") String sac,
                                                 @Field("isNewInterface") String isNewInterface,
                                                 @Field("thirdAppToken") String thirdAppToken);

    /**
     * 账号登录
     */
    @FormUrlEncoded
    @POST(URL_LOGIN)
    Observable<BaseBean<LoginUserBean>> login(@Field("username") String username,
                                              @Field("password") String password,
                                              @Field("loginIp") String deviceIp,
                                              @Field("activityFlag") String activityFlag,
                                              @Field("sac") String sac);

    /**
     * 找回账号 -手机号提交
     */
    @FormUrlEncoded
    @POST(GET_BACK_PW_BY_PHONE)
    Observable<BaseBean<GetBackPwUserInfoBean>> requestAccountInfoByPhone(@Field("mobilePhone") String mobilePhone);

    /**
     * 通过手机号查找账号
     */
    @FormUrlEncoded
    @POST(BIND_FIND_USER_BY_MOBILE_PHONE)
    Observable<BaseBean<GetBackPwUserInfoBean>> requestBindAccountInfoByPhone(@Field("mobilePhone") String mobilePhone);


    /**
     * 找回信息 -邮箱提交
     */
    @FormUrlEncoded
    @POST(GET_BACK_PW_BY_EMAIL)
    Observable<BaseBean<GetBackPwUserInfoBean>> requestAccountInfoByEmail(@Field("email") String email);


    /**
     * 找回密码 -手机验证
     */
    @FormUrlEncoded
    @POST(GET_BACK_PW)
    Observable<BaseBean<String>> getBackPw(@Field("dest") String dest,
                                           @Field("sendType") String sendType,
                                           @Field("password") String password,
                                           @Field("verifyCode") String verifyCode);


    /**
     * 一键登录[传入手机网关返回token值]
     */
    @GET(ONE_KEY_LOGIN)
    Observable<BaseBean<LoginUserBean>> oneKeyLogin(@Query("accessToken") String accessToken,
                                                    @Query("activityFlag") String activityFlag,
                                                    @Query("sac") String sac);


    /**
     * 绑定帐号
     */
    @FormUrlEncoded
    @POST(BIND_BY_UN_PSW)
    Observable<BaseBean<LoginUserBean>> bindByUnPsw(@Field("password") String password,
                                                    @Field("username") String username,
                                                    @Field("unionId") String unionId,
                                                    @Field("type") String type,
                                                    @Field("loginIp") String deviceIp);


    /**
     * 绑定帐号
     */
    @FormUrlEncoded
    @POST(BIND_BY_OLD_USER)
    Observable<BaseBean<LoginUserBean>> bindByOldUser(@Field("mobilePhone") String mobilePhone,
                                                      @Field("verifyCode") String verifyCode,
                                                      @Field("unionId") String unionId,
                                                      @Field("userId") String userId);


    /**
     * 绑定新用户（三方登录）
     */
    @FormUrlEncoded
    @POST(BIND_BY_NEW_REGISTER_USER)
    Observable<BaseBean<LoginUserBean>> bindByNewRegisterUser(
            @Field("mobilePhone") String mobilePhone,
            @Field("verifyCode") String verifyCode,
            @Field("type") String type,
            @Field("unionId") String unionId,
            @Field("activityFlag") String activityFlag,
            @Field("sac") String sac,
            @Field("regRefererUrl") String regRefererUrl,
            @Field("regPageTitle") String regPageTitle,
            @Field("headimgurl") String headimgurl,
            @Field("nickname") String nickname);

    /**
     * 根据最近登录账号绑定帐号【环信】
     */
    @FormUrlEncoded
    @POST(BIND_BY_PHONE_EXIST_ACCOUNT)
    Observable<BaseBean<LoginUserBean>> bindByPhoneExistAccount(@Field("type") String type,
                                                                @Field("unionId") String unionId,
                                                                @Field("userId") String userId);

    /**
     * 获取认证信息
     */
    @GET(AUTHEN_STATUS)
    Observable<BaseBean<AuthenticationInfoBean>> requestAuthenticationInfo(@Query("userId") String userId);

    /**
     * 获取用户信息(头像 昵称 圈子title)
     */
    @GET(GET_USER_AND_CIRCLE_INFO)
    Observable<BaseBean<UserInfosBean>> getUserAndCircleInfo(@Query("userId") String userId);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST(MODIFY_PSW)
    Observable<BaseBean<String>>modifyPsw(@Field("oldPassword") String oldPassword,
                                          @Field("newPassword") String newPassword);

    /**
     * 修改手机
     */
    @FormUrlEncoded
    @POST(MODIFY_PHONE)
    Observable<BaseBean<String>>modifyPhone(@Field("mobilePhone") String mobilePhone,
                                            @Field("verifyCode") String verifyCode);


    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST(MODIFY_EMAIL)
    Observable<BaseBean<String>>modifyEmail(@Field("email") String email,
                                            @Field("verifyCode") String verifyCode);

}
