/*
 * Wraps one int rule value for removing wrong questions; ErrorRemoveRuleResponse carries a list of
 * these.
 */
package com.allenex.kaoqian.module.exam.data.wrong;

public class ErrorDelRule {
    private int errorDelRule;

    public int getErrorDelRule() {
        return errorDelRule;
    }

    public void setErrorDelRule(int errorDelRule) {
        this.errorDelRule = errorDelRule;
    }
}
