/*
 * Wraps the hot-topic list for the paging base. It counts the same way as FollowTopicListBean: the
 * size of hotTopicList, with 0 and last-page status when the list is null or empty.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

public class TopicListBean extends BasePageResponseBean<HotTopic> {

    private List<HotTopic> hotTopicList;

    public List<HotTopic> getHotTopicList() {
        return hotTopicList;
    }

    public void setHotTopicList(List<HotTopic> hotTopicList) {
        this.hotTopicList = hotTopicList;
    }

    @Override
    public List<HotTopic> getList() {
        return hotTopicList;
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

        // For example, 20 topics give 20 / 20 = 1, which is not the last page, and 12 topics give
        // 0, which is the last page.
        int pageNo = getList().size() / 20;
        return pageNo < 1;
    }
}
