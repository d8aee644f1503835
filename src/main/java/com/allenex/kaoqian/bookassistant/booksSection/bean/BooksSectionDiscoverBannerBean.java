/*
 * Holds banner data as three lists. GlobalAd entries have an icon and two separate link fields,
 * while SubjectAd and SubjectSecondAd entries share the SubjectAdBean shape. Every type here has
 * only getters and setters, with no validation or copying, and none implements Serializable.
 */
package com.allenex.kaoqian.bookassistant.booksSection.bean;

import java.util.List;

public class BooksSectionDiscoverBannerBean {

    /**
     * All three lists stay null until set, so callers need a null check before iterating them.
     * Getters return the stored list itself.
     */
    private List<GlobalAdBean> GlobalAd;
    private List<SubjectAdBean> SubjectAd;
    /**
     * Uses the same element type as SubjectAd, so both lists are read with the same getters.
     */
    private List<SubjectAdBean> SubjectSecondAd;

    public List<GlobalAdBean> getGlobalAd() {
        return GlobalAd;
    }

    public void setGlobalAd(List<GlobalAdBean> GlobalAd) {
        this.GlobalAd = GlobalAd;
    }

    public List<SubjectAdBean> getSubjectAd() {
        return SubjectAd;
    }

    public void setSubjectAd(List<SubjectAdBean> SubjectAd) {
        this.SubjectAd = SubjectAd;
    }

    public List<SubjectAdBean> getSubjectSecondAd() {
        return SubjectSecondAd;
    }

    public void setSubjectSecondAd(List<SubjectAdBean> subjectSecondAd) {
        SubjectSecondAd = subjectSecondAd;
    }

    /**
     * Link and AppLink are independent strings. Nothing here picks one over the other, so the
     * caller decides which one to use.
     */
    public static class GlobalAdBean {

        private String Icon;
        private String Link;
        private String AppLink;

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public String getAppLink() {
            return AppLink;
        }

        public void setAppLink(String AppLink) {
            this.AppLink = AppLink;
        }
    }

    /**
     * The sample has an empty AppLinkUrl and a TypeName of "1" stored as a String, not an int.
     * LinkUrl and Icon are absent from the sample and stay null unless set.
     */
    public static class SubjectAdBean {
        /**
         * Title : CPA注册会计师
         * Description : 无为
         * TypeName : 1
         * AppLinkUrl :
         */

        private String Title;
        private String Description;
        private String LinkUrl;
        private String Icon;
        private String TypeName;
        private String AppLinkUrl;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getAppLinkUrl() {
            return AppLinkUrl;
        }

        public void setAppLinkUrl(String AppLinkUrl) {
            this.AppLinkUrl = AppLinkUrl;
        }
    }
}
