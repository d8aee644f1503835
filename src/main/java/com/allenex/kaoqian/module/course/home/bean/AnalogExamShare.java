/*
 * Carries what a share needs: a nickname, a title, a description and an image string. Each is a
 * plain field with a getter and setter and no checks.
 */
package com.allenex.kaoqian.module.course.home.bean;

public class AnalogExamShare {
    private String nickName;
    private String title;
    private String description;
    private String shareImg;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getShareImg() { return shareImg; }
    public void setShareImg(String shareImg) { this.shareImg = shareImg; }
}
