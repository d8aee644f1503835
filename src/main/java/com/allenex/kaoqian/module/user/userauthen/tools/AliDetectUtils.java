/*
 * Runs a live face check through RPSDK, reports the outcome to the server and sends the user on by
 * result. aliAuthResult starts the check with a token and ticket. Its callback posts a result
 * code, records a tracking event and, on a pass, closes the locked-login page or opens the success
 * page. The server's reply carries the failure count, which chooses between a retry dialog and a
 * locked-account dialog. Retry fetches a fresh token through getoken and calls aliAuthResult
 * again. The dialogs and network calls cast the context to FragmentActivity.
 */
package com.allenex.kaoqian.module.user.userauthen.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.security.rp.RPSDK;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.kaoqian.module.user.userauthen.DetectIntroActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AccountLockedActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AuthenticationSuccessActivity;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.AuthenProvider;
import com.allenex.lib.view.dialog.Dialog;

/**
 * @Description : 工具类,调用阿里活体检测
 */
public class AliDetectUtils {

    /**
     * The token and ticketId both come from the server, as getoken shows, and ticketId ties the
     * posted result to this check; noteRealName is only passed on to the failure dialogs.
     */
    public static void aliAuthResult(final String token, final Context context, final String ticketId, final String userId, final String userName, final String noteRealName, final IView view) {
        RPSDK.start(token, context, new RPSDK.RPCompletedListener() {

            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    // A pass posts code 0 with an empty message, and postAuthResult reads the
                    // failure count only for code 2, so no dialog follows a pass.
                    postAuthResult(ticketId, "0", "", userId, userName, context, noteRealName, view);
                    postTrackAuth(true);
                    // When login is locked, lockedAuthComplete notifies DetectIntroActivity;
                    // otherwise the success page opens with the "realPerson" type.
                    if (CommunicationSp.isLoginLocked()) {
                        lockedAuthComplete(context);
                    } else {
                        AuthenticationSuccessActivity.startAuthenticationSuccessActivity(context, "realPerson", true);
                    }
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    // Fail and exception both post code 2 and differ only in the message text, so
                    // both lead to the same failure-count handling.
                    postAuthResult(ticketId, "2", "认证不通过", userId, userName, context, noteRealName, view);
                    postTrackAuth(false);
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                    postAuthResult(ticketId, "2", "系统异常", userId, userName, context, noteRealName, view);
                    postTrackAuth(false);
                }
            }
        });
    }

    //关闭登录锁定页面
    private static void lockedAuthComplete(Context context) {
        // Any context other than DetectIntroActivity is ignored, so no page is closed.
        if (context instanceof DetectIntroActivity) {
            DetectIntroActivity activity = (DetectIntroActivity) context;
            activity.loginLockedAuthComplete();
        }
    }


    //认证失败对话框
    private static void showDetectError(int i, String userName, Context context, String userId,
                                        final String notRealName, IView view) {
        // i is the failure count from the server, so 2 shows "failed 2 times"; the close icon is
        // hidden and outside taps don't cancel, which leaves retry as the only button.
        new Dialog.Builder(((FragmentActivity) context).getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.setVisible(R.id.iv_dialog_close, false)
                        .setText(R.id.tv_dialog_title, getNoticeTitle(userName,context))
                        .setText(R.id.tv_dialog_content, "您已经认证失败" + i + "次,认证失败3次您的账户将被锁定")
                        .setText(R.id.btn_dialog_confirm, "再试一次")
                        .setGone(R.id.btn_dialog_cancel, false)
                        .addOnClickListener(R.id.btn_dialog_confirm))
                .setOnViewClickListener((holder, view1, dialog) -> {
                    int id = view1.getId();
                    // Dismisses after starting getoken, which shows its own loading dialog and
                    // restarts detection with a new ticket.
                    if (id == R.id.btn_dialog_confirm || id == R.id.iv_dialog_close) {
                        getoken(userId, userName, context, notRealName, view);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private static CharSequence getNoticeTitle(String userName,Context context) {
        // userName must be non-null because its length sets the span end; the text before the name
        // is 14 chars including the line break, so a 2-char name is coloured over indices 14 to
        // 16.
        String noticeTitle = "抱歉，没有认出你来\n请确保是" + userName + "本人操作";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeTitle);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_primary)), 14, 14 + userName.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }


    /**
     * 活体检测失败
     */
    private static void showDetectFailed(Context context, String userId, final String notRealName) {
        // Shown once the server count reaches 3; the close icon and the confirm button both open
        // AccountLockedActivity with the user id and notRealName.
        new Dialog.Builder(((FragmentActivity) context).getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> holder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "认证失败")
                        .setText(R.id.tv_dialog_content, "您已经认证失败3次，您的账号将被锁定")
                        .setText(R.id.btn_dialog_confirm, "我知道了")
                        .setGone(R.id.btn_dialog_cancel, false)
                        .addOnClickListener(R.id.btn_dialog_confirm))
                .setOnViewClickListener((holder, view, dialog) -> {
                    int id = view.getId();
                    if (id == R.id.btn_dialog_confirm || id == R.id.iv_dialog_close) {
                        AccountLockedActivity.startAccountLockedActivity(context, true,userId,notRealName,true);
                        dialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * 认证结果 result  认证结果(0:成功，2:失败)
     */
    private static void postAuthResult(final String ticketId, final String resultCode, final String message, final String userId, final String userName, final Context context, final String notRealName, final IView view) {
        // Sends the result with the current auth scene; the loading dialog is tied to view, and
        // the subscription is bound to the activity lifecycle.
        ServiceGenerator.createService(AuthenService.class)
                .updateAuthResult(ticketId, resultCode, message,
                        CommunicationSp.getAuthScene())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(view))
                .as(RxLifecycleUtils.bindLifecycle((FragmentActivity) context))
                .subscribe(response -> {
                    // The "obj" field holds the failure count as a string and is used only for
                    // code 2: "1" or "2" gives the retry dialog, "3" or more the locked dialog,
                    // and an empty or missing value shows nothing.
                    String failTimes = JSON.parseObject(response).getString("obj");
                    if (resultCode.equals("2")) {
                        if (!TextUtils.isEmpty(failTimes)) {
                            int i = Integer.parseInt(failTimes);
                            if (i >= 3) {
                                showDetectFailed(context, userId, notRealName);
                            } else {
                                showDetectError(i, userName, context, userId, notRealName, view);
                            }
                        }
                    }
                }, (Throwable throwable) -> {
                    // Errors only show a toast with the message; no dialog or retry follows.
                    ToastUtils.showShort(throwable.getMessage());
                });
    }


    private static void getoken(final String userId,
                                final String userName, final Context context,
                                final String notRealName, final IView view) {
        // Requests a new token and ticket for the same auth scene; a null bean ends the retry
        // without any message.
        ServiceGenerator.createService(AuthenService.class)
                .getDetectoken(CommunicationSp.getAuthScene())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(view))
                .as(RxLifecycleUtils.bindLifecycle((FragmentActivity) context))
                .subscribe((bean) -> {
                    if (bean != null) {
                        aliAuthResult(bean.getToken(), context, bean.getTicketId(), userId, userName, notRealName, view);
                    }
                }, (Throwable throwable) -> {
                    ToastUtils.showShort(throwable.getMessage());
                });
    }

    private static void postTrackAuth(boolean isSuccess) {
        // The tracking provider is looked up by route path, and if none is registered the event is
        // skipped.
        AuthenProvider authenProvider = (AuthenProvider) ARouter.getInstance().build("/authen/sdk_init").navigation();
        if (authenProvider != null) {
            authenProvider.trackAuthEvent("2", "1", isSuccess);
        }
    }


}
