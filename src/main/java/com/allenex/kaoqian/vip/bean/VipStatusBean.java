/*
 * Holds one VIP status record as a mutable bean: an item id, an exam id, two unread counters, the
 * app and PC artwork and video links, and a privilege list. Value equality covers all eleven
 * fields, and hashCode hashes the same eleven, so two beans built from the same data are equal and
 * have the same hash.
 */
package com.allenex.kaoqian.vip.bean;

import java.util.List;
import java.util.Objects;

/**
 * Mutable fields take part in hashCode, so a bean used as a HashMap key or HashSet member must not
 * be changed while it is stored there, or lookups stop finding it.
 */
public class VipStatusBean {
    private String itemId;
    private int examId;
    /**
     * The counters are primitive ints, so an unset count reads as 0, not null.
     */
    private int unReadVipQaCount;
    private int unReadVipQaId;
    /*vip专业logo*/
    private String vipAppIcon;
    /*App端专业主页背景图*/
    private String appBackImageUrl;
    /*vip专业logo*/
    private String vipPcIcon;
    /*PC端专业主页背景图*/
    private String pcBackImageUrl;
    /*PC端播放链接*/
    private String pcVideoUrl;
    /*APP端播放链接*/
    private String appVideoUrl;
    /*VIP特权集合*/
    private List<String> iconList;

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a VipStatusBean
     * even with matching fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VipStatusBean that = (VipStatusBean) o;
        // The three ints are compared with ==. The String and List fields go through
        // Objects.equals, which treats two nulls as equal and compares lists element by element,
        // in order.
        return examId == that.examId &&
                unReadVipQaCount == that.unReadVipQaCount &&
                unReadVipQaId == that.unReadVipQaId &&
                Objects.equals(itemId, that.itemId) &&
                Objects.equals(vipAppIcon, that.vipAppIcon) &&
                Objects.equals(appBackImageUrl, that.appBackImageUrl) &&
                Objects.equals(vipPcIcon, that.vipPcIcon) &&
                Objects.equals(pcBackImageUrl, that.pcBackImageUrl) &&
                Objects.equals(pcVideoUrl, that.pcVideoUrl) &&
                Objects.equals(appVideoUrl, that.appVideoUrl) &&
                Objects.equals(iconList, that.iconList);
    }

    /**
     * Any field added to equals must be added here too, or equal beans could hash differently.
     */
    @Override
    public int hashCode() {
        return Objects.hash(itemId, examId, unReadVipQaCount, unReadVipQaId, vipAppIcon, appBackImageUrl, vipPcIcon, pcBackImageUrl, pcVideoUrl, appVideoUrl, iconList);
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getUnReadVipQaCount() {
        return unReadVipQaCount;
    }

    public void setUnReadVipQaCount(int unReadVipQaCount) {
        this.unReadVipQaCount = unReadVipQaCount;
    }

    public int getUnReadVipQaId() {
        return unReadVipQaId;
    }

    public void setUnReadVipQaId(int unReadVipQaId) {
        this.unReadVipQaId = unReadVipQaId;
    }

    public String getVipAppIcon() {
        return vipAppIcon;
    }

    public void setVipAppIcon(String vipAppIcon) {
        this.vipAppIcon = vipAppIcon;
    }

    public String getAppBackImageUrl() {
        return appBackImageUrl;
    }

    public void setAppBackImageUrl(String appBackImageUrl) {
        this.appBackImageUrl = appBackImageUrl;
    }

    public String getVipPcIcon() {
        return vipPcIcon;
    }

    public void setVipPcIcon(String vipPcIcon) {
        this.vipPcIcon = vipPcIcon;
    }

    public String getPcBackImageUrl() {
        return pcBackImageUrl;
    }

    public void setPcBackImageUrl(String pcBackImageUrl) {
        this.pcBackImageUrl = pcBackImageUrl;
    }

    public String getPcVideoUrl() {
        return pcVideoUrl;
    }

    public void setPcVideoUrl(String pcVideoUrl) {
        this.pcVideoUrl = pcVideoUrl;
    }

    public String getAppVideoUrl() {
        return appVideoUrl;
    }

    public void setAppVideoUrl(String appVideoUrl) {
        this.appVideoUrl = appVideoUrl;
    }

    public List<String> getIconList() {
        return iconList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this bean
     * and in its equals and hashCode.
     */
    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }
}
