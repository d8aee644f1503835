/*
 * Settings screen: onCreate reads the login flag from CommunicationSp, binds every row to the
 * single onClick handler, and shows either the logged-in profile or the login prompt. onClick
 * sends each row to another page, a dialog or a network call. It then reports a click event keyed
 * by the row's clickPosition, which is reset to -1 after each click. loginStatus and authenClick
 * are shared state that onResume rechecks, so coming back from the login page refreshes the header
 * and resumes a pending identity-verification jump. Version checking fetches the latest version,
 * compares it with a fixed local string and offers a download dialog.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.VersionBean;
import com.allenex.kaoqian.module.mine.utils.DataCleanManager;
import com.allenex.kaoqian.module.mine.utils.MineRouter;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.CleanUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面
 */
public class SettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * The avatar and nickname both open the personal info page; when logged out, the avatar shows
     * the default image and the nickname shows the login prompt.
     */
    private ImageView settingsAvatarIv;
    private TextView settingsNicknameTv;
    private TextView settingsAccountSafetyTv;
    private TextView settingsDownloadPlayTv;
    private TextView settingsCacheSizeTv;
    private TextView settingsUploadLogTv;
    private TextView settingsCommonProblemTv;
    private TextView settingsAboutUsTv;
    private TextView settingsAddressTv;
    private TextView settingsLogoutBtn;
    /**
     * Login state last drawn into the header; onResume compares it with CommunicationSp.isLogin()
     * so the header is redrawn only when the state changes.
     */
    private boolean loginStatus;
    private LinearLayout settingsCleanCacheLl;
    private TextView tvUserAuthen;
    private TextView tvProtocaol;
    private TextView tvPrivacy;
    private TextView tvUpdate;
    private LinearLayout llUpdate;

    /**
     * 等待登录时，点击认证
     */
    private boolean authenClick;

    /**
     * Analytics index of the clicked row, not in visual order (for example 5 is the cache row and
     * 7 is common problems); -1 means no event is sent, which is the case for logout and for
     * unknown views.
     */
    private int clickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("设置");

        // Read before initLoginUI runs so the first draw matches the stored login state.
        loginStatus = CommunicationSp.isLogin();

        initView();

        //UI状态改变：登录成功
        initLoginUI();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_settings_activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to the VdsAgent hook before any branch runs.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.img_settings_avatar ||
            v.getId() == R.id.tv_settings_nickname) {
            MineRouter.goToSelfInfo();
            clickPosition = 0;

        } else if (v.getId() == R.id.tv_user_authen) {
            // With no stored user id, authenCheckClick opens login and sets authenClick, and
            // onResume performs this check after login succeeds.
            if (authenCheckClick()) {
                checkUserAuthenStatus();
            }
            clickPosition = 1;
        } else if (v.getId() == R.id.tv_settings_address) {
            Router.startMineAddress();
            clickPosition = 2;

        } else if (v.getId() == R.id.tv_settings_account_safety) {
            MineRouter.goToSafeAccount();
            clickPosition = 3;

        } else if (v.getId() == R.id.tv_settings_download_play) {
            gotoActivity(DownloadAndPlaySettingActivity.class);
            clickPosition = 4;
        } else if (v.getId() == R.id.tv_settings_common_problem) {
            Router.goToWebPage("http://m.allenex.com/app/question/app.html", "常见问题");
            clickPosition = 7;
        } else if (v.getId() == R.id.tv_settings_about_us) {
            gotoActivity(AboutUsActivity.class);
            clickPosition = 9;
        } else if (v.getId() == R.id.btn_settings_logout) {
            // Logout sets no clickPosition, so no row click event is traced here; logoutByUser
            // records its own event once the user confirms.
            showDialog();
        } else if (v.getId() == R.id.ll_settings_clean_cache) {
            cleanCache();
            clickPosition = 5;
        } else if (v.getId() == R.id.tv_settings_upload_log) {
            AnalyticsManager.getInstance().startTrackUploadActivity(this);
            clickPosition = 6;
        } else if (v.getId() == R.id.ll_update) {
            versionCheck();
            clickPosition = 8;
        } else if (v.getId() == R.id.tv_regist_protocol) {
            Router.goToWebPage("http://m.allenex.com/app/agreement/agreement.html", "用户协议");
            clickPosition = 10;
        } else if (v.getId() == R.id.tv_privacy) {
            Router.goToWebPage("http://m.allenex.com/app/agreement/invisible.html", "服务条款");
            clickPosition = 11;
        }
        // Example: tapping the cache row sets 5, giving the position b-user-set.model_list.5 with
        // the row's visible text as the name.
        if (clickPosition != -1) {
            String position = String.format("b-user-set.model_list.%d", clickPosition);
            String clickName = getClickName(v);
            AnalyticsManager.getInstance().traceClickEvent(position, "name", clickName);
        }
        clickPosition = -1;
    }

    /**
     * Returns the view's own text if it is a TextView, otherwise the text of its first direct
     * TextView child (this covers the LinearLayout rows such as cache and update), and an empty
     * string when neither exists; TextViews nested deeper than one level are not searched.
     */
    private String getClickName(View v) {
        String clickName = "";
        if (v instanceof TextView) {
            clickName = ((TextView) v).getText().toString();
        } else if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof TextView) {
                    clickName = ((TextView) childAt).getText().toString();
                    break;
                }
            }
        }
        return clickName;
    }

    /**
     * 认证的登陆判断
     *
     * @return
     */
    private boolean authenCheckClick() {
        // An empty or missing user id counts as logged out; the flag set here is later consumed
        // and cleared by onResume.
        if (TextUtils.isEmpty(CommunicationSp.getUserId())) {
            authenClick = true;
            Router.goToLogin();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 个人身份认证的跳转 判断登陆状态：未登录-跳登陆页面
     *
     * @return true：继续走下去 false：不需要继续走
     */
    private boolean checkAuthencation() {
        // Checks run in order: manual audit wins over lock, and lock wins over forced
        // verification. Each case that routes elsewhere returns false; only manual audit or a
        // fully allowed account returns true. Without a user id it opens login and returns false.
        boolean loginFlag = false;
        if (!TextUtils.isEmpty(CommunicationSp.getUserId())) {
            //1、再判断 是不是人工审核
            if (CommunicationSp.isAuditedByManual()) {
                loginFlag = true;
                return loginFlag;
            }
            //2、如果登陆成功——判断是不是锁定 （没有明确的开关控制 随时都有可能出现锁定）
            else if (CommunicationSp.isAccountLocked()) {
                // 跳锁定状态
                Router.goToAuthenLocked(CommunicationSp.getUserId(),
                    CommunicationSp.getUserName(), true, false);
                return loginFlag;
                //3、如果 不是锁定 判断：可以强制个人身份认证了 且 没有认证成功
            } else if (CommunicationSp.isMustAuthentication() && !CommunicationSp.isAuthenticationSuccess()) {
                //跳个人身份认证状态
                Router.goToAuthenRealName(CommunicationSp.getUserId(),
                    CommunicationSp.getUserName(), true, "mustRealName");
                return loginFlag;
            } else {
                loginFlag = true;
                return loginFlag;
            }
        } else {
            Router.goToLogin();
            return loginFlag;
        }
    }


    /**
     * 统招用户点击跳转     认证的注册后   点击跳转页面
     */
    private void checkUserAuthenStatus() {
        // Uses the same priority as checkAuthencation (manual audit, then lock, then verification
        // result), but every path navigates and goingTo is always notMustRealName. Both callers
        // reach it only after a login check.
        String goingTo;
        if (CommunicationSp.isAuditedByManual()) {

            // 人工审核场景为 10222 时跳认证成功页面，否则重新填写信息
            if (CommunicationSp.getManAuditedOfScene() == 10222) {
                goingTo = "notMustRealName";
                Router.goToAuthenSuccess(goingTo, false);
            } else {
                goingTo = "notMustRealName";
                // Stores auth scene 1 before opening the real-name form; the third argument is
                // false here but true on the unverified path below, and the locked path leaves the
                // scene untouched.
                CommunicationSp.setAuthScene("1");
                Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(), false, goingTo);
            }

        } else if (CommunicationSp.isAccountLocked()) {
            // 跳帐号锁定页面
            Router.goToAuthenLocked(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, false);
        } else {
            if (CommunicationSp.isAuthenticationSuccess()) {
                //跳认证成功页面
                goingTo = "notMustRealName";
                Router.goToAuthenSuccess(goingTo, false);
            } else {//未认证/认证失败    跳填写信息页面
                goingTo = "notMustRealName";
                CommunicationSp.setAuthScene("1");
                Router.goToAuthenRealName(CommunicationSp.getUserId(), CommunicationSp.getUserName(), true, goingTo);
            }
        }
    }

    /**
     * 跳转至下一页
     */
    private void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Every clickable row shares this activity as its listener, so onClick needs a branch for each
     * id registered here. The cache size label is filled once here and refreshed only after a
     * confirmed clear.
     */
    private void initView() {
        tvProtocaol = findViewById(R.id.tv_regist_protocol);
        tvPrivacy = findViewById(R.id.tv_privacy);
        llUpdate = findViewById(R.id.ll_update);
        tvUpdate = findViewById(R.id.tv_update);
        tvUserAuthen = findViewById(R.id.tv_user_authen);
        settingsAvatarIv = findViewById(R.id.img_settings_avatar);
        settingsNicknameTv = findViewById(R.id.tv_settings_nickname);
        settingsAddressTv = findViewById(R.id.tv_settings_address);
        settingsAccountSafetyTv = findViewById(R.id.tv_settings_account_safety);
        settingsDownloadPlayTv = findViewById(R.id.tv_settings_download_play);
        settingsCleanCacheLl = findViewById(R.id.ll_settings_clean_cache);
        settingsUploadLogTv = findViewById(R.id.tv_settings_upload_log);
        settingsCacheSizeTv = findViewById(R.id.tv_settings_cache_size);
        settingsCommonProblemTv = findViewById(R.id.tv_settings_common_problem);
        settingsAboutUsTv = findViewById(R.id.tv_settings_about_us);
        settingsLogoutBtn = findViewById(R.id.btn_settings_logout);

        llUpdate.setOnClickListener(this);
        settingsAboutUsTv.setOnClickListener(this);
        settingsDownloadPlayTv.setOnClickListener(this);
        settingsAccountSafetyTv.setOnClickListener(this);
        settingsAddressTv.setOnClickListener(this);
        settingsCommonProblemTv.setOnClickListener(this);

        settingsAvatarIv.setOnClickListener(this);
        settingsNicknameTv.setOnClickListener(this);
        settingsLogoutBtn.setOnClickListener(this);
        tvUserAuthen.setOnClickListener(this);
        settingsCleanCacheLl.setOnClickListener(this);

        settingsUploadLogTv.setOnClickListener(this);
        tvProtocaol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);

        // 缓存更新
        settingsCacheSizeTv.setText(DataCleanManager.getTotalCacheSize(this));
        // This is the same literal that versionCheck compares against, so the shown version and
        // the update check agree only while both stay equal.
        tvUpdate.setText("3.0.0");
    }

    /**
     * Called from onCreate, and again from onResume only when the login state flips.
     */
    private void initLoginUI() {
        if (loginStatus) {
            //昵称
            settingsNicknameTv.setText(CommunicationSp.getUserName());
            // The user-info image is preferred, with the user image as fallback when it is empty;
            // the default avatar serves as placeholder and error image for both.
            String userInfoImg = CommunicationSp.getUserInfoImg();
            ILoader.Options options = new ILoader.Options(R.mipmap.mine_unlogin, R.mipmap.mine_unlogin);
            if (TextUtils.isEmpty(userInfoImg)) {
                //头像
                ILFactory.getLoader().loadCircle(settingsAvatarIv, CommunicationSp.getUserImg(), options);
            } else {
                //头像
                ILFactory.getLoader().loadCircle(settingsAvatarIv, userInfoImg, options);
            }
            // The logout button is visible only to logged-in users, and each visibility change is
            // also reported to VdsAgent.
            settingsLogoutBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(settingsLogoutBtn, View.VISIBLE);
        } else {
            //登录/注册
            settingsNicknameTv.setText("登录/注册");
            //默认头像
            ILFactory.getLoader().loadResource(settingsAvatarIv, R.mipmap.mine_unlogin, null);
            settingsLogoutBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(settingsLogoutBtn, View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录状态改变后
        boolean isLogin = CommunicationSp.isLogin();
        if (loginStatus != isLogin) {
            loginStatus = isLogin;
            initLoginUI();
        }

        // Completes a verification tap that was parked behind login. The flag is cleared first so
        // a later resume does not repeat the jump; if the user comes back without logging in, the
        // flag stays set.
        if (isLogin && authenClick) {
            authenClick = false;
            checkUserAuthenStatus();
        }
        // The page view is traced on every resume, including returns from the pages opened here.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-user-set");
    }

    /**
     * 清除缓存弹窗
     */
    public void cleanCache() {
        // Any registered click (close, confirm or cancel) dismisses the dialog, and tapping
        // outside does not close it. Only confirm clears the cache, and the size label is re-read
        // afterwards so it shows the new total.
        new Dialog.Builder(getSupportFragmentManager())
            .setLayoutRes(R.layout.dialog_common)
            .setCancelableOutside(false)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setOnBindViewListener(holder -> holder
                .addOnClickListener(R.id.iv_dialog_close)
                .setText(R.id.tv_dialog_title, "是否确认清除缓存")
                .setGone(R.id.tv_dialog_content, false)
                .setText(R.id.btn_dialog_confirm, "确认清除")
                .setText(R.id.btn_dialog_cancel, "点错了")
                .addOnClickListener(R.id.btn_dialog_confirm)
                .addOnClickListener(R.id.btn_dialog_cancel))
            .setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        DataCleanManager.clearAllCache(getApplicationContext());
                        showToast("清除完毕");
                        settingsCacheSizeTv.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                    }
                    dialog.dismiss();
                }
            })
            .create().show();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Runs CleanUtils.cleanInternalCache on the io scheduler and shows the result toast on the
        // main thread; the emitted item only signals success, and an exception thrown by the clean
        // reaches the failure toast.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                CleanUtils.cleanInternalCache();
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(s -> showToast("清除完毕"), e -> showToast("清除失败"));
    }

    /**
     * 退出登录
     */
    public void showDialog() {
        // Confirm logs out and finishes the activity without an explicit dismiss; close and cancel
        // only dismiss; tapping outside does not close the dialog.
        new Dialog.Builder(getSupportFragmentManager())
            .setLayoutRes(R.layout.dialog_common)
            .setCancelableOutside(false)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .setOnBindViewListener(holder -> holder
                .addOnClickListener(R.id.iv_dialog_close)
                .setText(R.id.tv_dialog_title, "是否确认退出？")
                .setGone(R.id.tv_dialog_content, false)
                .setText(R.id.btn_dialog_confirm, "确定")
                .setText(R.id.btn_dialog_cancel, "取消")
                .addOnClickListener(R.id.btn_dialog_confirm)
                .addOnClickListener(R.id.btn_dialog_cancel))
            .setOnViewClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                    int id = view.getId();
                    if (id == R.id.btn_dialog_confirm) {
                        logoutByUser();
                    } else if (id == R.id.iv_dialog_close || id == R.id.btn_dialog_cancel) {
                        dialog.dismiss();
                    }
                }
            })
            .create().show();
    }

    //版本更新
    private void versionCheck() {
        // The response is unwrapped to a JSON string, run on io, delivered on main and bound to
        // this activity's lifecycle. The parsed appVersion is then compared with 3.0.0: 3.0.1
        // opens the update dialog, while 3.0 or 3.0.0 shows the up-to-date toast.
        ServiceGenerator.createService(MineService.class).getLastVersion()
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .as(RxLifecycleUtils.bindLifecycle(this))
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String data) throws Exception {
                    VersionBean versionBean = JSON.parseObject(data, VersionBean.class);
                    String version = versionBean.getAppVersion();
                    boolean hasNewVersion = compareVersion(version, "3.0.0") > 0;
                    if (hasNewVersion) {
                        showVersionNoticeDialog(versionBean);
                    } else {
                        ToastUtils.showToast("已是最新版本");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    // Server errors arrive as ApiException and show their own message; any other
                    // failure shows the generic network toast.
                    if (e instanceof ApiException) {
                        ToastUtils.showToast(((ApiException) e).getMsg());
                    } else {
                        ToastUtils.showToast("网络异常");
                    }
                }
            });
    }

    /**
     * Both the update button and the close icon reach onViewClick, and every click dismisses the
     * dialog; only the update button opens the download address through an ACTION_VIEW intent.
     */
    private void showVersionNoticeDialog(VersionBean versionBean) {
        new Dialog.Builder(getSupportFragmentManager())
            .setLayoutRes(R.layout.mine_dialog_version_notice)
            .setScreenWidthAspect(1)
            .addOnClickListener(R.id.bt_update, R.id.iv_close)
            .setOnBindViewListener(new OnBindViewListener() {
                @Override
                public void bindView(BindViewHolder holder) {
                    // The description TextView gets a scrolling movement method so long release
                    // notes scroll inside the fixed layout.
                    holder.addOnClickListener(R.id.bt_update)
                        .setText(R.id.tv_desc, versionBean.getDescription())
                        .setText(R.id.tv_version, "V" + versionBean.getAppVersion());
                    ((TextView) holder.getView(R.id.tv_desc))
                        .setMovementMethod(new ScrollingMovementMethod());
                }
            }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                // If the download address cannot be parsed or no app can open it, the exception is
                // caught and the user is told to get the package from the website; the dialog
                // still closes.
                try {
                    if (view.getId() == R.id.bt_update) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(versionBean.getLoadAddress()));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    showToast("请前往官网下载最新安装包");
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Compares dot-separated numeric parts from left to right and returns 1, -1 or 0; extra
     * trailing parts count only if one of them is above zero. Example: 3.0.1 vs 3.0.0 returns 1 at
     * the third part, 3.1 vs 3.0.0 returns 1 at the second, and 3.0 vs 3.0.0 returns 0 because the
     * leftover 0 is not positive. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int compareVersion(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int i = 0;
        for (; i < Math.min(v1.length, v2.length); i++) {
            int num1 = Integer.parseInt(v1[i]);
            int num2 = Integer.parseInt(v2[i]);
            if (num1 > num2) {
                return 1;
            } else if (num1 < num2) {
                return -1;
            }
        }
        // Here i equals the shorter length, so only the longer array's remaining parts are
        // inspected.
        if (v1.length > v2.length) {
            for (int j = i; j < v1.length; j++) {
                if (Integer.parseInt(v1[j]) > 0) {
                    return 1;
                }
            }
        } else if (v1.length < v2.length) {
            for (int j = i; j < v2.length; j++) {
                if (Integer.parseInt(v2[j]) > 0) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * Records the logout event with the current member id before calling CommunicationSp.logout(),
     * then finishes the settings page.
     */
    private void logoutByUser() {
        // 统计 用户登出事件
        Map map = new HashMap<>();
        map.put("memberId", CommunicationSp.getUserId());
        AnalyticsManager.getInstance().traceClickEvent("b-system.logout.$", map);
        CommunicationSp.logout();
        finish();
    }
}
