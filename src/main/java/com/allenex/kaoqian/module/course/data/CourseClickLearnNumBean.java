/*
 * Holds a like count, a boolean flag and a message string with plain getters and setters and no
 * logic; unset fields read as 0, false and null.
 */
package com.allenex.kaoqian.module.course.data;

public class CourseClickLearnNumBean {
    private int likeNum;
    private boolean ifLikeBefore;
    private String msg;

    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public boolean isIfLikeBefore() { return ifLikeBefore; }
    public void setIfLikeBefore(boolean ifLikeBefore) { this.ifLikeBefore = ifLikeBefore; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
