/*
 * Holds a list of messages, each with content, title and update time text, plus a count kept as a
 * String.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class MessageListBean implements Serializable {
    private String count;
    private List<ListBean> list;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String content;
        private String title;
        /**
         * updateDateStr is kept as text; nothing here parses it into a date.
         */
        private String updateDateStr;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }

        public String getUpdateDateStr() { return updateDateStr; }
        public void setUpdateDateStr(String updateDateStr) { this.updateDateStr = updateDateStr; }
    }
}
