// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.wechat.utils;

/** A message from WeChat to the app. */
public class WXMediaMessage {
}
