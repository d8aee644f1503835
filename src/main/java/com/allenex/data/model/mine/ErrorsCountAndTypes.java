/*
 * Holds an int errorCount and a list of ChoicetypeBean entries, each pairing a string id with a
 * showName.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class ErrorsCountAndTypes implements Serializable {
    private List<ChoicetypeBean> choicetypeList;
    /**
     * errorCount is set apart from the list, so it need not equal the list's size; an unset bean
     * reads 0.
     */
    private int errorCount;

    public List<ChoicetypeBean> getChoicetypeList() { return choicetypeList; }
    public void setChoicetypeList(List<ChoicetypeBean> choicetypeList) { this.choicetypeList = choicetypeList; }

    public int getErrorCount() { return errorCount; }
    public void setErrorCount(int errorCount) { this.errorCount = errorCount; }

    public static class ChoicetypeBean implements Serializable {
        private String id;
        private String showName;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getShowName() { return showName; }
        public void setShowName(String showName) { this.showName = showName; }
    }
}
