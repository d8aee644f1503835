/*
 * Shows the verified identity after successful real-name authentication, masking the name and ID
 * number, and can leave on its own after a three-second countdown. The presenter fetches the
 * person info on creation or retry and calls showPersonInfo, which fills the fields and, when the
 * needJump extra was set, starts the countdown on the confirm button. The confirm button, back
 * press and the end of the countdown all go through jump. jump may report success to the shared
 * AuthenResult callback and route to the apply-course page or home.
 */
package com.allenex.kaoqian.module.user.userauthen.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.bean.AuthenticationSuccessPersonInfoBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 实名认证成功页面
 */
public class AuthenticationSuccessActivity extends BaseMvpActivity<AuthenticationSuccessPresenter> implements AuthenticationSuccessView {

    private TextView tvRealName;
    private TextView tvSex;
    private TextView tvIdCardNum;
    private CommonButton btConfirm;
    /**
     * Set from the launch extra; it controls both the countdown and whether jump reports success
     * and opens home.
     */
    private boolean needJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected AuthenticationSuccessPresenter createPresenter() {
        return new AuthenticationSuccessPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_auten_success;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.authen_success_activity;
    }

    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getAuthenticationSuccessInfo();
        } else {
            showNoNetwork("");
        }
    }

    private void initView() {
        tvRealName = findViewById(R.id.tv_real_name);
        tvSex = findViewById(R.id.tv_sex);
        tvIdCardNum = findViewById(R.id.tv_id_card_num);
        btConfirm = findViewById(R.id.bt_confirm);
        // This label matches what the countdown shows on its first tick.
        btConfirm.setText(CommunicationSp.isAuthApplyCourse() ? "3 秒后自动跳转至保障开课" : "3 秒后自动跳转至首页");
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                jump();
            }
        });
    }

    private void initData() {
        // from must be non-null, since a switch on a null String throws NullPointerException; any
        // value outside the four cases leaves the title unchanged.
        String from = getIntent().getStringExtra("from");
        needJump = getIntent().getBooleanExtra("needJump", false);
        switch (from) {
            case "realPerson":
            case "smsVerification":
                getToolbar().setTitleText("设备验证");
                break;
            case "mustRealName":
            case "notMustRealName":
                getToolbar().setTitleText("身份认证");
                break;
        }
        // Checked after the switch so the course-application title overrides any title chosen from
        // from.
        if(CommunicationSp.isAuthApplyCourse()){
            getToolbar().setTitleText("实人认证");
        }
    }

    @Override
    public void showPersonInfo(AuthenticationSuccessPersonInfoBean bean) {
        if (needJump) {
            btConfirm.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btConfirm, View.VISIBLE);
            // Ticks 0, 1 and 2 show 3, 2 and 1 seconds; tick 3 gives zero and calls jump. The
            // subscription is tied to this activity's lifecycle.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long second = 3 - aLong;
                            if (second == 0) {
                                jump();
                            } else {
                                btConfirm.setText(second + (CommunicationSp.isAuthApplyCourse() ? " 秒后自动跳转至保障开课" : " 秒后自动跳转至首页"));
                            }
                        }
                    });
        }
        // A name longer than one character has its first character replaced, so 张三 becomes *三; a
        // one-character name is shown as is.
        String realName = bean.getTrueName();
        if (realName.length() > 1) {
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < realName.length(); i++) {
                if (i == 0) {
                    nameBuilder.append("*");
                } else {
                    nameBuilder.append(realName.charAt(i));
                }
            }
            realName = nameBuilder.toString();
        }
        StringBuilder cardBuilder = new StringBuilder();
        String idCard = bean.getSsn();
        // Keeps the first two and last two characters and masks the rest, since i > length - 3
        // means only the final two indices; an 18-character number shows 2 characters, 14
        // asterisks, then 2 characters.
        for (int i = 0; i < idCard.length(); i++) {
            if (i < 2 || i > (idCard.length() - 3)) {
                cardBuilder.append(idCard.charAt(i));
            } else {
                cardBuilder.append("*");
            }
        }
        idCard = cardBuilder.toString();
        tvRealName.setText(realName);
        // Only "M" maps to male; any other value, including null, shows female.
        tvSex.setText("M".equals(bean.getSex()) ? "男" : "女");
        tvIdCardNum.setText(idCard);
    }

    private void jump() {
        // The course-application flow reports success and opens the apply-course page without
        // finishing. Otherwise, success is reported and home opened only when needJump is set, and
        // the screen finishes.
        if (CommunicationSp.isAuthApplyCourse()) {
            callBackResult();
            Router.goToCourseServiceApplyCourse();
        } else {
            if (needJump) {
                callBackResult();
                Router.goToHomeActivity();
            }
            finish();
        }
    }

    private void callBackResult() {
        ILoginAuthenCallBack callBack = AuthenResult.getInstance().getCallBack();
        if (callBack != null) {
            callBack.onLoginAuthenResult(true);
        }
    }
    /**
     * Back is routed through jump, so it behaves like the confirm button.
     */
    @Override
    public void onBackPressed() {
        jump();
    }

    /**
     * from selects the toolbar title and must not be null; needJump enables the countdown and the
     * home jump.
     */
    public static void startAuthenticationSuccessActivity(Context context, String from, boolean needJump) {
        Intent intent = new Intent(context, AuthenticationSuccessActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("needJump", needJump);
        context.startActivity(intent);
    }

}
