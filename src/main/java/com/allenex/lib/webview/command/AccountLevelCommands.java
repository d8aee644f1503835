/*
 * Registers the account-level web commands: user info, saving activity flags and login checks.
 * Commands that need a logged-in user answer at once when CommunicationSp reports a login.
 * Otherwise they register a LoginChangeObserver, open the login screen via Router.goToLogin, and
 * reply only when the observer reports 1. Each such command keeps its observer in a field of its
 * static anonymous class, so the observer is shared across calls and across AccountLevelCommands
 * instances, and release unregisters it.
 */
package com.allenex.lib.webview.command;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.interceptor.SignUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.webview.interfaces.AidlError;
import com.allenex.lib.webview.interfaces.Command;
import com.allenex.lib.webview.interfaces.ResultBack;
import com.allenex.lib.webview.utils.EncryptUtil;
import com.allenex.lib.webview.utils.ParseParamsUtil;
import com.allenex.lib.webview.utils.RandomStringUtil;
import com.allenex.lib.webview.utils.ResultBackUtil;

import java.util.Map;

/**
 * desc   : 账号级别的指令
 */
public class AccountLevelCommands extends AbstractCommands {

    private static final String TAG = "AccountLevelCommands";
    public static final String NAME_SAVE_ACTIVITY_FLAG = "saveActivityFlag";
    @Deprecated
    public static final String NAME_IS_LOGIN = "isLogin";

    public AccountLevelCommands() {
        super();
    }

    @Override
    int getCommandLevel() {
        // Level 2 separates these commands from BaseLevelCommands, which reports level 1.
        return 2;
    }

    @Override
    protected void registerCommands() {
        registerCommand(USER_INFO);
        registerCommand(SAVE_ACTIVITY_FLAG);
        registerCommand(GET_USER_INFO_V2);
        registerCommand(IS_LOGIN);
        registerCommand(LOGIN);
        registerCommand(GET_USER_INFO);
    }

