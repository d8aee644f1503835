/*
 * Paged response for a list of posts (DynamicDate) that serves dynamicDateList as the page list.
 * It decides the last page either by the base class rule or by a fixed page size of 20.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.List;

/*
 *
 * 类描述：动态列表返回
 */
public class DynamicListBean extends BasePageResponseBean<DynamicDate> {
    private List<DynamicDate> dynamicDateList;
    private boolean isBlackListPage;

    public List<DynamicDate> getDynamicDateList() {
        return dynamicDateList;
    }

    public void setDynamicDateList(List<DynamicDate> dynamicDateList) {
        this.dynamicDateList = dynamicDateList;
    }

    public boolean isBlackListPage() {
        return isBlackListPage;
    }

    public void setBlackListPage(boolean blackListPage) {
        isBlackListPage = blackListPage;
    }

    /**
     * Size of the current page (0 for null or empty), not a count across pages.
     */
    @Override
    public int getTotal() {
        return ObjectUtils.isEmpty(getList()) ? 0 : getList().size();
    }

    /**
     * Blacklist pages use the base class rule; other pages are last when empty or under 20 items,
     * so 19 items is last and 20 is not.
     */
    @Override
    public boolean isLastPage() {
        return isBlackListPage ? super.isLastPage() : ObjectUtils.isEmpty(getList()) || getList().size() < 20;
    }

    @Override
    public List<DynamicDate> getList() {
        return dynamicDateList;
    }
}
