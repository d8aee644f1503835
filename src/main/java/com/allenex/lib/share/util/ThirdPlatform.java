/*
 * Maps the supported login platforms to ShareSDK platform names; toString returns the SDK name
 * used for lookup, while name() stays the constant's name.
 */
package com.allenex.lib.share.util;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public enum ThirdPlatform {
    QQ(cn.sharesdk.tencent.qq.QQ.NAME),
    WECHAT(Wechat.NAME),
    SINAWEIBO(SinaWeibo.NAME);
    private String name;

    ThirdPlatform(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
