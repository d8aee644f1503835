/*
 * Holds collected answer entries as a list of ListBean, plus a count. Each entry has content,
 * author, date, essence marker, id and title, all kept as strings.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class CollectAnswer implements Serializable {
    /**
     * count is a String here, so numeric use needs parsing by the caller, and an unset count is
     * null rather than 0.
     */
    private String count;
    private List<ListBean> list;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String content;
        private String createBy;
        private String createDate;
        /**
         * essence is stored as a String, not a boolean, so callers compare its text.
         */
        private String essence;
        private String id;
        private String title;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getCreateBy() { return createBy; }
        public void setCreateBy(String createBy) { this.createBy = createBy; }

        public String getCreateDate() { return createDate; }
        public void setCreateDate(String createDate) { this.createDate = createDate; }

        public String getEssence() { return essence; }
        public void setEssence(String essence) { this.essence = essence; }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
