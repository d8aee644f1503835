/*
 * Holds a section with its id and name and a list of sub-sections.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueOptionBean1 {
    public long sectionId;
    public String sectionName;
    public List<SubListBean> subList;
    public static class SubListBean {
        public long sectionId;
        public String sectionName;
        /**
         * This constructor leaves the id 0 and the name null; the two-argument one sets both.
         */
        public SubListBean() {}
        public SubListBean(long sectionId, String sectionName) { this.sectionId = sectionId; this.sectionName = sectionName; }
    }
}
