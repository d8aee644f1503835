/*
 * Holds the subject list and two subject shapes: SubjectBean, which also serves as an
 * IStringChooseItem choice, and Subject, a plain id and name pair. SubjectBean gives the interface
 * null-safe views of its fields, while its own getters return the raw values.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.allenex.kaoqian.vip.view.dialog.IStringChooseItem;

public class SubjectListBean implements Serializable {

    private List<SubjectBean> subjectList;

    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }

    public static class SubjectBean implements Serializable, IStringChooseItem {
        private String id;
        private String name;
        private boolean defaultSelect;

        /**
         * Returns an empty string when id is null, so interface callers never get null here; getId
         * still returns null in that case.
         */
        @Override
        public String getItemId() {
            return id == null ? "" : id;
        }

        /**
         * Handles null the same way as getItemId, so a subject whose name was never set shows as
         * empty text.
         */
        @Override
        public String getText() {
            return name == null ? "" : name;
        }

        /**
         * False unless setDefaultSelect(true) has been called; this interface method is the
         * class's only reader of the flag.
         */
        @Override
        public boolean isDefaultSelect() {
            return defaultSelect;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDefaultSelect(boolean defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

    }

    public static class Subject implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
