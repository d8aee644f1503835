/*
 * Carries a permission flag and an int count from a response; as primitives they read false and 0
 * when unset, never null.
 */
package com.allenex.kaoqian.module.course.data;

public class CourseQuestionAnswerPermissionBean {
    /**
     * hasPermission : false
     * notUseNumber : 5
     */

    private boolean hasPermission;
    private int notUseNumber;

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public int getNotUseNumber() {
        return notUseNumber;
    }

    public void setNotUseNumber(int notUseNumber) {
        this.notUseNumber = notUseNumber;
    }
}
