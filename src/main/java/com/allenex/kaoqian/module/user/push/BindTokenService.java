/*
 * Declares a Retrofit GET endpoint that sends the user id and push device token as query
 * parameters and returns a BaseBean wrapping a String.
 */
package com.allenex.kaoqian.module.user.push;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BindTokenService {

    String MEMBER_DEVICE_TOKEN = "userApi/userAuth/V1/memberDeviceToken";

    @GET(MEMBER_DEVICE_TOKEN)
    Observable<BaseBean<String>> bindDeviceToken(@Query("userId") String userId,
                                                 @Query("deviceToken") String deviceToken);
}
