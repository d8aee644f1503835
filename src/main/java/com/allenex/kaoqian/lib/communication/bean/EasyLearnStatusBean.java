/*
 * Status data for an entry point: flags for visibility, purchase, trial and whether a trial can be
 * requested, plus button text, jump type, purchase link, usage instructions, user extension id and
 * an exceed flag. The int fields carry the codes given in the field notes and are stored unchecked
 * through plain getters and setters.
 */
package com.allenex.kaoqian.lib.communication.bean;

public class EasyLearnStatusBean {

    /**
     *    0/1 是否展示入口  0/1 隐藏/展示
     */
    private int isShow;
    /**
     * 0/1购买状态   0/1 未购买/已购买
     */
    private int purchaseStatus;

    /**
     * 试用状态   0:未试用 1:试用中 2:试用结束
     */
    private int activeStatus;
    /**
     * 是否可以申请试用    0/1 不可申请/可申请
     */
    private int tryStatus;
    /**
     * 按钮文案
     */
    private String displayText;
    /**
     * 跳转类型    0:不跳转 1:跳转试用 2:跳转购买
     */
    private int type;
    /**
     * 购买链接
     */
    private String purchaseLink = "";
    /**
     * 使用说明
     */
    private String useInstructions ;
    /**
     * 用户权益id
     */
    private String userExtendId ="";
    /**
     * 是否没试用直接买过课程
     */
    private int exceed;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    /**
     * activeStatus has three states (0 not tried, 1 in trial, 2 trial over), unlike the two-valued
     * flags around it, so a plain nonzero test cannot tell "in trial" from "trial over".
     */
    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public int getTryStatus() {
        return tryStatus;
    }

    public void setTryStatus(int tryStatus) {
        this.tryStatus = tryStatus;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * Returns the jump code as stored: 0 means no jump, 1 a trial and 2 a purchase, per the field
     * note. Other values are not rejected.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts as an empty string rather than null, but setPurchaseLink can still store null.
     */
    public String getPurchaseLink() {
        return purchaseLink;
    }

    public void setPurchaseLink(String purchaseLink) {
        this.purchaseLink = purchaseLink;
    }

    public String getUseInstructions() {
        return useInstructions;
    }

    public void setUseInstructions(String useInstructions) {
        this.useInstructions = useInstructions;
    }

    /**
     * Like purchaseLink, this starts as an empty string. displayText and useInstructions have no
     * initial value and start as null.
     */
    public String getUserExtendId() {
        return userExtendId;
    }

    public void setUserExtendId(String userExtendId) {
        this.userExtendId = userExtendId;
    }

    public int getExceed() {
        return exceed;
    }

    public void setExceed(int exceed) {
        this.exceed = exceed;
    }
}
