/*
 * Sends account-security requests through a MineService that the constructor creates once. getData
 * loads the personal information and passes it to the view's responseData. Both bind methods store
 * the returned access token on success, call getData to refresh the binding rows, and show a
 * toast. On failure they show the error message.
 */
package com.allenex.kaoqian.module.mine.setting;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.QQUnionIdBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description:帐号与安全
 */
public class AccountSafePresenter extends BasePresenter<AccountSafeView> {
    private MineService mineService;

    public AccountSafePresenter() {
        mineService = ServiceGenerator.createService(MineService.class);
    }

    /**
     * Unlike the bind calls, this request shows no loading dialog. On error, connectivity is
     * checked at the moment of failure to choose between the no-network state and a toast.
     */
    public void getData() {
        String userId = CommunicationSp.getUserId();
        mineService.getPersonalInfo(userId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(data -> {
                    getMvpView().responseData(data);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        if (!NetworkUtils.isConnected()) {
                            getMvpView().showNoNetwork("");
                        } else {
                            getMvpView().showToast(e.getMessage());
                        }
                    }
                });
    }

    public void getQQUnionId(String userId, String type, String token) {
        // The token is appended to the URL without encoding, and unionid=1 is added as a query
        // parameter.
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1";
        mineService.getQQUnionId(url)
                .map(result -> {
                    QQUnionIdBean bean = null;
                    // The lookarounds capture the text between the first "(" and the next ")",
                    // without the parentheses. For example, "callback( {\"unionid\":\"u1\"} );"
                    // yields " {\"unionid\":\"u1\"} ". The break means only the first match is
                    // parsed. If the response has no parentheses, bean stays null.
                    Pattern compile = Pattern.compile("(?<=\\()(.*?)(?=\\))");
                    Matcher matcher = compile.matcher(result);
                    while (matcher.find()) {
                        String findStr = matcher.group();//JSON数据
                        bean = JSON.parseObject(findStr, QQUnionIdBean.class);
                        break;
                    }
                    return bean;
                }).flatMap(data -> mineService.bindByPhoneExistAccount(userId, type, data.getUnionid()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(userloginbean -> {
                    // The new access token replaces the stored one before getData runs, so the
                    // refresh request reads the new token.
                    CommunicationSp.setToken(userloginbean.getAccessToken());
                    getData();
                    getMvpView().showToast("绑定成功");
                }, e -> {
                    getMvpView().showToast(e.getMessage());
                });
    }

    /**
     * Binds a platform id that is already known, the WeChat unionid or Weibo userID. Success and
     * error handling match the QQ path.
     */
    public void bindByPhoneExistAccount(String userId, String type, String unionId) {
        mineService.bindByPhoneExistAccount(userId, type, unionId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(data -> {
                    CommunicationSp.setToken(data.getAccessToken());
                    getData();
                    getMvpView().showToast("绑定成功");
                }, e -> {
                    getMvpView().showToast(e.getMessage());
                });
    }
}
