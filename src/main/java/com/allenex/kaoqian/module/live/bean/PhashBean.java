/*
 * Serializable list of stages, each one a label and value pair of strings, with plain accessors
 * only.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stages of a subject's lives.
 */
public class PhashBean implements Serializable {
    private List<StageListBean> stageList;

    public List<StageListBean> getStageList() {
        return stageList;
    }

    public void setStageList(List<StageListBean> stageList) {
        this.stageList = stageList;
    }

    /**
     * Both fields are plain strings with no checks, and each stays null until set.
     */
    public static class StageListBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
