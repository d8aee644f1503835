// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.wechat.utils;

/** Reported when WeChat favourites cannot take the shared content. */
public class WechatFavoriteNotSupportedException extends Exception {

    public WechatFavoriteNotSupportedException() {
        super("WechatFavoriteNotSupportedException");
    }
}
