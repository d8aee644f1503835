/*
 * Callbacks from the chat fragment to its host screen for login, keyboard, gifts, member counts,
 * user info, offline, mute and retry events. The host also answers teacherIcon and isRedPacketShow
 * when the fragment asks.
 */
package com.galratix.kaoqian.imsdk.ui;

import com.galratix.kaoqian.imsdk.model.LiveUserNew;

import java.util.List;

public interface OnChatFragmentListener {
    void gotoLogin();

    void onKeyboardShow(boolean miss);

    void updateUserCurrency();

    void initChatInfo();

    void sendGift(String giftId, int giftCount);

    void showGiftView();

    boolean isRedPacketShow();

    void imRetry(int code);

    String teacherIcon();

    void paperIconClick();

    void setMemberNums(String onLineNum, List<LiveUserNew> member, long onlineNum);

    void showUserInfo(String userId, String nickName);

    void chatOffline();

    void onAddOne();
    void isGag(boolean gag);
}
