package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CreditDetailsBean {
    public int remainNum;
    public List<TransferList> list;
    public static class TransferList implements MultiItemEntity {
        public int itemType;
        public String time;
        public List<Object> dataList;
        @Override public int getItemType() { return itemType; }
        public static class ListBean {
            public int type;
            public String amount;
            public String title;
            public String time;
        }
    }
}
