/*
 * Declares the Retrofit endpoints for the profile-completion screens, each path relative to the
 * base URL of the Retrofit instance that builds it. Every call except the avatar upload is a GET
 * whose arguments travel as query parameters and whose reply is wrapped in BaseBean. The upload is
 * a multipart POST that returns the raw response text, which the presenter parses itself. Each
 * method returns an Observable that sends nothing until a presenter subscribes.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.CityBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.CompleteUserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface CompleteUserInfoService{
    /**
     * 获取所有的省
     *
     */
    @GET("userApi/user/V1/getAllProvinceCity")
    Observable<BaseBean<String>> getAllProvinceCity();
    /**
     * 判断是否可以替换头像
     *
     */
    @GET("userApi/user/V1/judgeAllowedReplaceAvatar")
    Observable<BaseBean<String>> judgeAllowedReplaceAvatar();
    /**
     * 判断是否可以替换昵称
     *
     */
    @GET("userApi/user/V1/judgeAllowedReplaceNickname")
    Observable<BaseBean<String>> judgeAllowedReplaceNickname();
    /**
     * 获取用户头像昵称
     *
     */
    @GET("userApi/user/V1/getMemberAvatarAndNicknameInfo")
    Observable<BaseBean<CompleteUserInfoBean>> getMemberAvatarAndNicknameInfo(@Query("userId") String userId);
    /**
     * 获取随机昵称
     *
     */
    @GET("userApi/user/V1/getRandomNickName")
    Observable<BaseBean<String>> getRandomNickName();
    /**
     * 更新用户昵称头像
     *
     */
    @GET("userApi/user/V1/updateMemberAvatarAndNicknameInfo")
    Observable<BaseBean<String>> updateMemberAvatarAndNicknameInfo(@Query("userId") String userId,
                                                                   @Query("randomNickname") String randomNickname,
                                                                   @Query("nickname") String nickname,
                                                                   @Query("nicknameIsVerify") int nicknameIsVerify,
                                                                   @Query("randomAvatarId") int randomAvatarId,
                                                                   @Query("memberBigAvatar") String memberBigAvatar,
                                                                   @Query("memberMiddleAvatar") String memberMiddleAvatar,
                                                                   @Query("memberSmallAvatar") String memberSmallAvatar,
                                                                   @Query("avatarIsVerify") int avatarIsVerify);
    /**
     * 个人信息更改接口
     *
     */
    @GET("userApi/user/V1/updateMemberProvinceSexIdentity")
    Observable<BaseBean<String>> updateMemberProvinceSexIdentity(@Query("provinceId") String provinceId,
                                                                 @Query("cityId")String cityId,
                                                                 @Query("identityMark") int identityMark,
                                                                 @Query("sex") String sex);

    /**
     * The PartMap entries carry the image, with the file name folded into the key, and userId is
     * sent as a separate form part. The reply is a plain String rather than a BaseBean, so the
     * caller applies no bean check and parses the JSON text itself.
     */
    @Multipart
    @POST( "userApi/user/V1/uploadAvatar")
    Observable<String> uploadAvatar(@PartMap Map<String, RequestBody> params,
                                                          @Part("userId") String userId);

    /**
     * 根据省市名称获取省市信息
     *
     */
    @GET("userApi/user/V1/getProvinceCityByName")
    Observable<BaseBean<CityBean>> getProvinceCityByName(@Query("cityName") String cityName);
}
