/*
 * Intro screen that verifies a user on a new device. The "detectType" extra picks one of three
 * paths: real-name check first, Ali face detection, or the in-app face page. initData reads the
 * intent extras and lays out the screen, and initDatas loads the real name and detect info through
 * DetectIntroPresenter. The main button then runs a chain: storage permission, then camera
 * permission, then allowPermisson, which either asks the presenter for a detect token or opens
 * FaceDectectActivity. When a qualifying result comes back in onActivityResult, the screen
 * switches to the face-check step and reloads. Leaving through back or the toolbar asks for
 * confirmation and reports false to the shared login-authentication callback.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.lib.communication.LoginAuthen.AuthenResult;
import com.allenex.kaoqian.lib.communication.LoginAuthen.ILoginAuthenCallBack;
import com.allenex.kaoqian.lib.communication.LoginAuthen.bean.AuthenticationInfoBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.bean.AliDetectTokenBean;
import com.allenex.kaoqian.module.user.bean.AuthenticationSuccessPersonInfoBean;
import com.allenex.kaoqian.module.user.userauthen.tools.AliDetectUtils;
import com.allenex.kaoqian.module.user.widget.AuthenStepView;
import com.allenex.lib.base.constants.PermissionConstants;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;

public class DetectIntroActivity extends BaseMvpActivity<DetectIntroPresenter> implements DetectIntroView, View.OnClickListener {
    private TextView tvTopNotice, tvNotice, tvNoticeDevice,tvSmsVerification;
    private AuthenStepView asvStep;
    private CommonButton btFacedetect;
    //1更换设备认证 2阿里人脸检测 3人脸识别页
    public static final String AUTHEN_TYPE_REALNAME = "1";
    public static final String AUTHEN_TYPE_ALI = "2";
    public static final String AUTHEN_TYPE_FACE = "3";
    /**
     * Taken from the intent in initData and replaced in onActivityResult; every branch compares it
     * with the three constants above, so it must hold a value before the first click.
     */
    private String detectype;
    private String userName, userId;//当前登录识别的用户
    private String phoneNum;
    private String realName; //实名认证真实姓名
    private SpannableString noticeText;//第一步 提示文案
    /**
     * Kept distinct from REQUEST_CAMERA (0x42 is 66, against 65) so onRequestPermissionsResult can
     * tell the two requests apart.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 0x42;

    private static final int REQUEST_CAMERA = 65;
    /**
     * In real-name mode only the first button press opens AuthenticationActivity directly; later
     * presses ask the presenter for the status first.
     */
    private boolean firstIn = true;

    @Override
    protected int getLayoutRes() {
        return R.layout.authen_detect_intro_activity;
    }

    @Override
    protected int getStatusId() {
        return 0;
    }

    @Override
    protected DetectIntroPresenter createPresenter() {
        return new DetectIntroPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData sets text and visibility on the views it
        // binds.
        initView();
        initData();
    }

    private void initView() {
        asvStep = findViewById(R.id.asv_step);
        tvTopNotice = findViewById(R.id.tv_topNotice);
        tvNoticeDevice = findViewById(R.id.tv_notice_device);
        tvNotice = findViewById(R.id.tv_notice);
        btFacedetect = findViewById(R.id.bt_facedetect);
        tvSmsVerification = findViewById(R.id.tv_smsVerification);

        btFacedetect.setOnClickListener(this);
        tvSmsVerification.setOnClickListener(this);
        // The toolbar's back arrow goes through the same confirmation dialog as the system back
        // key.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNoticeDialog();
            }
        });
    }

    private void initData() {
        detectype = getIntent().getStringExtra("detectType");
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");

        //用户姓名转换
        if (userName.matches("^1\\d{10}$")) {
            phoneNum = userName.substring(0, 3) + "****" + userName.substring(7, userName.length());
        } else {
            phoneNum = userName;
        }

        // Real-name mode hides the step bar, the SMS link and the name notice, and shows the
        // device notice instead; the other modes show step 2 of the step bar.
        if (detectype.equals(AUTHEN_TYPE_REALNAME)) {
            getToolbar().setTitleText("更换设备");
            asvStep.setVisibility(View.GONE);
            tvSmsVerification.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
            tvNoticeDevice.setVisibility(View.VISIBLE);
            btFacedetect.setText("立即认证");
        } else {
            getToolbar().setTitleText("设备验证");
            asvStep.setVisibility(View.VISIBLE);
            tvSmsVerification.setVisibility(View.VISIBLE);
            asvStep.setStep(2);
            tvNotice.setVisibility(View.VISIBLE);
            tvNoticeDevice.setVisibility(View.GONE);
            btFacedetect.setText("刷脸认证");
        }

        //用于设置改变文案的部分颜色
        noticeText = new SpannableString("尊敬的" + phoneNum +
                "学员，您在使用新的设备登录(查看最近登录设备),请您完成实人认证，启用当前设备。");

        // The span covers only the text inside the brackets. With p as the index of "(" and a
        // bracketed text length of 10, the range is p+1 to p+9, end exclusive, which leaves both
        // brackets out.
        noticeText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)),
                                noticeText.toString().indexOf("(") + 1,
                                noticeText.toString().indexOf("(") + "(查看最近登录设备)".length() - 1,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The clickable span uses the same range. It keeps the link colour but drops the
        // underline, and opens RecentLoginDevicesActivity.
        noticeText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(DetectIntroActivity.this, RecentLoginDevicesActivity.class));
            }
        }, noticeText.toString().indexOf("(") + 1,
                noticeText.toString().indexOf("(") + "(查看最近登录设备)".length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        // For the course-application case, the notice is replaced by a fresh string with no spans,
        // so the recent-devices link and its colour are gone.
        if (CommunicationSp.isAuthApplyCourse()) {
            noticeText = new SpannableString("尊敬的" + phoneNum + "学员，为保障您的权益不受损失，当前操作需要进行实人认证。");
            tvSmsVerification.setVisibility(View.GONE);
            getToolbar().setTitleText("实人认证");
        }
        setNotice();

    }

    private void setNotice() {
        tvTopNotice.setText(noticeText);
        tvTopNotice.setMovementMethod(LinkMovementMethod.getInstance());
        if (detectype.equals(AUTHEN_TYPE_REALNAME)) {
            // "请确保是" is four characters, so offsets 4 to 6 colour exactly the two characters that
            // follow it.
            SpannableStringBuilder notice = new SpannableStringBuilder("请确保是账户本人操作");
            notice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)),
                    4, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvNotice.setText(notice);
        } else {
            // The coloured range starts after the four-character prefix and runs the length of the
            // inserted name. showRealName later overwrites this text with the masked real name.
            SpannableStringBuilder notice = new SpannableStringBuilder("请确保是" + userName + "本人操作");
            notice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)),
                    4, 4 + userName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvNotice.setText(notice);
        }
    }


    @Override
    public void initDatas() {
        getDatas();
    }

    private void getDatas() {
        // The real name is fetched only outside real-name mode, because that mode shows the fixed
        // account notice instead. Detect info is fetched in every mode.
        if (!detectype.equals(AUTHEN_TYPE_REALNAME)) {
            //获取实人认证里的相关信息，姓名。。。。。
            getPresenter().getAuthenticationSuccessInfo();
        }
        getPresenter().getDetectInfo();
    }

    @Override
    public void showRealName(AuthenticationSuccessPersonInfoBean bean) {
        realName = bean.getTrueName();
        // Hides the first character, so a three-character name keeps only its last two characters
        // after "*". The masked value is also what allowPermisson and showResult pass on.
        realName = "*" + realName.substring(1, realName.length());
        SpannableStringBuilder notice = new SpannableStringBuilder("请确保是" + realName + "本人操作");
        notice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_primary)),
                4, 4 + realName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvNotice.setText(notice);
    }

    @Override
    public void resultStatus(AuthenticationInfoBean bean) {
        // An authenticated user goes straight into the camera-permission check and skips the
        // storage step. Otherwise AuthenticationActivity opens again with the first argument set
        // to true.
        if (bean.getRealNameAuthentication().isAuthenticationStatus()) {
            chargePermisson();
        } else {
            AuthenticationActivity.startAuthenticationActivity(this, true, "realPerson", userName, userId);
        }
    }

    @Override
    public void onBackPressed() {
        backNoticeDialog();

    }

    private void backNoticeDialog() {
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.8f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, getResources().getString(R.string.auth_back_notice))
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "确定")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    int id = view.getId();
                    if (id == R.id.btn_dialog_confirm) {
                        // Confirming reports a failed result to the callback held by AuthenResult,
                        // when one is set, before the screen closes. Cancel and close only dismiss
                        // the dialog.
                        ILoginAuthenCallBack callBack = AuthenResult.getInstance().getCallBack();
                        if (callBack != null) {
                            callBack.onLoginAuthenResult(false);
                        }
                        dialog.dismiss();
                        finish();
                    } else if (id == R.id.iv_dialog_close || id == R.id.btn_dialog_cancel) {
                        dialog.dismiss();
                    }
                })

                .create()
                .show();
    }

    /**
     * 通知认证回调结果为失败并关闭页面
     */
    public void loginLockedAuthComplete() {
        ILoginAuthenCallBack callBack = AuthenResult.getInstance().getCallBack();
        if (callBack != null) {
            callBack.onLoginAuthenResult(false);
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Outside real-name mode the button starts the permission chain; in real-name mode it goes
        // to the real-name page or to the status check.
        if (id == R.id.bt_facedetect) {
            if (detectype.equals(AUTHEN_TYPE_REALNAME)) {
                if (firstIn) {
                    firstIn = false;
                    AuthenticationActivity.startAuthenticationActivity(this, false,
                            "realPerson", userName, userId);
                } else {
                    //二次验证是否需要实人验证
                    getPresenter().getStatus();
                }
            } else {
                verifyStoragePermissions(this);
            }
        } else if (id == R.id.tv_smsVerification) {
            startActivity(new Intent(getApplicationContext(), SmsVerificationActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when request code 10021 and result code 10031 arrive with a non-empty
        // "detectype". The new type switches this screen from the device notice to the face-check
        // step and refetches data.
        if (requestCode == 10021 && resultCode == 10031
                && data != null && !TextUtils.isEmpty(data.getStringExtra("detectype"))) {
            detectype = data.getStringExtra("detectype");
            tvTopNotice.setText("请完成实人认证，解锁下一步操作");
            asvStep.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);
            tvNoticeDevice.setVisibility(View.GONE);
            // The SMS fallback stays hidden while login is locked or a course application is being
            // verified.
            if (CommunicationSp.isLoginLocked() || CommunicationSp.isAuthApplyCourse()) {
                tvSmsVerification.setVisibility(View.GONE);
            } else {
                tvSmsVerification.setVisibility(View.VISIBLE);
            }
            // The course-application title set in initData is kept; only other flows get the
            // device-verification title.
            if (!CommunicationSp.isAuthApplyCourse()) {
                getToolbar().setTitleText("设备验证");
            }
            asvStep.setStep(2);
            btFacedetect.setText("刷脸认证");
            getDatas();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // An empty result array, which Android can deliver when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                allowPermisson();
            } else {
                showMissingPermissionDialog();
            }
        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage granted moves on to the camera check, so the camera is asked for only
                // after storage.
                chargePermisson();
            } else {
                showMissingPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void verifyStoragePermissions(Activity activity) {
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked, but the whole STORAGE group list from
            // PermissionConstants is requested. Any exception is printed and the click then does
            // nothing.
            int hasWriteExternalStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PermissionConstants.getPermissions("android.permission-group.STORAGE"), REQUEST_EXTERNAL_STORAGE);
            } else {
                chargePermisson();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chargePermisson() {
        // Requests the camera under REQUEST_CAMERA when it is missing; the grant then comes back
        // through onRequestPermissionsResult to allowPermisson.
        if (ContextCompat.checkSelfPermission(DetectIntroActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DetectIntroActivity.this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            allowPermisson();
        }
    }

    private void allowPermisson() {
        // The Ali and real-name types both request a detect token from the presenter. The face
        // type opens FaceDectectActivity directly, and any other value does nothing.
        if (detectype.equals(AUTHEN_TYPE_ALI) || detectype.equals(AUTHEN_TYPE_REALNAME)) {
            getPresenter().getoken();
        } else if (detectype.equals(AUTHEN_TYPE_FACE)) {
            Intent intent = new Intent(DetectIntroActivity.this, FaceDectectActivity.class);
            // The masked real name travels under "userName", and the login name under
            // "notRealName".
            intent.putExtra("userName", realName);
            intent.putExtra("notRealName", userName);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    @Override
    public void showResult(AliDetectTokenBean aliDetectTokenBean) {
        // Passes the token and ticket id, with the user id, masked real name and login name, to
        // AliDetectUtils. This activity is passed both as the context and as the last argument.
        AliDetectUtils.aliAuthResult(aliDetectTokenBean.getToken(),
                DetectIntroActivity.this, aliDetectTokenBean.getTicketId(), userId, realName, userName, this);
    }


    private void showMissingPermissionDialog() {
        // Offered after either permission is denied. "Settings" opens this app's details page; the
        // other button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("缺少必要权限。\n请点击\"设置\"-\"权限\"-打开所需权限。");
        // 拒绝, 仅关闭对话框
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points ACTION_APPLICATION_DETAILS_SETTINGS at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public static void startDetectInfoActivity(Context context, String detectype, String userName, String userId) {
        // The extra keys must match the ones initData reads. A null userName or detectType would
        // stop initData at its first string call.
        Intent intent = new Intent(context, DetectIntroActivity.class);
        intent.putExtra("detectType", detectype);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
