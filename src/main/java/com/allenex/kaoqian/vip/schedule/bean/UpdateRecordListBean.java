/*
 * Describes one schedule update record: a long id, content and creation dates as strings, who
 * created it, a remark and a record text. The class only stores these values and derives nothing
 * from them. It is the element type of UpdateRecordListSuperBean's list.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateRecordListBean implements Serializable {

    private long id;
    /**
     * contentDate and createDate are separate strings, and nothing here relates one to the other.
     */
    private String contentDate;
    private String createBy;
    private String createDate;
    private String remark;
    private String scheduleUpdateRecordStr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScheduleUpdateRecordStr() {
        return scheduleUpdateRecordStr;
    }

    public void setScheduleUpdateRecordStr(String scheduleUpdateRecordStr) {
        this.scheduleUpdateRecordStr = scheduleUpdateRecordStr;
    }

}
