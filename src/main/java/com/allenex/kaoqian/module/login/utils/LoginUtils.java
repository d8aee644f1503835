/*
 * Logs a user in through the remote login service and keeps the returned session locally.
 * loginUser hashes the password, unwraps the base response into a LoginUserBean, saves its token,
 * id and name to CommunicationSp, then applies the library's scheduler transform before the caller
 * receives the user.
 */
package com.allenex.kaoqian.module.login.utils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.login.bean.LoginUserBean;
import com.allenex.kaoqian.module.login.service.LoginService;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class LoginUtils {

    private LoginUtils() {
    }

    /**
     * 登录
     *
     * @param userName
     * @param password
     */
    public static Observable<LoginUserBean> loginUser(String userName, String password) {
        // The password is sent only as its MD5 hex string; the other three arguments are fixed
        // values passed unchanged on every call.
        return ServiceGenerator.createService(LoginService.class)
                .login(userName, EncryptUtils.encryptMD5ToString(password), "192.168.9.1", "", "")
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnNext(new Consumer<LoginUserBean>() {
                    @Override
                    public void accept(LoginUserBean loginUserBean) throws Exception {
                        // This runs in doOnNext, so the session is stored before any subscriber
                        // receives the user.
                        CommunicationSp.setToken(loginUserBean.getAccessToken());
                        CommunicationSp.setUserId(loginUserBean.getId());
                        CommunicationSp.setUserName(loginUserBean.getUsername());
                    }
                })
                .compose(RxUtils.io2MainSchedulers());
    }
}
