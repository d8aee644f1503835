/*
 * Shows the locked-account screen after repeated failed authentication: it greets the user by a
 * masked name, explains the 24-hour lock with a tappable customer-service link, and counts down
 * until the lock ends. The presenter fetches the remaining lock seconds on creation and on retry,
 * then calls setLockedTime, which starts a once-per-second countdown on the confirm button. When
 * the count reaches zero, the locked flag in CommunicationSp is cleared and the user is routed
 * home. Tapping either contact-service view stores its text in phoneNum, which the call dialog and
 * the permission callback both read.
 */
package com.allenex.kaoqian.module.user.userauthen.result;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.PhoneUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 账号锁定界面
 */
public class AccountLockedActivity extends BaseMvpActivity<AccountLockedPresenter> implements AccountLockedView, View.OnClickListener {

    //userId作为startActivity传进来的参数，暂无使用
    private TextView tvUserName, tvDescription, tvContactService, tvContactServiceLast;
    private CommonButton btConfirm;
    /**
     * jumpToMain decides whether leaving through jump also opens home; isClearLoginInfo decides
     * whether gotoMain first reports a failed result to the AuthenResult callback.
     */
    private boolean jumpToMain, isClearLoginInfo;
    private String userId;
    private String userName;
    /**
     * Holds the countdown subscription so it can be stopped when the count ends or in onDestroy.
     */
    private Disposable disposable;


    /**
     * Launches the screen; these extra keys must match the ones initView reads back, where both
     * booleans default to false if absent.
     */
    public static void startAccountLockedActivity(Context context, boolean jumpToMain, String userId, String userName, boolean isClearLoginInfo) {
        Intent intent = new Intent(context, AccountLockedActivity.class);
        intent.putExtra("jumpToMain", jumpToMain);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("isClearLoginInfo", isClearLoginInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("账号锁定");
        initView();
    }

    @Override
    protected AccountLockedPresenter createPresenter() {
        return new AccountLockedPresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_athen_lock;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.authen_locked_activity;
    }

    /**
     * Re-requests the lock time only with a connection; otherwise the no-network state is shown
     * again.
     */
    @Override
    protected void onRetryClick() {
        if (NetworkUtils.isConnected()) {
            getPresenter().getAccountLockedTime();
        } else {
            showNoNetwork("");
        }
    }


    /**
     * Number taken from the last tapped contact-service view; the call dialog and
     * onRequestPermissionsResult both read it, so it must be set before either runs.
     */
    String phoneNum;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Both contact views are handled alike: their displayed text becomes the number to call.
        if (id == R.id.tv_contact_service || id == R.id.tv_contact_service_last) {
            phoneNum = ((TextView) v).getText().toString();
            showCallServiceDialog();
        }
    }

