/*
 * Plain data holder for real-name authentication details: an int scene code for manual review and
 * four boolean flags for authentication status, mandatory authentication, account lock and manual
 * audit, each with a getter and setter and no logic.
 */
package com.allenex.kaoqian.lib.communication.LoginAuthen.bean;

public class RealNameAuthenticationBean {


    /**
     * manAuditedOfScene : 0
     * authenticationStatus : false
     * mustNeedAuthentication : false
     * accountLocked : false
     * auditedByManMade : false
     */

    /**
     * 0: 不需要人工审核  1 需要人工审核
     */
    private int manAuditedOfScene;
    /**
     * These four booleans default to false when never set, which matches the sample values listed
     * above, so an unset bean and an all-false reply look the same.
     */
    private boolean authenticationStatus;
    private boolean mustNeedAuthentication;
    private boolean accountLocked;
    private boolean auditedByManMade;

    /**
     * Returns the raw int: per the field note, 0 means no manual review and 1 means review is
     * needed, and any other value passes through unchecked.
     */
    public int getManAuditedOfScene() {
        return manAuditedOfScene;
    }

    public void setManAuditedOfScene(int manAuditedOfScene) {
        this.manAuditedOfScene = manAuditedOfScene;
    }

    public boolean isAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(boolean authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public boolean isMustNeedAuthentication() {
        return mustNeedAuthentication;
    }

    public void setMustNeedAuthentication(boolean mustNeedAuthentication) {
        this.mustNeedAuthentication = mustNeedAuthentication;
    }

    public boolean isAccountLocked() {
        return accountLocked;
    }

    public void setAccountLocked(boolean accountLocked) {
        this.accountLocked = accountLocked;
    }

    public boolean isAuditedByManMade() {
        return auditedByManMade;
    }

    public void setAuditedByManMade(boolean auditedByManMade) {
        this.auditedByManMade = auditedByManMade;
    }


}
