package com.allenex.kaoqian.lib.communication.bean;

import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu;

import java.util.List;

/**
 * 考试下的科目列表
 */
public class SubjectBean {

    private List<SubjectListBean> subjectList;

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }

    public static class SubjectListBean extends AbstractMenu {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
