/*
 * Holds a list of service icons. Each ServiceListBean entry carries a display name, a link URL and
 * an icon, with plain getters and setters and no validation. The sample entry shows only the name
 * "我的消息".
 */
package com.allenex.kaoqian.bookassistant.booksSection.bean;

import java.util.List;

public class BooksSectionDiscoverIconBean {

    /**
     * Null until set, and getServiceList returns the stored list itself.
     */
    private List<ServiceListBean> ServiceList;

    public List<ServiceListBean> getServiceList() {
        return ServiceList;
    }

    public void setServiceList(List<ServiceListBean> ServiceList) {
        this.ServiceList = ServiceList;
    }

    public static class ServiceListBean {
        /**
         * ServiceName : 我的消息
         */

        private String ServiceName;
        private String LinkUrl;
        private String Icon;

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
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
    }
}
