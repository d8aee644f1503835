package com.allenex.data.model.mall;

import java.io.Serializable;

import java.util.List;

public class OrderDetailResponseBean implements Serializable {
    private String orderConsigneeVO;
    private String orderLogistics;
    private List<OrderPaymentVOListBean> orderPaymentVOList;
    private String orderVO;
    private String superVO;

    public String getOrderConsigneeVO() { return orderConsigneeVO; }
    public void setOrderConsigneeVO(String orderConsigneeVO) { this.orderConsigneeVO = orderConsigneeVO; }

    public String getOrderLogistics() { return orderLogistics; }
    public void setOrderLogistics(String orderLogistics) { this.orderLogistics = orderLogistics; }

    public List<OrderPaymentVOListBean> getOrderPaymentVOList() { return orderPaymentVOList; }
    public void setOrderPaymentVOList(List<OrderPaymentVOListBean> orderPaymentVOList) { this.orderPaymentVOList = orderPaymentVOList; }

    public String getOrderVO() { return orderVO; }
    public void setOrderVO(String orderVO) { this.orderVO = orderVO; }

    public String getSuperVO() { return superVO; }
    public void setSuperVO(String superVO) { this.superVO = superVO; }

    public static class OrderPaymentVOListBean implements Serializable {
        private String payMoneyString;
        private String payName;

        public String getPayMoneyString() { return payMoneyString; }
        public void setPayMoneyString(String payMoneyString) { this.payMoneyString = payMoneyString; }

        public String getPayName() { return payName; }
        public void setPayName(String payName) { this.payName = payName; }
    }
}
