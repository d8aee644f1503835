/*
 * Holds one invoice record: a list of DetailListBean entries, a downUrl string, receiver and
 * sending details, order number, registration number, title, and int codes for header, type and
 * status. type and status are each paired with a String field for a display name. Each code and
 * its name are set independently, so a type of 2 stored with a typeDicName meant for another code
 * is kept as given.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class InvoiceBean implements Serializable {
    private List<DetailListBean> detailList;
    private String downUrl;
    /**
     * header is an int code with no named values here; an unset bean reads 0.
     */
    private int header;
    private String moblie;
    private String orderno;
    private String receiveName;
    private String registnumber;
    private String remark;
    private String sendAddress;
    private String title;
    private int type;
    private String typeDicName;

    public List<DetailListBean> getDetailList() { return detailList; }
    public void setDetailList(List<DetailListBean> detailList) { this.detailList = detailList; }

    public String getDownUrl() { return downUrl; }
    public void setDownUrl(String downUrl) { this.downUrl = downUrl; }

    public int getHeader() { return header; }
    public void setHeader(int header) { this.header = header; }

    public String getMoblie() { return moblie; }
    public void setMoblie(String moblie) { this.moblie = moblie; }

    public String getOrderno() { return orderno; }
    public void setOrderno(String orderno) { this.orderno = orderno; }

    public String getReceiveName() { return receiveName; }
    public void setReceiveName(String receiveName) { this.receiveName = receiveName; }

    public String getRegistnumber() { return registnumber; }
    public void setRegistnumber(String registnumber) { this.registnumber = registnumber; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public String getSendAddress() { return sendAddress; }
    public void setSendAddress(String sendAddress) { this.sendAddress = sendAddress; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getTypeDicName() { return typeDicName; }
    public void setTypeDicName(String typeDicName) { this.typeDicName = typeDicName; }

    /**
     * status and statusDicName are declared after the other accessors but behave like the other
     * fields and are part of the serialized state.
     */
    private int status;
    private String statusDicName;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getStatusDicName() { return statusDicName; }
    public void setStatusDicName(String statusDicName) { this.statusDicName = statusDicName; }

    /**
     * Each detail entry carries only a display name string, detailDicName.
     */
    public static class DetailListBean implements Serializable {
        private String detailDicName;

        public String getDetailDicName() { return detailDicName; }
        public void setDetailDicName(String detailDicName) { this.detailDicName = detailDicName; }
    }
}
