/*
 * Serializable data holder describing a live session: its open flag, exam and answer state,
 * teacher details, channel, chatroom, stream pull URLs with a backup, socket URL, courseware
 * position and whiteboard flag. Every member is a plain field with a getter and setter, with no
 * validation or derived values, so callers get back exactly what was last set.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;

/**
 * Until a setter runs, object fields read as null, int fields as 0 and boolean fields as false.
 */
public class LiveInfoBean  implements Serializable {

    /**
     * Read through isOpen() but written through setIsOpen(), so under JavaBeans naming the getter
     * implies a property "open" and the setter a property "isOpen".
     */
    private boolean IsOpen;
    private String examState;
    private String answerState;
    private String scheme;
    private String teacherId;
    private String teacherName;
    private String teacherIcon;
    private String teacherDescription;
    private String description;
    /**
     * Defaults to 0 when no channel has been set, so 0 cannot be told apart from an unset value.
     */
    private int channelId;
    private String channelName;
    private String definitions;
    private int status;
    private String chatroomId;
    private String defaultDefinitions;
    private String pullUrl;
    /**
     * Kept beside pullUrl; nothing in this class chooses between the two URLs, so any fallback
     * from one to the other is up to the caller.
     */
    private String pullUrlBk;
    private String socketUrl;

    /**
     * Together with pictureIndex this holds a courseware position as two plain ints; both start at
     * 0 and no range is enforced here.
     */
    private int coursewareId;
    private int pictureIndex;

    public boolean isOpen() {
        return IsOpen;
    }

    public void setIsOpen(boolean IsOpen) {
        this.IsOpen = IsOpen;
    }

    public String getExamState() {
        return examState;
    }

    public void setExamState(String examState) {
        this.examState = examState;
    }

    public String getAnswerState() {
        return answerState;
    }

    public void setAnswerState(String answerState) {
        this.answerState = answerState;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public String getTeacherDescription() {
        return teacherDescription;
    }

    public void setTeacherDescription(String teacherDescription) {
        this.teacherDescription = teacherDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDefinitions() {
        return definitions;
    }

    public void setDefinitions(String definitions) {
        this.definitions = definitions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getDefaultDefinitions() {
        return defaultDefinitions;
    }

    public void setDefaultDefinitions(String defaultDefinitions) {
        this.defaultDefinitions = defaultDefinitions;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPullUrlBk() {
        return pullUrlBk;
    }

    public void setPullUrlBk(String pullUrlBk) {
        this.pullUrlBk = pullUrlBk;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public int getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(int coursewareId) {
        this.coursewareId = coursewareId;
    }

    public int getPictureIndex() {
        return pictureIndex;
    }

    public void setPictureIndex(int pictureIndex) {
        this.pictureIndex = pictureIndex;
    }

    /**
     * Declared after the other accessors but serialized like any other field; false unless set.
     */
    private boolean whiteBoard; //是否是白板直播

    public boolean isWhiteBoard() {
        return whiteBoard;
    }

    public void setWhiteBoard(boolean whiteBoard) {
        this.whiteBoard = whiteBoard;
    }
}
