/*
 * Paged response of SellCourseBean entries that also carries a teacher id.
 */
package com.allenex.kaoqian.module.home.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.kaoqian.lib.communication.home.bean.SellCourseBean;

import java.util.List;

public class SellCourseListBean extends BasePageResponseBean<SellCourseBean> {

    private String teacherId;
    private List<SellCourseBean> paidList;

    /**
     * Returns paidList, so code reading the page through BasePageResponseBean.getList sees the
     * paid list, which setPaidList fills.
     */
    @Override
    public List<SellCourseBean> getList() {
        return paidList;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public List<SellCourseBean> getPaidList() {
        return paidList;
    }

    public void setPaidList(List<SellCourseBean> paidList) {
        this.paidList = paidList;
    }
}
