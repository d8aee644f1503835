/*
 * Is itself an ArrayList of VipModuleBean, so it has no wrapper field and every list operation
 * applies to it directly. Each module carries an int type, an icon name, an app icon URL and a
 * remark, all kept as given.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipModuleListBean extends ArrayList<VipModuleListBean.VipModuleBean> implements Serializable {


    public static class VipModuleBean implements Serializable {
        private int type;
        private String iconName;
        private String appIconUrl;
        private String remark;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }

}
