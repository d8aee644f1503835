/*
 * Pairs the currently selected removal rule with the list of rules offered.
 */
package com.allenex.kaoqian.module.exam.data.wrong;

import java.util.List;

public class ErrorRemoveRuleResponse {
    /**
     * A plain int; nothing here checks that it matches the errorDelRule of any entry in the list,
     * which is itself null until set.
     */
    private int selectedErrorDelRule;
    private List<ErrorDelRule> errorDelRuleList;

    public int getSelectedErrorDelRule() {
        return selectedErrorDelRule;
    }

    public void setSelectedErrorDelRule(int selectedErrorDelRule) {
        this.selectedErrorDelRule = selectedErrorDelRule;
    }

    public List<ErrorDelRule> getErrorDelRuleList() {
        return errorDelRuleList;
    }

    public void setErrorDelRuleList(List<ErrorDelRule> errorDelRuleList) {
        this.errorDelRuleList = errorDelRuleList;
    }
}
