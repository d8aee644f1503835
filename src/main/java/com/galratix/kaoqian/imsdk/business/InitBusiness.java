/*
 * Initializes the IM SDK with one of two app IDs chosen by a sandbox flag, then attaches a user
 * config that forwards SDK events to the current top activity. Both start overloads go to
 * initImsdk, which records the chosen ID in the shared static appId before building the config.
 * checkIMStatus reads appId to decide whether to do nothing, initialize for the first time, or
 * uninitialize and initialize again when the requested mode differs from the last one.
 * Forced-offline and signature-expiry events reach an activity only if it implements
 * OnChatFragmentListener, and group tips only if it implements OnGroupEventListener.
 */
package com.galratix.kaoqian.imsdk.business;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galratix.kaoqian.imsdk.ui.OnChatFragmentListener;
import com.galratix.kaoqian.imsdk.ui.OnGroupEventListener;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.Utils;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.List;

public class InitBusiness {
    /**
     * ID passed to the most recent initImsdk call, 0 before any call; checkIMStatus compares it
     * with the two known IDs to detect a mode change.
     */
    public static  int appId =0;
    private static final String TAG = InitBusiness.class.getSimpleName();
    /**
     * Uses the non-sandbox ID.
     */
    public static void start(Context context) {
     initImsdk(context,false);
    }
    public static void start(Context context,boolean isSandBox) {
        initImsdk(context,isSandBox);
    }
    private InitBusiness(){}
    /**
     * Example: the SDK was initialized with 1400027121 and this is called with isSandBox true, so
     * appId differs from 1400421124 and the SDK is uninitialized and started again with the
     * sandbox ID. A second call with true then finds a matching ID and only logs.
     */
    public static void checkIMStatus(boolean isSandBox) {
        if (!TIMManager.getInstance().isInited()){
            start(Utils.getApp(),isSandBox);
            L.v(TAG,"initAppid::"+appId);
        }else{
            L.v(TAG,"appid::"+appId);
            if (isSandBox){
                if (appId!=1400421124){
                    // Uninitializes first, so the following start runs init again with the other
                    // ID and a new user config.
                    TIMManager.getInstance().unInit();
                    start(Utils.getApp(),isSandBox);
                    L.v(TAG,"unInit::init::"+appId);
                }
            }else{
                if (appId != 1400027121) {
                    TIMManager.getInstance().unInit();
                    start(Utils.getApp(),isSandBox);
                    L.v(TAG,"unInit::init::"+appId);
                }
            }
        }
    }

    /**
     * Sets appId before the config is built, so the config and later checkIMStatus calls use the
     * same value.
     */
    private static void initImsdk(Context context,boolean isSandBox){
        if (isSandBox){
            appId = 1400421124;
        }else{
            appId = 1400027121;
        }
        // SDK logging is silenced: printing is disabled, the log listener ignores every line, and
        // the level is 0.
        TIMSdkConfig config = new TIMSdkConfig(appId)
                .enableLogPrint(false)
                .setLogListener(new TIMLogListener() {
                    @Override
                    public void log(int level, String tag, String msg) {
                    }
                })
                .setLogLevel(0);

        // The user config is built and applied only after this init call.
        TIMManager.getInstance().init(context, config);
        Log.d(TAG, "initIMsdk");
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Log.i(TAG, "onForceOffline");
                        // If the foreground activity does not implement OnChatFragmentListener,
                        // the event is only logged.
                        Activity a = ActivityUtils.getTopActivity();
                        if (a instanceof OnChatFragmentListener) {
                            ((OnChatFragmentListener) a).chatOffline();
                        }
                    }

                    @Override
                    public void onUserSigExpired() {
                        Log.i(TAG, "onUserSigExpired");
                        // Expiry of the user signature is handled the same way as a forced logout:
                        // the top activity gets chatOffline.
                        Activity a = ActivityUtils.getTopActivity();
                        if (a instanceof OnChatFragmentListener) {
                            ((OnChatFragmentListener) a).chatOffline();
                        }
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Log.i(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i(TAG, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        Log.i(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                        // Group tips are passed on unchanged to the top activity when it
                        // implements OnGroupEventListener.
                        Activity a = ActivityUtils.getTopActivity();
                        if (a instanceof OnGroupEventListener) {
                            ((OnGroupEventListener) a).onGroupTipsEvent(elem);
                        }
                    }
                })

               .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        Log.i(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });
                // Read receipts and local storage are turned off on the same config object before
                // it is applied below.
                userConfig
                .enableReadReceipt(false);
                    userConfig.disableStorage();
        TIMManager.getInstance().setUserConfig(userConfig);
    }
}
