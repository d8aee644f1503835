/*
 * Holds a result as an int IsWinning value and two URL strings, exposed through plain getters and
 * setters.
 */
package com.allenex.kaoqian.module.live.bean.live;

public class LotteryResultBean {

    private int IsWinning;
    private String LinkUrl;
    private String CoverImageUrl;
    /**
     * Being static, this constant belongs to the class rather than any instance's state, and none
     * of the accessors touch it.
     */
    private static final String FAILED_CODE = "-1";

    public int getIsWinning() {
        return IsWinning;
    }

    public void setIsWinning(int isWinning) {
        IsWinning = isWinning;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getCoverImageUrl() {
        return CoverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        CoverImageUrl = coverImageUrl;
    }
}