    private static final Command USER_INFO = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            // Replies with ParseParamsUtil.getUserInfo through ResultBackUtil.back, which also
            // receives the request params.
            ResultBackUtil.back(this.name(), params, ParseParamsUtil.getUserInfo(), resultBack);
        }

        @Override
        public String name() {
            return "userInfo";
        }
    };

    private static final Command SAVE_ACTIVITY_FLAG = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            // Missing "activityFlag" or "sac" keys are stored as empty strings; this command never
            // calls resultBack, so the page gets no reply.
            JSONObject jsonObject = ParseParamsUtil.parseParams(params);
            CommunicationSp.setActivityFlag(jsonObject.get("activityFlag") == null ? "" : jsonObject.get("activityFlag").toString());
            CommunicationSp.setSecondActivityFlag(jsonObject.get("sac") == null ? "" : jsonObject.get("sac").toString());
        }

        @Override
        public String name() {
            return AccountLevelCommands.NAME_SAVE_ACTIVITY_FLAG;
        }
    };

    private static final Command GET_USER_INFO_V2 = new Command() {

        // Holds the observer from the latest call that found no login; a new call unregisters the
        // previous one first, so only the most recent pending request is answered.
        private LoginChangeObserver observer = null;

        @Override
        public void execute(Context context, final Map params, final ResultBack resultBack) {
            if (CommunicationSp.isLogin()) {
                ResultBackUtil.back(name(), params, getInfo(), resultBack);
                return;
            }
            if (ObjectUtils.isNotEmpty(observer)) {
                observer.unregisterReceiver();
                observer = null;
            }
            //登录监听
            observer = new LoginChangeObserver(context, new LoginChangeObserver.LoginChangeListener() {
                @Override
                public void onLoginChanged(int isLogined) {
                    // Only a value of 1 triggers the reply; any other value leaves the observer
                    // registered and the request pending.
                    if (1 == isLogined) {
                        ResultBackUtil.back(name(), params, getInfo(), resultBack);
                    }
                }
            });
            observer.registerReceiver();
            Router.goToLogin();
        }

        @Override
        public void release() {
            super.release();
            if (ObjectUtils.isNotEmpty(observer)) {
                observer.unregisterReceiver();
                observer = null;
            }
        }

        // Builds the reply: userId, then a random six-character string, then a sign computed by
        // EncryptUtil over the two entries already present; adding sign last keeps it out of its
        // own input.
        private Map<String, String> getInfo() {
            ArrayMap<String, String> userInfo = new ArrayMap<>();
            userInfo.put("userId", CommunicationSp.getUserId());
            userInfo.put("random", RandomStringUtil.getRandomString(6));
            userInfo.put("sign", EncryptUtil.encrypt(userInfo));
            return userInfo;
        }

        @Override
        public String name() {
            return "getUserInfoV2";
        }
    };

    @Deprecated
    private static final Command IS_LOGIN = new Command() {
        @Override
        public void execute(Context context, Map params, ResultBack resultBack) {
            // Answers "YES" or "NO" under "result" and copies a non-empty "callback" param into
            // "_callback", without which CommandDispatcher.handleCallback never passes the result
            // to the page.
            Map<String, Object> result = new ArrayMap<>();
            try {
                result.put("result", CommunicationSp.isLogin() ? "YES" : "NO");
                String callback = params.get("callback") == null ? "" :
                        params.get("callback").toString();
                if (!TextUtils.isEmpty(callback)) {
                    result.put("_callback", callback);
                }
                // Status 1 marks success and 0 the failure path below.
                resultBack.onResult(1, name(), result);
            } catch (Exception e) {
                L.e(TAG, e);
                // A null params map or any other exception lands here, and the reply then carries
                // an AidlError with code -1003 under "result".
                result.put("result", JSON.toJSONString(new AidlError(-1003, "参数错误")));
                resultBack.onResult(0, name(), result);
            }
        }

        @Override
        public String name() {
            return AccountLevelCommands.NAME_IS_LOGIN;
        }
    };

    @Deprecated
    private static final Command LOGIN = new Command() {

        private LoginChangeObserver observer = null;

        @Override
        public void execute(Context context, final Map params, final ResultBack resultBack) {
            if (CommunicationSp.isLogin()) {
                ResultBackUtil.back(this.name(), params, ParseParamsUtil.getUserInfo(), resultBack);
                return;
            }
            // The previous pending observer is unregistered before being replaced, so only the
            // latest request is answered.
            if (ObjectUtils.isNotEmpty(observer)) {
                observer.unregisterReceiver();
            }

            //登录监听
            observer = new LoginChangeObserver(context, new LoginChangeObserver.LoginChangeListener() {
                @Override
                public void onLoginChanged(int isLogined) {
                    if (1 == isLogined) {
                        ResultBackUtil.back(name(), params, ParseParamsUtil.getUserInfo(), resultBack);
                    }
                }
            });
            observer.registerReceiver();

            Router.goToLogin();
        }

        @Override
        public void release() {
            super.release();
            if (ObjectUtils.isNotEmpty(observer)) {
                observer.unregisterReceiver();
                observer = null;
            }
        }

        @Override
        public String name() {
            return "login";
        }
    };

    @Deprecated
    private static final Command GET_USER_INFO = new Command() {
        private LoginChangeObserver observer = null;

        @Override
        public void execute(Context context, final Map params, final ResultBack resultBack) {
            if (CommunicationSp.isLogin()) {
                ResultBackUtil.back(name(), params, getInfo(), resultBack);
                return;
            }
            if (ObjectUtils.isNotEmpty(observer)) {
                observer.unregisterReceiver();
            }
            //登录监听
            observer = new LoginChangeObserver(context, new LoginChangeObserver.LoginChangeListener() {
                @Override
                public void onLoginChanged(int isLogined) {
                    if (1 == isLogined) {
                        ResultBackUtil.back(name(), params, getInfo(), resultBack);
                    }
                }
            });
            observer.registerReceiver();
            Router.goToLogin();
        }

        @Override
        public void release() {
            super.release();
            if (ObjectUtils.isNotEmpty(observer)) {
                observer.unregisterReceiver();
                observer = null;
            }
        }

        // Same layout as the getInfo of GET_USER_INFO_V2, except that the sign comes from
        // SignUtils.sign instead of EncryptUtil.
        private Map<String, String> getInfo() {
            ArrayMap<String, String> userInfo = new ArrayMap<>();
            userInfo.put("userId", CommunicationSp.getUserId());
            userInfo.put("random", RandomStringUtil.getRandomString(6));
            userInfo.put("sign", SignUtils.sign(userInfo, "YOUR_SIGN_SECRET"));
            return userInfo;
        }

        @Override
        public String name() {
            return "getUserInfo";
        }
    };
}
