package com.allenex.kaoqian.lib.communication.home.bean;

import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu;
import java.io.Serializable;
import java.util.List;

/**
 * The subjects of an exam.
 */
public class SubjectListBean {

    private List<Subject> subjectList;

    public List<Subject> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<Subject> subjectList) {
        this.subjectList = subjectList;
    }

    /**
     * A subject of an exam, shown as a menu item under its name.
     */
    public static class Subject extends AbstractMenu implements Serializable {
        private String id;
        private String name;
        private String aliasName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }
    }

    public static class SubjectBean implements Serializable {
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
