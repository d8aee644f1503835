/*
 * Holds a list of tags, each with an int id, a name, an int Sort and an int Type, through plain
 * getters and setters.
 */
package com.allenex.kaoqian.bookassistant.booksSection.bean;

import java.util.List;

public class BooksSectionHomeTagBean {

    /**
     * Kept in the order it was set. This class does not reorder entries by their Sort value.
     */
    private List<TagListBean> TagList;

    public List<TagListBean> getTagList() {
        return TagList;
    }

    public void setTagList(List<TagListBean> TagList) {
        this.TagList = TagList;
    }

    /**
     * In the sample, TagId is 4 and Sort is 3, so the id and the sort position are separate
     * values.
     */
    public static class TagListBean {
        /**
         * TagId : 4
         * TagName : svip卡1198
         * Sort : 3
         * Type : 1
         */

        private int TagId;
        private String TagName;
        private int Sort;
        private int Type;

        public int getTagId() {
            return TagId;
        }

        public void setTagId(int TagId) {
            this.TagId = TagId;
        }

        public String getTagName() {
            return TagName;
        }

        public void setTagName(String TagName) {
            this.TagName = TagName;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
