/*
 * Contract that a chat screen implements: user actions (sending text, images, voice, faces, gifts
 * and likes), showing single or batch Tencent IM messages, revoked messages and drafts, and
 * reporting send progress, success or failure. It also covers mute state, group counts and gift
 * lists, and supplies the current live user id.
 */
package com.galratix.kaoqian.imsdk.viewfeatures;

import com.galratix.kaoqian.imsdk.model.LiveGiftBean;
import com.galratix.kaoqian.imsdk.model.LiveUserNew;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public interface ChatView {

    void sendText();

    void sendImage();

    void sendPhoto();

    void sendFile();

    void videoAction();

    void showToast(String message);

    void clearAllMessage();

    void sendVideo(String snapshot);

    void likeClick();

    void adsClick();

    void giftClick();

    void scrollBottom();

    void cancelSendVoice();

    void startSendVoice();

    void endSendVoice();

    void sendFace(int faceIndex);

    void showMessage(TIMMessage message);

    /**
     * Batch form of showMessage, taking a list of messages instead of one.
     */
    void showMessage(List<TIMMessage> message);

    void showRevokeMessage(TIMMessageLocator timMessageLocator);

    void showDraft(TIMMessageDraft draft);

    void sending();

    void onSendMessageSuccess(TIMMessage message);

    /**
     * Passes the IM error code and description along with the message that failed to send.
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    void hideEmojiUI();

    void isGag(boolean gag);

    void setGroupNum(long chatNum, List<LiveUserNew> topThree, long giftNum);

    void showGiftMessage(List<LiveGiftBean> data);

    String getLiveUserId();
}
