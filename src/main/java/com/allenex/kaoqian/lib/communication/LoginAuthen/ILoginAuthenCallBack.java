package com.allenex.kaoqian.lib.communication.LoginAuthen;

/**
 * AuthenResult holds at most one of these at a time.
 */
public interface ILoginAuthenCallBack {
    /**
     * 登录认证结果回调
     *
     * @param result true为认证通过
     */
    void onLoginAuthenResult(boolean result);
}
