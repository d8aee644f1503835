/*
 * Pairs a can flag and noCanMsg with an OrderVOBean header, the same flag pair used by
 * OrderPriceBean. can defaults to false, and the other two fields stay null until set.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class OrderSaveBean implements Serializable {
    private String noCanMsg;
    private OrderVOBean orderVO;
    private boolean can;

    public String getNoCanMsg() { return noCanMsg; }
    public void setNoCanMsg(String noCanMsg) { this.noCanMsg = noCanMsg; }

    public OrderVOBean getOrderVO() { return orderVO; }
    public void setOrderVO(OrderVOBean orderVO) { this.orderVO = orderVO; }

    public boolean isCan() { return can; }
    public void setCan(boolean can) { this.can = can; }
}
