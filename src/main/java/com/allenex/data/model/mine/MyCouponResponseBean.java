/*
 * Holds an int count and a list of CouponBean; count is set apart from the list, so it need not
 * match list.size().
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class MyCouponResponseBean implements Serializable {
    private int count;
    private List<CouponBean> list;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<CouponBean> getList() { return list; }
    public void setList(List<CouponBean> list) { this.list = list; }
}
