package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of home entries, each a VipHomeYouWannaBean with an int type, an int child type and
 * a string typeObj. The size and get methods let callers walk the entries without taking the list
 * out.
 */
public class VipHomeYouWannaListBean implements Serializable {

    /**
     * Starts as an empty ArrayList, so size is 0 before setList is called. setList can still
     * replace it with null, and size also reports that as 0.
     */
    private List<VipHomeYouWannaBean> list = new ArrayList<>();

    public int size() {
        return list == null ? 0 : list.size();
    }

    /**
     * Indexes straight into the list, so callers must keep index between 0 and size() - 1; for
     * example, a list of 3 entries accepts 0, 1 and 2.
     */
    public VipHomeYouWannaBean get(int index) {
        return list.get(index);
    }

    public List<VipHomeYouWannaBean> getList() {
        return list;
    }

    public void setList(List<VipHomeYouWannaBean> list) {
        this.list = list;
    }

    public static class VipHomeYouWannaBean implements Serializable {
        private int type;
        private int childType;
        private String typeObj;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getChildType() {
            return childType;
        }

        public void setChildType(int childType) {
            this.childType = childType;
        }

        public String getTypeObj() {
            return typeObj;
        }

        public void setTypeObj(String typeObj) {
            this.typeObj = typeObj;
        }

    }

}
