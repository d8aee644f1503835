/*
 * Wraps a page of FollowedBean users for the paging base, which reads them through getList. The
 * total is the list size, and the end of paging is detected the same way as in the other list
 * beans here.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

public class FollowedListBean extends BasePageResponseBean<FollowedBean> {

    private List<FollowedBean> userList;

    public List<FollowedBean> getUserList() {
        return userList;
    }

    public void setUserList(List<FollowedBean> userList) {
        this.userList = userList;
    }

    @Override
    public int getTotal() {
        if (ObjectUtils.isEmpty(getList())) {
            return 0;
        }
        return getList().size();
    }

    @Override
    public List<FollowedBean> getList() {
        return userList;
    }

    @Override
    public boolean isLastPage() {
        if (ObjectUtils.isEmpty(getList())) {
            return true;
        }

        // A page is treated as full only at 20 or more users. For example, 35 / 20 = 1, so it is
        // not last, and 7 / 20 = 0, so it is last.
        int pageNo = getList().size() / 20;
        return pageNo < 1;
    }
}
