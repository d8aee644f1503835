/*
 * Wraps the server's list of followed HotTopic entries for the shared paging base. getList exposes
 * that list, so the total is its size (0 when it is null or empty), and isLastPage treats fewer
 * than 20 entries as the end of paging.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

public class FollowTopicListBean extends BasePageResponseBean<HotTopic> {

    private List<HotTopic> followTopicList;

    public List<HotTopic> getFollowTopicList() {
        return followTopicList;
    }

    public void setFollowTopicList(List<HotTopic> hotTopicList) {
        this.followTopicList = hotTopicList;
    }

    @Override
    public int getTotal() {
        if (ObjectUtils.isEmpty(getList())) {
            return 0;
        }
        return getList().size();
    }

    @Override
    public boolean isLastPage() {
        if (ObjectUtils.isEmpty(getList())) {
            return true;
        }

        // Integer division: 19 entries give 0, so it is the last page, while 20 or more give at
        // least 1, so paging goes on.
        int pageNo = getList().size() / 20;
        return pageNo < 1;
    }

    @Override
    public List<HotTopic> getList() {
        return followTopicList;
    }
}
