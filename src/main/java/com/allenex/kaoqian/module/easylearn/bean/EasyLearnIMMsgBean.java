/*
 * Holds one instant message: three integer codes for its event, message and display kinds, a text
 * body, a structured argument object and a plain list of string arguments. MsgArgsBean groups the
 * structured fields, which cover a lecture's playback state, answer tallies, the time of the event
 * and the sender's id, nickname and icon. Nothing here interprets the codes or checks that the
 * fields fit together.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class EasyLearnIMMsgBean {

    /**
     * The three codes are primitive ints, so a message that never sets one reads as 0, the same as
     * an explicit 0.
     */
    private int eventType;
    private int msgType;
    private int showType;
    private String content;
    /**
     * Stays null unless set, so check it before reading lecture or tally fields.
     */
    private MsgArgsBean msgArgs;
    /**
     * Unnamed string arguments kept apart from msgArgs; this class attaches no meaning to their
     * positions.
     */
    private List<String> args;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgArgsBean getMsgArgs() {
        return msgArgs;
    }

    public void setMsgArgs(MsgArgsBean msgArgs) {
        this.msgArgs = msgArgs;
    }

    public List<String> getArgs() {
        return args;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    /**
     * Named arguments of a message; fields that are not filled stay null for strings and 0 for
     * numbers, so a tally of 0 cannot be told apart from an absent one.
     */
    public static class MsgArgsBean {

        private String actionType;
        private String lectureId;
        private String lectureName;
        /**
         * A long, unlike the int tallies below; its unit is not fixed by this class.
         */
        private long seekTime;
        /**
         * Play state and speed are strings, so comparing or parsing them is left to the caller;
         * parsing speed as a number throws NumberFormatException if it is not numeric.
         */
        private String playState;
        private String speed;
        private String administrator;
        /**
         * The five tallies are stored independently; nothing here checks that rightNums, wrongNums
         * and unAnswerNums add up to totalNums.
         */
        private int totalUserNums;
        private int rightNums;
        private int totalNums;
        private int wrongNums;
        private int unAnswerNums;
        /**
         * Kept as an unparsed string; callers needing a time value must parse it themselves.
         */
        private String eventTime;
        /**
         * Identify the sender as shown in the chat: an id, a display name and an icon URL, all
         * strings that may be null.
         */
        private String userExtendId;
        private String nickName;
        private String iconUrl;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getLectureId() {
            return lectureId;
        }

        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }

        public String getLectureName() {
            return lectureName;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        public long getSeekTime() {
            return seekTime;
        }

        public void setSeekTime(long seekTime) {
            this.seekTime = seekTime;
        }

        public String getPlayState() {
            return playState;
        }

        public void setPlayState(String playState) {
            this.playState = playState;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getAdministrator() {
            return administrator;
        }

        public void setAdministrator(String administrator) {
            this.administrator = administrator;
        }

        public int getTotalUserNums() {
            return totalUserNums;
        }

        public void setTotalUserNums(int totalUserNums) {
            this.totalUserNums = totalUserNums;
        }

        public int getRightNums() {
            return rightNums;
        }

        public void setRightNums(int rightNums) {
            this.rightNums = rightNums;
        }

        public int getTotalNums() {
            return totalNums;
        }

        public void setTotalNums(int totalNums) {
            this.totalNums = totalNums;
        }

        public int getWrongNums() {
            return wrongNums;
        }

        public void setWrongNums(int wrongNums) {
            this.wrongNums = wrongNums;
        }

        public int getUnAnswerNums() {
            return unAnswerNums;
        }

        public void setUnAnswerNums(int unAnswerNums) {
            this.unAnswerNums = unAnswerNums;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getUserExtendId() {
            return userExtendId;
        }

        public void setUserExtendId(String userExtendId) {
            this.userExtendId = userExtendId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
