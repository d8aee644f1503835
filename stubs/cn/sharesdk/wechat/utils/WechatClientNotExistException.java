// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.wechat.utils;

/** Reported when the WeChat client app is not installed. */
public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WechatClientNotExistException");
    }
}
