/*
 * Gift payload with receiver and sender id, name and avatar, a numeric gift id and a count held as
 * text. It is adapted to BaseGiftBean's accessors. getTheGiftId returns GiftId. getTheUserId
 * hashes the sender id. getTheSendGiftSize parses Count. The stay time is fixed. Every setThe…
 * setter ignores its argument, so values come only from the plain setters.
 */
package com.galratix.kaoqian.imsdk.model;

public class LiveGiftBean extends BaseGiftBean {
/**
 * ToUserId:"接受者userId"
 * ToUserName:"接受者用户昵称"
 * ToUserImg:"接受者用户头像"
 * FromUserId:"赠送者userIdStr"
 * FromUserName:"赠送者用户昵称"
 * FromUserImg:"赠送者用户头像"
 * GiftId:"礼物ID"
 * Count:"赠送礼物数量"
 */

    private String ToUserId;
    private String ToUserName;
    private String ToUserImg;
    private String FromUserId;
    private String FromUserName;
    private String FromUserImg;
    private int GiftId;
    private String Count;

    public String getToUserImg() {
        return ToUserImg;
    }

    public void setToUserImg(String toUserImg) {
        ToUserImg = toUserImg;
    }

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public String getFromUserImg() {
        return FromUserImg;
    }

    public void setFromUserImg(String fromUserImg) {
        FromUserImg = fromUserImg;
    }

    public int getGiftId() {
        return GiftId;
    }

    public void setGiftId(int giftId) {
        GiftId = giftId;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }
    /**
     * No-op; the gift id can only be changed through setGiftId.
     */
    @Override
    public void setTheGiftId(int theGiftId) {

    }

    @Override
    public int getTheGiftId() {
        return GiftId;
    }

    @Override
    public void setTheUserId(int theUserId) {

    }

    /**
     * Turns the sender's string id into an int key via hashCode, so gifts from the same sender
     * share a key. FromUserId must be non-null.
     */
    @Override
    public int getTheUserId() {
        return FromUserId.hashCode();
    }

    /**
     * Count must be a decimal integer string: "5" gives 5, and a non-numeric or null value throws
     * NumberFormatException.
     */
    @Override
    public int getTheSendGiftSize() {
        return Integer.parseInt(Count);
    }

    @Override
    public void setTheSendGiftSize(int theSendGiftSize) {

    }

    @Override
    public void setTheGiftStay(long theGiftStay) {

    }

    /**
     * Always 2000, whatever setTheGiftStay was given.
     */
    @Override
    public long getTheGiftStay() {
        return 2000;
    }
}
