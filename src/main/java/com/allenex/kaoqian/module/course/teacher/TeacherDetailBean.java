/*
 * Gathers a teacher's details: name, picture, description and video id as strings, two lists of
 * image strings, and a list of tab entries that each pair a tab id with a count. All members are
 * plain fields with getters and setters. Lists are stored and returned by reference, so callers
 * share them.
 */
package com.allenex.kaoqian.module.course.teacher;

import java.util.List;

public class TeacherDetailBean {
    private String teacherName;
    private String teacherPic;
    private String description;
    private String videoId;
    /**
     * Null until set. Nothing here turns a missing list into an empty one, so readers must check
     * for null.
     */
    private List<String> commentPicList;
    private List<String> teacherInfoPicList;
    private List<TabTypeListBean> tabTypeList;

    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getTeacherPic() { return teacherPic; }
    public void setTeacherPic(String teacherPic) { this.teacherPic = teacherPic; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public List<String> getCommentPicList() { return commentPicList; }
    public void setCommentPicList(List<String> commentPicList) { this.commentPicList = commentPicList; }
    public List<String> getTeacherInfoPicList() { return teacherInfoPicList; }
    public void setTeacherInfoPicList(List<String> teacherInfoPicList) { this.teacherInfoPicList = teacherInfoPicList; }
    public List<TabTypeListBean> getTabTypeList() { return tabTypeList; }
    public void setTabTypeList(List<TabTypeListBean> tabTypeList) { this.tabTypeList = tabTypeList; }
    public static class TabTypeListBean {
        private int tabId;
        /**
         * A primitive int, so a tab whose count was never set reads 0.
         */
        private int num;

        public int getTabId() { return tabId; }
        public void setTabId(int tabId) { this.tabId = tabId; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
    }
}
