/*
 * Shows the account-and-security screen and starts phone, email, password, identity and
 * third-party binding flows from it. onCreate binds the views, then fills the identity label and
 * the debug-only panel from values stored in CommunicationSp. onStart asks AccountSafePresenter
 * for the personal information, which comes back through responseData to fill the masked phone and
 * email, the security level and each binding row. The three binding rows start a ShareSDK login
 * with this activity as the Callback. A completed login goes through authorizeSuccess back to the
 * presenter, which binds the account and then reloads the data so the rows update.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.PersonalInformationBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.share.interfaces.Callback;
import com.allenex.lib.share.util.ShareUtils;
import com.allenex.lib.share.util.ThirdPlatform;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

/**
 * description:帐号与安全
 */
public class AccountSafeActivity extends BaseMvpActivity<AccountSafePresenter> implements AccountSafeView,View.OnClickListener,Callback {
    //第三方登录类型 ：微信登录
    public static final String THRIDPART_LOGIN_TYPE_WECHAT = "weixin";
    //第三方登录类型 ：QQ登录
    public static final String THRIDPART_LOGIN_TYPE_QQ = "qq";
    //第三方登录：微博登录
    public static final String THRIDPART_LOGIN_TYPE_WEIBO = "weibo";
    /**
     * View references stay null until initView runs, so anything that touches them must run after
     * it.
     */
    private LinearLayout my_account_detail_layout;
    private TextView safe_level_tv;
    private LinearLayout identity_verify_layout;
    private TextView identity_verify_tv;
    private LinearLayout reset_psw_layout;
    private LinearLayout reset_phone_number_layout;
    private TextView reset_phone_number_tv;
    private LinearLayout reset_email_layout;
    private TextView reset_email_tv;
    private LinearLayout recent_login_layout;
    private LinearLayout wb_bind_status_layout;
    private TextView wb_bind_status_tv;
    private LinearLayout wx_bind_status_layout;
    private TextView wx_bind_status_tv;
    private LinearLayout qq_bind_status_layout;
    private TextView qq_bind_status_tv;
    private PersonalInformationBean informationBean;
    private LinearLayout auth_content;
    private LinearLayout auth_face;
    private LinearLayout auth_alive;
    /**
     * Raw values from the last response. They stay null until responseData runs, and onClick reads
     * them to tell the reset screens whether a value already exists.
     */
    private String phone;
    private String email;
    private String thridPartLoginType;

