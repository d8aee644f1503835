/*
 * Holds a list whose entries each carry lectureIds as one string.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class AutoCacheListBean {
    public List<ListBean> list;
    public static class ListBean {
        public String lectureIds;
    }
}
