/* Stand-in for the push library wrapper (com.allenex.lib.push, not in the sources): the host has no push channel, so
   nothing registers and no device token or message arrives; the callback is kept for a later registration. */
package com.allenex.lib.push;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushSdkUtil {

    public interface PushCallBack {
        void onRegisterSuccess(String deviceToken);

        void onNotificationClick(String type, String content, String msgId);

        void onNotificationForeground(UMessage uMessage);
    }

    private static PushCallBack callBack;

    public static void preInit(Context context, String channel) {
    }

    public static void initPush(Context context, String packageName, PushCallBack pushCallBack) {
        callBack = pushCallBack;
    }
}
