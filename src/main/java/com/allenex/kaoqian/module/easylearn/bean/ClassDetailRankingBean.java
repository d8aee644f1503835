/*
 * Holds a ranking list whose entries are multi-type list items with rank, score, user and enterDay
 * fields.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ClassDetailRankingBean {
    public List<ListBean> list;
    public static class ListBean implements MultiItemEntity {
        public int itemType;
        public int classRank;
        public String enterDay;
        public int score;
        public int userExtendId;
        public String headImageUrl;
        public String nickName;
        public int oneself;
        @Override public int getItemType() { return itemType; }
        /**
         * Returns this, so a caller can set the type inline while building an item; getItemType
         * then reports it to the adapter.
         */
        public ListBean setItemType(int itemType) { this.itemType = itemType; return this; }
    }
}
