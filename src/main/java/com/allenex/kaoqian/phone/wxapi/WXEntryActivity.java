/*
 * Receives share callbacks from WeChat through the ShareSDK handler activity; both message hooks
 * are empty, so those requests do nothing here.
 */
package com.allenex.kaoqian.phone.wxapi;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * <p>Title: WXEntryActivity</p>
 * <p>Description: 分享微信回调</p>
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {

    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {

    }
}
