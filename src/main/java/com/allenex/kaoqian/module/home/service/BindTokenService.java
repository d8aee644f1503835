/*
 * Retrofit endpoint that sends a user id and device token to the userAuth route as GET query
 * parameters, answering with a BaseBean wrapping a String.
 */
package com.allenex.kaoqian.module.home.service;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BindTokenService {

    String MEMBER_DEVICE_TOKEN = "userApi/userAuth/V1/memberDeviceToken";

    @GET(MEMBER_DEVICE_TOKEN)
    Observable<BaseBean<String>> bindDeviceToken(@Query("userId")String userId,@Query("deviceToken")String deviceToken);
}
