// Stand-in for the Xiaoneng (Ntalker) customer-service chat SDK (cn.xiaoneng), which no registry here
// serves: no chat server can be reached from here. Written from this app's callers: only the members
// they use. The SDK keeps its state (site, signed-in visitor, last chat asked for) and answers 0 (ok).
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

    private static final Ntalker BASE = new Ntalker();
    private static final Extend EXTEND = new Extend();

    private boolean debug;
    private String siteId;
    private String sdkKey;
    private String userId;
    private String userName;
    private String chatSettingId;
    private String chatGroupName;
    private ChatParamsBody chatParams;

    public static Ntalker getBaseInstance() {
        return BASE;
    }

    public static Extend getExtendInstance() {
        return EXTEND;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        this.sdkKey = sdkKey;
        return 0;
    }

    public int login(String userId, String userName, int isFast) {
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public int logout() {
        userId = null;
        userName = null;
        return 0;
    }

    /** Opens a chat with the service group settingId; here it is only kept (see getChatSettingId). */
    public int startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
        if (siteId == null) {
            return 1;
        }
        chatSettingId = settingId;
        chatGroupName = groupName;
        chatParams = params;
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public String getChatSettingId() {
        return chatSettingId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public ChatParamsBody getChatParams() {
        return chatParams;
    }

    public static class Extend {
        private final Settings settings = new Settings();

        private final NtalkerSystem system = new NtalkerSystem();

        public Settings settings() {
            return settings;
        }

        public NtalkerSystem ntalkerSystem() {
            return system;
        }
    }

    public static class NtalkerSystem {
        /** Asks the user for the permissions the chat needs. */
        public void requestPermissions(Activity activity, String[] permissions) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    public static class Settings {
        private boolean headIconCircle;

        public void setHeadIconCircle(Context context, boolean circle) {
            headIconCircle = circle;
        }
    }
}
