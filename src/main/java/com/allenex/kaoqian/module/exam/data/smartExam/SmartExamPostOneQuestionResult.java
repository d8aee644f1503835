/*
 * Result of posting one answer in smart exam mode: a numeric code, a message and a nested ObjBean
 * with a text string and two strings named for kp ids added to and removed from the mastered set.
 */
package com.allenex.kaoqian.module.exam.data.smartExam;

import java.io.Serializable;

public class SmartExamPostOneQuestionResult implements Serializable {
    /**
     * The code is stored as sent; nothing here decides which values mean success, so obj may be
     * null whatever the code is.
     */
    private int code;
    private String msg;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static nested, so it can be built on its own when the response is parsed; its kp id fields
     * are raw strings that are not split or parsed here.
     */
    public static class ObjBean implements Serializable {
        private String currentQuestionCopywriterContent;
        private String addHaveMasteredKpIds;
        private String reduceHaveMasteredKpIds;

        public String getCurrentQuestionCopywriterContent() {
            return currentQuestionCopywriterContent;
        }

        public void setCurrentQuestionCopywriterContent(String currentQuestionCopywriterContent) {
            this.currentQuestionCopywriterContent = currentQuestionCopywriterContent;
        }

        public String getAddHaveMasteredKpIds() {
            return addHaveMasteredKpIds;
        }

        public void setAddHaveMasteredKpIds(String addHaveMasteredKpIds) {
            this.addHaveMasteredKpIds = addHaveMasteredKpIds;
        }

        public String getReduceHaveMasteredKpIds() {
            return reduceHaveMasteredKpIds;
        }

        public void setReduceHaveMasteredKpIds(String reduceHaveMasteredKpIds) {
            this.reduceHaveMasteredKpIds = reduceHaveMasteredKpIds;
        }
    }
}
