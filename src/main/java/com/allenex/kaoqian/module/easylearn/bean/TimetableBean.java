/*
 * Holds TypeListBean entries, each with its own ListBean list. Both levels implement
 * MultiItemEntity and return their own itemType field, so one multi-type adapter can give outer
 * and inner rows different layouts.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TimetableBean {
    public List<TypeListBean> typeList;
    public static class TypeListBean implements MultiItemEntity {
        public int itemType;
        public String typeName;
        public String content;
        public List<ListBean> list;
        @Override public int getItemType() { return itemType; }
        public static class ListBean implements MultiItemEntity {
            public int itemType;
            public String subName;
            public String action;
            public int state;
            @Override public int getItemType() { return itemType; }
        }
    }
}
