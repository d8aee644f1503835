// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** The SinaWeibo platform. */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotExist() {
        return new Exception("SinaWeiboClientNotExistException");
    }
}
