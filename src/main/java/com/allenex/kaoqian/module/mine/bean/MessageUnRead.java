/*
 * Wraps a single object of unread counts under unReadMsgCount.
 */
package com.allenex.kaoqian.module.mine.bean;

public class MessageUnRead {

    private UnReadMsgCountBean unReadMsgCount;

    /**
     * Returns null until set, so a reader must check it before taking a count.
     */
    public UnReadMsgCountBean getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(UnReadMsgCountBean unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    /**
     * Three int counts whose field names and accessors keep snake case, such as getComment_on_me;
     * each reads 0 until set.
     */
    public static class UnReadMsgCountBean {

        private int comment_on_me;
        private int bottom_notice;
        private int give_me_like;

        public int getComment_on_me() {
            return comment_on_me;
        }

        public void setComment_on_me(int comment_on_me) {
            this.comment_on_me = comment_on_me;
        }

        public int getBottom_notice() {
            return bottom_notice;
        }

        public void setBottom_notice(int bottom_notice) {
            this.bottom_notice = bottom_notice;
        }

        public int getGive_me_like() {
            return give_me_like;
        }

        public void setGive_me_like(int give_me_like) {
            this.give_me_like = give_me_like;
        }
    }
}
