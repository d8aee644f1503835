/*
 * Holds the choice of learning path: an allowModify flag and a list of path options, each with an
 * id, a name and an isSelect flag, exposed to list code through NoPageInterface.getList.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

import java.util.List;

public class SettingsLearnPlanBean implements NoPageInterface<SettingsLearnPlanBean.ListBean>{


    /**
     * allowModify : true
     * list : [{"pathTypeId":3,"pathTypeName":"均衡学习","isSelect":true},{"pathTypeId":4,"pathTypeName":"主攻薄弱","isSelect":false},{"pathTypeId":5,"pathTypeName":"主攻优势","isSelect":false},{"pathTypeId":6,"pathTypeName":"查漏补缺","isSelect":false}]
     */

    private boolean allowModify;
    private List<ListBean> list;

    public boolean isAllowModify() {
        return allowModify;
    }

    public void setAllowModify(boolean allowModify) {
        this.allowModify = allowModify;
    }

    @Override
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Nothing here keeps exactly one option selected; in the sample only pathTypeId 3 has isSelect
     * true, and setting another option leaves the first one unchanged.
     */
    public static class ListBean {
        /**
         * pathTypeId : 3
         * pathTypeName : 均衡学习
         * isSelect : true
         */


        private int pathTypeId;
        private String pathTypeName;
        private boolean isSelect;

        public int getPathTypeId() {
            return pathTypeId;
        }

        public void setPathTypeId(int pathTypeId) {
            this.pathTypeId = pathTypeId;
        }

        public String getPathTypeName() {
            return pathTypeName;
        }

        public void setPathTypeName(String pathTypeName) {
            this.pathTypeName = pathTypeName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The setter is named setSelect to match the getter isSelect rather than the field name,
         * and assigns the field directly.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
