/*
 * Holds the post kinds offered as the feed's type tabs, each a KindListBean pairing a numeric
 * typeId with its display name. The kinds are plain Serializable data.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The post kinds of the feed's type tabs.
 */
public class DynamicTypeListBean implements Serializable {
    private List<KindListBean> kindList;

    public List<KindListBean> getKindList() {
        return kindList;
    }

    public void setKindList(List<KindListBean> kindList) {
        this.kindList = kindList;
    }

    /**
     * typeId is the numeric key and typeName the label. Nothing here checks that ids are unique or
     * that the list is non-empty.
     */
    public static class KindListBean implements Serializable {
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
