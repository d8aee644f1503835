package com.allenex.kaoqian.module.login.addphone;

import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.module.login.bean.GetBackPwUserInfoBean;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.lib.base.mvp.IView;

public interface AddPhoneNumView extends IView {

    /***
     *  请求验证码成功
     */
    void requestVerifyCodeSuccess();

    /***
     *  请求验证码失败
     * @param errorMsg
     */
    void requestVerifyCodeFail(String errorMsg);

    /***
     *
     *  校验验证码成功
     */
    void verifyTheCodeSuccess();

    /***
     *  校验验证码失败
     * @param errorMsg
     */
    void verifyTheCodeFail(String errorMsg);


    /***
     * 根据手机号查询账号信息成功
     *
     * @param bean
     */
    void getAccountInfoSuccess(GetBackPwUserInfoBean bean);

    /***
     *  无密码的用户  绑定手机号成功
     * @param userBean
     */
    void bindByUnPswSuccess(LoginUserBean userBean);

    /***
     *  无密码的用户  绑定手机号失败
     */
    void bindByUnPswFail(String errorMsg);

    /***
     *    旧的用户  绑定手机号成功
     * @param  bean  LoginUserBean
     */
    void bindByOldUserSuccess(LoginUserBean bean);

    /***    旧的用户  绑定手机号失败
     *
     * @param errorMsg
     */
    void bindByOldUserFail(String errorMsg);

    /***
     *  获取用户认证信息成功
     * @param authenticationInfoBean
     * @param  userBean
     */
    void requestAuthenticationInfoSuccess(AuthenticationInfoBean authenticationInfoBean, LoginUserBean userBean);

    /***
     *  获取用户认证信息失败
     */
    void requestAuthenticationInfoFail(String errorMsg);

}
