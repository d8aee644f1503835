// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package cn.sharesdk.tencent.qzone;

/** Reported when the QQ client app needed for QZone is not installed. */
public class QQClientNotExistException extends Exception {

    public QQClientNotExistException() {
        super("QQClientNotExistException");
    }
}
