/*
 * Turns a failure into a message for display. Network availability is checked first, so any error
 * while offline yields the no-network string resource.
 */
package com.allenex.kaoqian.phone.views.user;

import android.content.Context;

import com.allenex.core.exception.ApiException;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.kaoqian.phone.R;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

public class CheckExceptionUtils {
    public static String getExceptionMsg(Throwable throwable, Context context){
        String msg;
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            msg = context.getString(R.string.app_nonetwork_message);
        }else if (throwable instanceof ApiException){
            msg = throwable.getMessage();
        }else if (throwable instanceof HttpException){
            msg = "服务器异常";
        }else {
            msg = "网络错误";
        }
        return msg;
    }

}
