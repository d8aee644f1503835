/*
 * Connects the push SDK to the app. A newly registered device token is stored and sent to the
 * server with the logged-in user id. Notification taps are reported to analytics. Messages
 * received in the foreground open either a task dialog or the generic push dialog. bindDeviceToken
 * reads both values back from CommunicationSp, so it can be called again later, for example once a
 * user id has been saved.
 */
package com.allenex.kaoqian.module.user.push;

import android.content.Context;
import android.view.View;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.ActivityUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.push.PushSdkUtil;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.ToastDialogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {

    /**
     * Matched with contains() against a foreground message's actionUrl to choose the task dialog
     * over the generic push dialog.
     */
    private static final String EASY_LEARN_TASK_NOTICE = "cloudclass://app.allenex.com/easy_learn/task_notice";

    public static void initPush(Context context, String packageName) {
        PushSdkUtil.initPush(context, packageName, new PushSdkUtil.PushCallBack() {
            @Override
            public void onRegisterSuccess(String deviceToken) {
                // The token is stored first because bindDeviceToken reads it back from
                // CommunicationSp instead of taking it as an argument.
                CommunicationSp.setDeviceToken(deviceToken);
                bindDeviceToken();
            }

            @Override
            public void onNotificationClick(String type, String content, String msgId) {
                AnalyticsManager.getInstance().noticeCourse(CommunicationSp.getExamId(), "", content, type);
                AnalyticsManager.getInstance().traceClickEvent("b-system.load.$", "startType", "1");
                // An id that cannot be parsed falls back to 0, so the analytics event is still
                // sent; for example, a msgId of "abc" is reported as 0.
                long mId = 0L;
                try {
                    mId = Long.parseLong(msgId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long eId = 0L;
                // The same fallback to 0 applies to the exam id, but here only
                // NumberFormatException is caught.
                try {
                    eId = Long.parseLong(CommunicationSp.getExamId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                AnalyticsManager.getInstance().traceClickEvent("b-system.push.$", "title", content, "examId", eId, "actionUrl", type, "msgId", mId);

            }

            @Override
            public void onNotificationForeground(UMessage uMessage) {
                try {
                    JSONObject jsonObject = new JSONObject(uMessage.custom);
                    String actionUrl = jsonObject.getString("actionUrl");
                    // Because contains() is used, an actionUrl that includes the task-notice
                    // address plus extra text, such as query parameters, still opens the task
                    // dialog.
                    if (actionUrl.contains(EASY_LEARN_TASK_NOTICE)) {
                        ToastDialogUtil.popTaskDialog(ActivityUtils.getTopActivity(), uMessage.title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                Router.goToEasyLearnCreditTasks();
                            }
                        });
                    } else {
                        PushDialogSingleton.getInstance().showPushDialog(uMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 绑定设备 toke deviceToken 到服务器
     */
    public static void bindDeviceToken() {
        String userId = CommunicationSp.getUserId();
        String deviceToken = CommunicationSp.getDeviceToken();
        // The request is sent only when both the user id and the token are non-empty; before
        // login, or before SDK registration, the method returns without calling the server.
        if (ObjectUtils.isNotEmpty(userId) && ObjectUtils.isNotEmpty(deviceToken)) {
            ServiceGenerator.createService(BindTokenService.class)
                    .bindDeviceToken(userId, deviceToken)
                    .compose(BaseResTransformers.checkBeanResTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .subscribe(baseBean -> {
                                //send success
                            },
                            throwable -> {
                            });
        }
    }
}