    /**
     * initView must come before initData, because initData writes to identity_verify_tv and
     * auth_content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号与安全");
        initView();
        initData();
    }

    /**
     * Fills the identity label from local preferences only, with no network call. When the account
     * is audited by manual review, the label depends only on whether the scene value equals 10222.
     * Otherwise it depends on the authentication-success flag.
     */
    private void initData() {
        //认证状态
        if (CommunicationSp.isAuditedByManual()) {
            identity_verify_tv.setText(CommunicationSp.getManAuditedOfScene() == 10222 ? "已实名" : "去认证");
        }  else {
            identity_verify_tv.setText(CommunicationSp.isAuthenticationSuccess() ? "已实名" : "去认证");
        }
        // auth_content is shown only when debug mode equals 1. Each visibility change is also
        // reported to VdsAgent with the same value.
        if (CommunicationSp.getDebugMode() == 1) {
            auth_content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(auth_content, View.VISIBLE);
        } else {
            auth_content.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(auth_content, View.GONE);
        }
    }
 /**
     * 界面可见时加载网络数据
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, so returning from a reset or
        // binding screen reloads fresh data.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else
            showNoNetwork("");
    }

    @Override
    protected AccountSafePresenter createPresenter() {
        return new AccountSafePresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mine_acountsafe_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_setting_accountsafe_activity;
    }

    /**
     * Binding rows only ever switch to the bound state here. Disabling a bound row stops a tap
     * from starting another login, and nothing in this class re-enables it.
     */
    @Override
    public void responseData(PersonalInformationBean informationBean) {
        this.informationBean = informationBean;
        setPhoneAndEmail(informationBean);
        setLevel(informationBean.getLevel());
        if (!TextUtils.isEmpty(informationBean.getQq())) {
            qq_bind_status_tv.setText("已绑定");
            qq_bind_status_layout.setEnabled(false);
        }
        if (!TextUtils.isEmpty(informationBean.getWeixinId())) {
            wx_bind_status_tv.setText("已绑定");
            wx_bind_status_layout.setEnabled(false);
        }
        if (!TextUtils.isEmpty(informationBean.getWeiboId())) {
            wb_bind_status_tv.setText("已绑定");
            wb_bind_status_layout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to VdsAgent before the view id is dispatched.
        VdsAgent.onClick(this, v);
        int vId = v.getId();
        if (vId == R.id.reset_psw_layout) {
            Router.goResetPassword();
        } else if (vId == R.id.reset_email_layout) {
            // The first argument is true for email and false for phone. The second is true when no
            // value has loaded yet, since TextUtils.isEmpty treats null as empty.
            Router.goResetEmailOrPhone(true, TextUtils.isEmpty(email));
        } else if (vId == R.id.reset_phone_number_layout) {
            Router.goResetEmailOrPhone(false, TextUtils.isEmpty(phone));
        } else if (vId == R.id.wb_bind_status_layout) {
            //绑定微博
            ShareUtils.thirdPlatformLogin(ThirdPlatform.SINAWEIBO, this);
        } else if (vId == R.id.wx_bind_status_layout) {
            //绑定微信
            ShareUtils.thirdPlatformLogin(ThirdPlatform.WECHAT, this);
        } else if (vId == R.id.qq_bind_status_layout) {
            //绑定QQ
            ShareUtils.thirdPlatformLogin(ThirdPlatform.QQ, this);
        } else if (vId == R.id.identity_verify_layout) {
            checkUserAuthenStatus();
        } else if (vId == R.id.recent_login_layout) {
            Router.goToAuthenDeviceRecent();
        }else if(vId == R.id.auth_face){
          //人脸识别

        }else if(vId == R.id.auth_alive){
          //活体识别

        }
    }

    /**
     * 根据实名认证状态ID判断跳转
     */
    private void checkUserAuthenStatus() {
        if (CommunicationSp.isAuditedByManual()) {
            if (CommunicationSp.getManAuditedOfScene() == 10222) {
                Router.goToAuthenSuccess("notMustRealName", false);
            } else {
                Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(),
                        false, "notMustRealName");
            }
        } else if (CommunicationSp.isAccountLocked()) {
            Router.goToAuthenLocked(CommunicationSp.getUserId(), CommunicationSp.getUserName(),
                    true, false);
        } else if (CommunicationSp.isAuthenticationSuccess()) {
            Router.goToAuthenSuccess("notMustRealName", false);
        } else {
            Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(),
                    true, "notMustRealName");
        }
    }

    /**
     * Looks up every view by id and registers this activity as the click listener for each
     * tappable row.
     */
    private void initView() {
        my_account_detail_layout = (LinearLayout) findViewById(R.id.my_account_detail_layout);
        safe_level_tv = (TextView) findViewById(R.id.safe_level_tv);
        identity_verify_layout = (LinearLayout) findViewById(R.id.identity_verify_layout);
        identity_verify_tv = (TextView) findViewById(R.id.identity_verify_tv);
        reset_psw_layout = (LinearLayout) findViewById(R.id.reset_psw_layout);
        reset_phone_number_layout = (LinearLayout) findViewById(R.id.reset_phone_number_layout);
        reset_phone_number_tv = (TextView) findViewById(R.id.reset_phone_number_tv);
        reset_email_layout = (LinearLayout) findViewById(R.id.reset_email_layout);
        reset_email_tv = (TextView) findViewById(R.id.reset_email_tv);
        recent_login_layout = (LinearLayout) findViewById(R.id.recent_login_layout);
        wb_bind_status_layout = (LinearLayout) findViewById(R.id.wb_bind_status_layout);
        wb_bind_status_tv = (TextView) findViewById(R.id.wb_bind_status_tv);
        wx_bind_status_layout = (LinearLayout) findViewById(R.id.wx_bind_status_layout);
        wx_bind_status_tv = (TextView) findViewById(R.id.wx_bind_status_tv);
        qq_bind_status_layout = (LinearLayout) findViewById(R.id.qq_bind_status_layout);
        qq_bind_status_tv = (TextView) findViewById(R.id.qq_bind_status_tv);
        auth_content = (LinearLayout) findViewById(R.id.auth_content);
        auth_face = (LinearLayout) findViewById(R.id.auth_face);
        auth_alive = (LinearLayout) findViewById(R.id.auth_alive);

        reset_psw_layout.setOnClickListener(this);
        reset_email_layout.setOnClickListener(this);
        reset_phone_number_layout.setOnClickListener(this);
        wb_bind_status_layout.setOnClickListener(this);
        wx_bind_status_layout.setOnClickListener(this);
        qq_bind_status_layout.setOnClickListener(this);
        identity_verify_layout.setOnClickListener(this);
        recent_login_layout.setOnClickListener(this);
        auth_face.setOnClickListener(this);
        auth_alive.setOnClickListener(this);


    }

    /**
     * 设置手机邮箱
     */
    private void setPhoneAndEmail(PersonalInformationBean informationBean) {
        phone = informationBean.getMobilePhone();
        email = informationBean.getEmail();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 6){
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    char c = phone.charAt(i);
                    if (i >= 3 && i <= 6) {
                        builder.append('*');
                    } else {
                        builder.append(c);
                    }
                }
                String phoneStr = builder.toString();
                reset_phone_number_tv.setText(phoneStr);
            }else {
                reset_phone_number_tv.setText(phone);
            }
        } else {
            reset_phone_number_tv.setText("未设置");
        }
        if (!TextUtils.isEmpty(email)) {
            // Only the first two parts of the split are used: the local part and the domain.
            String[] split = email.split("@");
            StringBuilder builder = new StringBuilder();
            String onEmail = split[0];
            String twoEmail = split[1];
            if(onEmail.length() > 4){
                for (int i = 0; i < onEmail.length(); i++) {
                    char c = onEmail.charAt(i);
                    if (i >= 2 && i <= onEmail.length() - 3) {
                        builder.append('*');
                    } else {
                        builder.append(c);
                    }
                }
                // This local variable hides the field, so the field keeps the unmasked address
                // that onClick checks.
                String email = builder.toString() + '@' + twoEmail;
                reset_email_tv.setText(email);
            }else {
                reset_email_tv.setText(email);
            }
        } else {
            reset_email_tv.setText("未设置");
        }
    }

    /**
     * "1", "2" and "3" map to the low, medium and high labels. Any other value leaves levelStr
     * empty and clears the text.
     */
    private void setLevel(String level) {
        String levelStr = "";
        switch (level) {
            case "1":
                levelStr = "低级";
                break;
            case "2":
                levelStr = "中级";
                break;
            case "3":
                levelStr = "高级";
                break;
            default:
                break;
        }
        safe_level_tv.setText(levelStr);
    }

    /**
     * 网络加载失败，点击重试执行的方法
     */
    @Override
    protected void onRetryClick() {
        // Uses the same connectivity check as onStart, so a retry while offline shows the
        // no-network state again instead of calling the server.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData();
        } else {
            showNoNetwork("");
        }
    }



    /**
     * The action code and the result map are not used. Everything needed is read from the
     * platform's stored data.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        authorizeSuccess(platform);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Clears ShareSDK's cached authorization so the next tap starts a fresh login.
        platform.removeAccount(true);
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * For QQ, only an access token is read. The presenter resolves the union id from it and then
     * binds, and the early return keeps QQ out of the direct bind below. WeChat binds with its
     * "unionid" value and Weibo with its "userID" value.
     */
    private void authorizeSuccess(Platform platform) {
        PlatformDb platDB = platform.getDb(); //获取平台数据DB
        String name = platform.getName();
        String openId = "";
        String thridPartLoginType = "";
        if (name.equals(QQ.NAME)) {
            String token = platDB.get("token");
            getPresenter().getQQUnionId(CommunicationSp.getUserId(), THRIDPART_LOGIN_TYPE_QQ, token);
            // The token has already been copied into a local string, so removing the account here
            // does not affect the pending request.
            platform.removeAccount(true);
            return;
        }
        if (name.equals(Wechat.NAME)) {
            openId = platDB.get("unionid");
            thridPartLoginType = THRIDPART_LOGIN_TYPE_WECHAT;
        } else {
            if (name.equals(SinaWeibo.NAME)) {
                openId = platDB.get("userID");
                thridPartLoginType = THRIDPART_LOGIN_TYPE_WEIBO;
            }
        }
        getIntent().getStringExtra("activityFlag");
        getPresenter().bindByPhoneExistAccount(CommunicationSp.getUserId(), thridPartLoginType, openId);
        // Removing the account after every bind request means each later bind asks the platform to
        // authorize again.
        platform.removeAccount(true);
    }

}
