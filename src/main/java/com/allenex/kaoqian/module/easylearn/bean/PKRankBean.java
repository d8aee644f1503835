/*
 * Holds one class's result in a class-against-class match: its own name, id, score and outcome,
 * the opposing class as a nested OtherClass, and a per-member ranking as a list of UserRankList
 * entries. Every accessor only reads or writes its own field, with no checks or derived values, so
 * whatever a caller or mapper stores comes back unchanged.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class PKRankBean {

    /**
     * className : kp4
     * score : 76
     * classId : 1
     * pkResult : 胜利
     * otherClass : {"className":"kp36","score":84,"classId":13}
     */

    private String battleTime;
    private String className;
    /**
     * score is a long here and in OtherClass, while UserRankList keeps its score as a String, so
     * comparing a member's score with the class score needs a parse first, e.g. "74" parsed to 74
     * against 76.
     */
    private long score;
    /**
     * classId is text, so ids are compared with equals rather than ==, including against
     * OtherClass.classId.
     */
    private String classId;
    private String pkResult;
    private OtherClass otherClass;
    /**
     * Not in the sample above and never initialized here, so it stays null until setUserRankList
     * is called; the getter hands back the stored list itself, not a copy.
     */
    private List<UserRankList> userRankList;

    public String getBattleTime() {
        return battleTime;
    }

    public void setBattleTime(String battleTime) {
        this.battleTime = battleTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getPkResult() {
        return pkResult;
    }

    public void setPkResult(String pkResult) {
        this.pkResult = pkResult;
    }

    public OtherClass getOtherClass() {
        return otherClass;
    }

    public void setOtherClass(OtherClass otherClass) {
        this.otherClass = otherClass;
    }

    public List<UserRankList> getUserRankList() {
        return userRankList;
    }

    public void setUserRankList(List<UserRankList> userRankList) {
        this.userRankList = userRankList;
    }

    /**
     * Repeats the outer class's name, score and id fields with the same types to describe the
     * opposing side; it carries no result or member list of its own.
     */
    public static class OtherClass {
        /**
         * className : kp36
         * score : 84
         * classId : 13
         */

        private String className;
        private long score;
        private String classId;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public long getScore() {
            return score;
        }

        public void setScore(long score) {
            this.score = score;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }
    }

    /**
     * One member row of the ranking; every field is a String, including rank and score, so numeric
     * order must come from parsing, since as text "10" sorts before "9".
     */
    public static class UserRankList {
        /**
         * rank : 1
         * userExtendId : 111111
         * nickName : 3号队员
         * score : 74
         * physicalBond: 76
         */

        private String rank;
        private String userExtendId;
        private String headImageUrl;
        private String nickName;
        private String score;
        /**
         * physicalBond appears in the sample as a number but is kept as text like the other fields
         * of this row.
         */
        private String physicalBond;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getUserExtendId() {
            return userExtendId;
        }

        public void setUserExtendId(String userExtendId) {
            this.userExtendId = userExtendId;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPhysicalBond() {
            return physicalBond;
        }

        public void setPhysicalBond(String physicalBond) {
            this.physicalBond = physicalBond;
        }
    }
}
