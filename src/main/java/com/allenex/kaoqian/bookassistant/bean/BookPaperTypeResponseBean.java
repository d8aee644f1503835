/*
 * Carries one page of exam paper types for a paged response. The base class's getList and setList
 * share the PaperTypeList field with getPaperTypeList and setPaperTypeList, so both pairs see one
 * list.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.allenex.kaoqian.lib.communication.bean.BaseVmsPageResponseBean;

import java.util.List;

/**
 * Describe: 试卷类型列表bean
 */
public class BookPaperTypeResponseBean extends BaseVmsPageResponseBean<BookPaperTypeResponseBean.PaperTypeListBean> {

    /**
     * Null until a setter runs; getList returns it as is.
     */
    private List<PaperTypeListBean> PaperTypeList;

    public List<PaperTypeListBean> getPaperTypeList() {
        return PaperTypeList;
    }

    public void setPaperTypeList(List<PaperTypeListBean> PaperTypeList) {
        this.PaperTypeList = PaperTypeList;
    }

    @Override
    public List<PaperTypeListBean> getList() {
        return PaperTypeList;
    }

    @Override
    public void setList(List<PaperTypeListBean> list) {
        PaperTypeList = list;
    }

    /**
     * Non-static inner class, so each type entry needs an enclosing BookPaperTypeResponseBean
     * instance.
     */
    public class PaperTypeListBean {

        /**
         * The boxed Integer id stays null when unset, and the string fields likewise stay null
         * rather than empty.
         */
        private Integer PaperTypeId;
        private String TypeName;
        private String Description;
        private String Icon;
        private String Tag;

        public Integer getPaperTypeId() {
            return PaperTypeId;
        }

        public void setPaperTypeId(Integer PaperTypeId) {
            this.PaperTypeId = PaperTypeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }
    }
}
