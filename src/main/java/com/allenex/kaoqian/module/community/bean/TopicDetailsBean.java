/*
 * Carries one topic's header data (TopicInfoBean) together with a page of DynamicDate posts under
 * that topic. getList hands the posts to BasePageResponseBean. getTotal counts only those posts,
 * so the topic header never affects paging. isLastPage is not overridden, so the end of paging
 * follows the base class rather than the 20-item rule used by the topic list beans.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.List;

public class TopicDetailsBean extends BasePageResponseBean<DynamicDate> {

    private TopicInfoBean topicInfo;
    private List<DynamicDate> dynamicList;

    /**
     * A null or empty post list yields 0 instead of throwing. browseCount and discussCount in
     * topicInfo are separate values and are not used here.
     */
    @Override
    public int getTotal() {
        if (ObjectUtils.isEmpty(getList())) {
            return 0;
        }
        return getList().size();
    }

    public TopicInfoBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfoBean topicInfoBean) {
        this.topicInfo = topicInfoBean;
    }

    public List<DynamicDate> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<DynamicDate> dynamicList) {
        this.dynamicList = dynamicList;
    }

    @Override
    public List<DynamicDate> getList() {
        return dynamicList;
    }

    /**
     * Static nested model for the topic header, filled from the response alongside dynamicList and
     * read by callers through getTopicInfo. It holds plain values with no logic.
     */
    public static class TopicInfoBean {
        private String topicName;
        /**
         * topicId is an int while topicName and slogan are strings, so callers pass the numeric id
         * when they request topic data.
         */
        private int topicId;
        private String slogan;
        /**
         * browseCount and discussCount are stored exactly as received and are never recomputed
         * from the size of dynamicList.
         */
        private int browseCount;
        private int discussCount;
        private String jumpUrl;
        /**
         * canPost and isFollow are int flags kept as received. This class does not interpret their
         * values.
         */
        private int canPost;
        private int isFollow;
        private String topicImg;

        public String getTopicImg() {
            return topicImg;
        }

        public void setTopicImg(String topicImg) {
            this.topicImg = topicImg;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getCanPost() {
            return canPost;
        }

        public void setCanPost(int canPost) {
            this.canPost = canPost;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public int getDiscussCount() {
            return discussCount;
        }

        public void setDiscussCount(int discussCount) {
            this.discussCount = discussCount;
        }
    }
}
