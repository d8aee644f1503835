/*
 * Holds the data for completing a user's profile: a random and an original avatar, each as big,
 * middle and small strings, a random and an original nickname, and an int verify flag for the
 * avatar and one for the nickname. Each field is reached only through its plain getter and setter,
 * with no checks, so the ints start at 0 and the strings at null until set.
 */
package com.allenex.kaoqian.module.user.usercomplete.bean;

public class CompleteUserInfoBean {

    /**
     * An int id for the random avatar; nothing ties it to the three random size strings below,
     * since each is set separately.
     */
    private int randomAvatarId;
    private String randomBigAvatar;
    private String randomMiddleAvatar;
    private String randomSmallAvatar;
    private String originalBigAvatar;
    private String originalMiddleAvatar;
    private String originalSmallAvatar;
    /**
     * Verify flag for the avatar, kept as an int rather than a boolean, so it holds whatever value
     * the setter is given and is 0 until set.
     */
    private int avatarIsNeedVerify;
    private String randomNickname;
    private String originalNickName;
    /**
     * Same kind of int flag for the nickname, set independently of the avatar flag.
     */
    private int nickNameIsNeedVerify;

    public int getRandomAvatarId() {
        return randomAvatarId;
    }

    public void setRandomAvatarId(int randomAvatarId) {
        this.randomAvatarId = randomAvatarId;
    }

    public String getRandomBigAvatar() {
        return randomBigAvatar;
    }

    public void setRandomBigAvatar(String randomBigAvatar) {
        this.randomBigAvatar = randomBigAvatar;
    }

    public String getRandomMiddleAvatar() {
        return randomMiddleAvatar;
    }

    public void setRandomMiddleAvatar(String randomMiddleAvatar) {
        this.randomMiddleAvatar = randomMiddleAvatar;
    }

    public String getRandomSmallAvatar() {
        return randomSmallAvatar;
    }

    public void setRandomSmallAvatar(String randomSmallAvatar) {
        this.randomSmallAvatar = randomSmallAvatar;
    }

    public String getOriginalBigAvatar() {
        return originalBigAvatar;
    }

    public void setOriginalBigAvatar(String originalBigAvatar) {
        this.originalBigAvatar = originalBigAvatar;
    }

    public String getOriginalMiddleAvatar() {
        return originalMiddleAvatar;
    }

    public void setOriginalMiddleAvatar(String originalMiddleAvatar) {
        this.originalMiddleAvatar = originalMiddleAvatar;
    }

    public String getOriginalSmallAvatar() {
        return originalSmallAvatar;
    }

    public void setOriginalSmallAvatar(String originalSmallAvatar) {
        this.originalSmallAvatar = originalSmallAvatar;
    }

    public int getAvatarIsNeedVerify() {
        return avatarIsNeedVerify;
    }

    public void setAvatarIsNeedVerify(int avatarIsNeedVerify) {
        this.avatarIsNeedVerify = avatarIsNeedVerify;
    }

    public String getRandomNickname() {
        return randomNickname;
    }

    public void setRandomNickname(String randomNickname) {
        this.randomNickname = randomNickname;
    }

    public String getOriginalNickName() {
        return originalNickName;
    }

    public void setOriginalNickName(String originalNickName) {
        this.originalNickName = originalNickName;
    }

    public int getNickNameIsNeedVerify() {
        return nickNameIsNeedVerify;
    }

    public void setNickNameIsNeedVerify(int nickNameIsNeedVerify) {
        this.nickNameIsNeedVerify = nickNameIsNeedVerify;
    }
}
