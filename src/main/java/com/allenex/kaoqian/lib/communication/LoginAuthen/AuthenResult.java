/*
 * Holds one shared instance, built when the class loads, that carries a login-authentication
 * callback and a string-keyed map of data passed between business steps. The constructor is
 * private, so callers reach the instance through getInstance.
 */
package com.allenex.kaoqian.lib.communication.LoginAuthen;

import java.util.HashMap;
import java.util.Map;

public class AuthenResult {

    private static final AuthenResult authenResult = new AuthenResult();

    public static AuthenResult getInstance() {
        return authenResult;
    }


    private ILoginAuthenCallBack callBack;
    /**
     * 业务之间流转数据
     */
    private Map<String, Object> business = new HashMap<>();

    private AuthenResult() {
    }

    public ILoginAuthenCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ILoginAuthenCallBack callBack) {
        this.callBack = callBack;
    }

    public Map<String, Object> getBusiness() {
        return business;
    }

    /**
     * Replaces the map reference outright, so a map obtained earlier from getBusiness no longer
     * reflects later entries.
     */
    public void setBusiness(Map<String, Object> business) {
        this.business = business;
    }

}
