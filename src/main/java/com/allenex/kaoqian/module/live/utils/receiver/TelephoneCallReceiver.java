/*
 * Turns phone-state broadcasts into calls on a TelephoneCallEventCallback: the broadcast's state
 * extra picks hang-up, ringing or off-hook. The callback is held statically, so every receiver
 * instance reports to whichever callback was set last.
 */
package com.allenex.kaoqian.module.live.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.allenex.lib.base.utils.ObjectUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 类描述：电话状态广播接收者
 */
public class TelephoneCallReceiver extends BroadcastReceiver {

    private static TelephoneCallEventCallback callEventCallback;

    public static void setCallEventCallback(TelephoneCallEventCallback eventCallback) {
        callEventCallback = eventCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        try {
            if (ObjectUtils.isNotEmpty(callEventCallback)) {
                //电话状态
                String state = intent.getStringExtra("state");
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    callEventCallback.receiveCallHangup();
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    callEventCallback.receiveCallRinging();
                    //接听
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    callEventCallback.receiveCallOffHook();
                }
            }
        } catch (Exception e) {
            // 缺少状态等异常时忽略
        }
    }

}