    //拨打客服电话弹窗
    protected void showCallServiceDialog() {
        // The dialog title shows phoneNum; close, confirm and cancel all dismiss it, and only
        // confirm hands the number to PhoneUtils.dial.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder
                        .addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, phoneNum)
                        .setGone(R.id.tv_dialog_content, false)
                        .setText(R.id.btn_dialog_confirm, "呼叫")
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener((viewHolder, v1, dialog) -> {
                    if (v1.getId() == R.id.btn_dialog_confirm) {
                        PhoneUtils.dial(phoneNum);
                    }
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    //申请拨打电话的状态码
    private static final int REQUEST_CALL_PHONE = 0x0040;

    /**
     * 拨打电话
     *
     * @param phone 手机号码
     */
    public void callPhone(String phone) {

        // An empty or null number does nothing. On API 23 and later the CALL_PHONE permission is
        // checked at runtime; if missing, the outcome arrives in onRequestPermissionsResult, which
        // calls phoneNum rather than this phone argument.
        if (!TextUtils.isEmpty(phone)) {
            //判断当前手机的版本号
            if (Build.VERSION.SDK_INT >= 23) {
                //检查是否有拨打电话的PERMISSION_GRANTED(允许)，否则弹窗提示。
                if (ActivityCompat.checkSelfPermission(AccountLockedActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限。
                    ActivityCompat.requestPermissions(AccountLockedActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the call-permission request code is handled here, and any other code goes to the
        // superclass. The call is placed only when the first result is granted; a denied or empty
        // result does nothing.
        if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the launch extras first; userName must be non-null, because setLockedTime calls
     * matches on it.
     */
    private void initView() {
        jumpToMain = getIntent().getBooleanExtra("jumpToMain", false);
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        isClearLoginInfo = getIntent().getBooleanExtra("isClearLoginInfo", false);

        tvUserName = findViewById(R.id.tv_user_name);
        tvDescription = findViewById(R.id.tv_description);
        btConfirm = findViewById(R.id.bt_confirm);
        tvContactService = findViewById(R.id.tv_contact_service);
        tvContactServiceLast = findViewById(R.id.tv_contact_service_last);
        tvContactService.setOnClickListener(this);
        tvContactServiceLast.setOnClickListener(this);

        // Offsets 39 to 43 cover the four characters 联系客服 just before the final 解锁. They get the
        // primary color and a click that opens the customer-service group, while the rest keeps
        // the middle text color. Any edit to this sentence means recomputing the offsets.
        SpannableStringBuilder builder = new SpannableStringBuilder("您已认证失败3次，为了保障您的账户安全，您的账号将被锁定24小时，请稍后重试或联系客服解锁");
        ForegroundColorSpan secondSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_middle));
        builder.setSpan(secondSpan, 0, 39, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary));
        builder.setSpan(colorSpan, 39, 43, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fourthSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_middle));
        builder.setSpan(fourthSpan, 43, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                Router.goToInquiryServiceGroup("APP-实名认证");
            }
        };
        builder.setSpan(clickableSpan, 39, 43, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // keeps the tapped span from being shaded.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvDescription.setText(builder);
        tvDescription.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void setLockedTime(int time) {
        String nameStr = userName;
        // An 11-digit value starting with 1 keeps its first three and last four characters and
        // masks indices 3 to 6, so 13800001111 becomes 138****1111; any other name is shown
        // unchanged.
        if (userName.matches("^1\\d{10}$")) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userName.length(); i++) {
                char lockedUsername;
                lockedUsername = userName.charAt(i);
                if (i < 3 || i > 6) {
                    builder.append(lockedUsername);
                } else {
                    builder.append('*');
                }
            }
            nameStr = builder.toString();
        }
        tvUserName.setText("尊敬的" + nameStr + "学员:");
        // A non-positive time ends the lock at once: the locked flag is cleared and the user is
        // sent home with no countdown.
        if (time <= 0) {
            CommunicationSp.setAccountLockedStatus(false);
            gotoMain();
        } else {
            // interval emits 0 immediately, so the button first shows the full time and then one
            // second less on each tick. Once the tick count reaches time, the button shows zero,
            // the subscription is disposed, the flag is cleared and gotoMain runs. Both the
            // lifecycle binding and the stored disposable stop the count if the screen is
            // destroyed first.
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtils.bindLifecycle(this))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long second = time - aLong;
                            if (second <= 0) {
                                btConfirm.setText(timeFormat(0));
                                clearCountDown();
                                CommunicationSp.setAccountLockedStatus(false);
                                gotoMain();
                            } else {
                                btConfirm.setText(timeFormat((int) second));
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing when no countdown was started or it is already disposed, so both the end of the
     * count and onDestroy may call it.
     */
    private void clearCountDown() {
        // 移除倒计时
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        clearCountDown();
        super.onDestroy();
    }

    /**
     * Splits seconds into hours, minutes and leftover seconds with integer division. For example,
     * 3725 gives hour 1, haveHourModule 125, minuite 2 and 5 seconds, producing 1小时2分5秒后重试.
     * Minutes and seconds are not zero-padded.
     */
    protected String timeFormat(int time) {
        String formatTime = "";
        int hour = time / (60 * 60);
        int haveHourModule = time - hour * 60 * 60;
        int minuite = haveHourModule / 60;
        formatTime += hour + "小时";
        formatTime += minuite + "分";
        formatTime += (haveHourModule - minuite * 60) + "秒后重试";
        return formatTime;
    }

    /**
     * Back does not just finish the screen; it goes through jump so that the course-application
     * flow and the home jump are honoured.
     */
    @Override
    public void onBackPressed() {
        jump();
    }

    private void jump() {
        // In the course-application flow, a failed result is reported to the callback before the
        // apply-course page opens, and the screen is not finished here. Otherwise home opens only
        // when jumpToMain was set, and the screen finishes either way.
        if (CommunicationSp.isAuthApplyCourse()) {
            callBackResult();
            Router.goToCourseServiceApplyCourse();
        } else {
            if (jumpToMain) {
                gotoMain();
            }
            finish();
        }
    }

    /**
     * Reports failure to the callback only when isClearLoginInfo was set, then always opens home;
     * it does not finish this screen itself.
     */
    private void gotoMain() {
        if (isClearLoginInfo) {
            callBackResult();
        }
        Router.goToHomeActivity();
    }

    /**
     * The callback is optional; with none registered, nothing is reported.
     */
    private void callBackResult() {
        ILoginAuthenCallBack callBack = AuthenResult.getInstance().getCallBack();
        if (callBack != null) {
            callBack.onLoginAuthenResult(false);
        }
    }
}
