/*
 * Holds a list of online answer entries, each a ListBean with an id, member id, content text, an
 * int read status and a long reply time. The outer bean only wraps the list through a getter and
 * setter, and nothing here sorts, filters or copies it.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerOnlineListBean implements Serializable {

    /**
     * Null until setList is called; getList hands back this same list object, so changes made
     * through it show here too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String memberId;
        private String content;
        private int readStatus;
        /**
         * Kept as a raw long; no unit or time zone is applied in this class.
         */
        private long replyTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(long replyTime) {
            this.replyTime = replyTime;
        }

    }

}
