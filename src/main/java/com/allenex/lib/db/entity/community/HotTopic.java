/*
 * Plain holder for one hot-topic entry tied to a user, with a getter and setter for each field and
 * no logic of its own. DynamicListDbService.insertOrUpdateTopic sets userId on each item and
 * matches items against stored ones by topicId, so those two fields decide whether a record is
 * inserted or updated.
 */
package com.allenex.lib.db.entity.community;

public class HotTopic {
    /**
     * Overwritten by insertOrUpdateTopic with the caller's user id before the record is written,
     * so any incoming value is replaced.
     */
    private String userId;
    /**
     * Key for matching an incoming topic against the user's stored topics, compared with
     * String.equals, so the match is exact and case-sensitive.
     */
    private String topicId;
    private String sloganUrl;
    private String topicName;
    private String slogan;
    private int browseCount;
    private int discussCount;
    /**
     * Kept as a plain String; this class applies no parsing or format check.
     */
    private String updateDate;
    private String typeConstant;
    /**
     * Held as an int rather than a boolean, and this class enforces no range on it.
     */
    private int isFollow;

    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getTopicId() {
        return this.topicId;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    public String getSloganUrl() {
        return this.sloganUrl;
    }
    public void setSloganUrl(String sloganUrl) {
        this.sloganUrl = sloganUrl;
    }
    public String getTopicName() {
        return this.topicName;
    }
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
    public String getSlogan() {
        return this.slogan;
    }
    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
    public int getBrowseCount() {
        return this.browseCount;
    }
    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }
    public int getDiscussCount() {
        return this.discussCount;
    }
    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }
    public String getUpdateDate() {
        return this.updateDate;
    }
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
    public String getTypeConstant() {
        return this.typeConstant;
    }
    public void setTypeConstant(String typeConstant) {
        this.typeConstant = typeConstant;
    }
    public int getIsFollow() {
        return this.isFollow;
    }
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
