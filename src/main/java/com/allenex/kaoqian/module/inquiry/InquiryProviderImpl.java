/*
 * Implements the router's InquiryProvider on top of the Ntalker chat SDK. init configures the SDK,
 * sends push-notification taps to its ChatActivity and, if the app already has a logged-in user,
 * signs that user into chat. login and logout pass straight through to the SDK and return its
 * result codes.
 */
package com.allenex.kaoqian.module.inquiry;

import android.content.Context;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.xpush.XPush;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.provider.InquiryProvider;

/**
 * Describe: 答疑消息初始化
 */
public class InquiryProviderImpl implements InquiryProvider {

    private static final String SITE_ID = "YOUR_SITE_ID";
    private static final String SDK_KEY = "YOUR_SDK_KEY";


    @Override
    public void init(Context context) {
        // Any exception during setup is only logged and does not propagate to the caller.
        try {
            Ntalker.getBaseInstance().enableDebug(false);
            Ntalker.getBaseInstance().initSDK(context, SITE_ID, SDK_KEY);
            Ntalker.getExtendInstance().settings().setHeadIconCircle(context, true);
            XPush.setNotificationClickToActivity(context, ChatActivity.class);
            if (CommunicationSp.isLogin()) {
                // The final 0 fills the same isFast parameter that login exposes.
                Ntalker.getBaseInstance().login(CommunicationSp.getUserId(), CommunicationSp.getUserName(), 0);
            }
        } catch (Exception e) {
            L.e(e);
        }
    }


    @Override
    public int login(String account, String name, int isFast) {
        return Ntalker.getBaseInstance().login(account, name, isFast);
    }

    @Override
    public int logout() {
        return Ntalker.getBaseInstance().logout();
    }
}
