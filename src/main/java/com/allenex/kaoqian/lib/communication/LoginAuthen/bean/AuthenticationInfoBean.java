/*
 * Plain data holder for an authentication status reply: boolean flags for real-person status,
 * whether real-person authentication is needed and whether a face check is needed, plus a nested
 * RealNameAuthenticationBean with the real-name details, all with plain getters and setters.
 */
package com.allenex.kaoqian.lib.communication.LoginAuthen.bean;

public class AuthenticationInfoBean {


    /**
     * realPersonAuthenticationStatus : false
     * realNameAuthentication : {"manAuditedOfScene":0,"authenticationStatus":false,"mustNeedAuthentication":false,"accountLocked":false,"auditedByManMade":false}
     * needRealPersonAuthentication : false
     * isNeedFace : true
     */

    private boolean realPersonAuthenticationStatus;
    /**
     * Stays null until a value is set, so callers reading its fields need a null check first.
     */
    private RealNameAuthenticationBean realNameAuthentication;
    private boolean needRealPersonAuthentication;
    private boolean isNeedFace;

    public boolean isRealPersonAuthenticationStatus() {
        return realPersonAuthenticationStatus;
    }

    public void setRealPersonAuthenticationStatus(boolean realPersonAuthenticationStatus) {
        this.realPersonAuthenticationStatus = realPersonAuthenticationStatus;
    }

    public RealNameAuthenticationBean getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(RealNameAuthenticationBean realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    /**
     * Uses a get prefix rather than is, unlike the other boolean getters in this class.
     */
    public boolean getNeedRealPersonAuthentication() {
        return needRealPersonAuthentication;
    }

    public void setNeedRealPersonAuthentication(boolean needRealPersonAuthentication) {
        this.needRealPersonAuthentication = needRealPersonAuthentication;
    }

    public boolean isNeedFace() {
        return isNeedFace;
    }

    /**
     * The field keeps its is prefix while the accessor pair isNeedFace/setNeedFace names the
     * property needFace, so name-based property mapping sees needFace, not isNeedFace.
     */
    public void setNeedFace(boolean needFace) {
        isNeedFace = needFace;
    }

}
