// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** What a platform keeps of its signed-in user; empty until a sign-in succeeds, which none does here. */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    void clear() {
        values.clear();
    }
}
