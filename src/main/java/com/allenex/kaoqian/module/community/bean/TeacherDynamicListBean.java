/*
 * Exposes a teacher's DynamicDate list to the paging base through getList. Because getTotal and
 * isLastPage are not overridden, the total and the end of paging come from BasePageResponseBean.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.List;

public class TeacherDynamicListBean extends BasePageResponseBean<DynamicDate> {

    private List<DynamicDate> dynamicList;

    public List<DynamicDate> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<DynamicDate> dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * This override is the only link between the parsed dynamicList field and the inherited paging
     * logic.
     */
    @Override
    public List<DynamicDate> getList() {
        return dynamicList;
    }
}
