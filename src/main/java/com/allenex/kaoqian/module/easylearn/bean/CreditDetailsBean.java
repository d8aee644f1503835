/*
 * Wraps one page of credit records plus a remaining count. The records are grouped by time; each
 * group is typed for multi-type display and holds its own records with a type, amount, title and
 * time.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CreditDetailsBean implements PageInterface<CreditDetailsBean.TransferList> {
    public int remainNum;
    public boolean lastPage;
    public int pageNo;
    public int pageSize;
    public int total;
    public List<TransferList> list;
    /**
     * The paging getters return the stored fields as they are, so the list size and total are
     * never checked against each other.
     */
    @Override public List<TransferList> getList() { return list; }
    @Override public boolean isLastPage() { return lastPage; }
    @Override public int getPageNo() { return pageNo; }
    @Override public int getPageSize() { return pageSize; }
    @Override public int getTotal() { return total; }
    public static class TransferList implements MultiItemEntity {
        public int itemType;
        public String time;
        public List<ListBean> dataList;
        @Override public int getItemType() { return itemType; }
        public static class ListBean {
            public int type;
            public String amount;
            public String title;
            public String time;
        }
    }
}
