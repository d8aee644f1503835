/*
 * Shows the About screen with the app name and version, and links to feedback, a social page, a QR
 * dialog and a customer-service call dialog. It also holds a hidden debug panel with test screens
 * and playback switches. initView binds the views and routes their clicks to onClick, which
 * dispatches on the view id. Debug mode and the playback switches are read from and written to
 * CommunicationSp, so they persist beyond this screen. The panel is hidden while debug mode is 0.
 * Five quick taps on the icon turn it on, and the debug switch turns it off.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.FileUtils;
import com.allenex.lib.base.utils.PathUtils;
import com.allenex.lib.base.utils.PhoneUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.UriUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;

public class AboutUsActivity extends BaseToolBarActivity implements View.OnClickListener {

    private LinearLayout aboutUsLl;
    private ImageView imgIcon;
    private TextView aboutUsAppNameTv;
    private TextView aboutUsVersionNameTv;
    private TextView aboutUsFeedbackTv;
    private View appLine;
    private TextView aboutUsWeiboTv;
    private TextView aboutUsWeixinTv;
    private LinearLayout aboutUsServiceLl;
    private LinearLayout aboutUsTbsDebug;
    private LinearLayout aboutUsZsfa;
    private LinearLayout aboutUsJump;
    private TextView aboutUsPhoneMessage;
    private TextView aboutUsPhoneShareDownloadLog;
    private CheckedTextView switchCt;
    /**
     * Container of the debug-only entries. It is shown or hidden together with switchCt's checked
     * state.
     */
    private LinearLayout debugContent;
    private CheckedTextView switchPlayProxy;
    private CheckedTextView switchPlayUseIp;
    private CheckedTextView switchPlayIsHttps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("关于我们");
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_about_us_activity;
    }

    private void initView() {
        aboutUsLl = (LinearLayout) findViewById(R.id.ll_about_us);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        aboutUsAppNameTv = (TextView) findViewById(R.id.tv_about_us_app_name);
        aboutUsVersionNameTv = (TextView) findViewById(R.id.tv_about_us_version_name);
        aboutUsFeedbackTv = (TextView) findViewById(R.id.tv_about_us_feedback);
        appLine = findViewById(R.id.app_line);
        aboutUsWeiboTv = (TextView) findViewById(R.id.tv_about_us_weibo);
        aboutUsWeixinTv = (TextView) findViewById(R.id.tv_about_us_weixin);
        aboutUsServiceLl = (LinearLayout) findViewById(R.id.ll_about_us_service);
        debugContent = findViewById(R.id.debug_content);
        aboutUsTbsDebug = findViewById(R.id.ll_about_us_tbs_debug);
        aboutUsZsfa = findViewById(R.id.ll_about_us_zsfa);
        aboutUsJump = findViewById(R.id.ll_about_us_jump);
        aboutUsPhoneMessage = findViewById(R.id.tv_about_us_phone_message);
        aboutUsPhoneShareDownloadLog = findViewById(R.id.tv_about_us_phone_share_download_log);
        switchCt = findViewById(R.id.ct_switch);
        switchPlayProxy = findViewById(R.id.play_proxy_switch);
        switchPlayUseIp = findViewById(R.id.play_use_ip_switch);
        switchPlayIsHttps = findViewById(R.id.play_https_switch);
        // The source-IP entry is not kept in a field; only its click listener is set.
        findViewById(R.id.ll_about_modify_source_ip).setOnClickListener(this);
        // The label reads V followed by the version name, e.g. V2.3.1.
        aboutUsVersionNameTv.setText("V" + AppUtils.getAppVersionName());
        aboutUsAppNameTv.setText(AppUtils.getAppName());
        aboutUsVersionNameTv.setOnClickListener(this);
        aboutUsFeedbackTv.setOnClickListener(this);
        aboutUsWeiboTv.setOnClickListener(this);
        aboutUsWeixinTv.setOnClickListener(this);
        aboutUsServiceLl.setOnClickListener(this);
        imgIcon.setOnClickListener(this);
        aboutUsTbsDebug.setOnClickListener(this);
        aboutUsZsfa.setOnClickListener(this);
        aboutUsJump.setOnClickListener(this);
        aboutUsPhoneMessage.setOnClickListener(this);
        aboutUsPhoneShareDownloadLog.setOnClickListener(this);
        switchCt.setOnClickListener(this);
        switchPlayProxy.setOnClickListener(this);
        switchPlayUseIp.setOnClickListener(this);
        switchPlayIsHttps.setOnClickListener(this);
        // Any stored debug mode other than 0 shows the panel and checks the switch.
        if (CommunicationSp.getDebugMode() == 0) {
            debugContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(debugContent, View.GONE);
            switchCt.setChecked(false);
        } else {
            debugContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(debugContent, View.VISIBLE);
            switchCt.setChecked(true);
        }
        // The playback switches show the stored settings whether or not the panel is visible.
        switchPlayProxy.setChecked(CommunicationSp.isPlayProxy());
        switchPlayUseIp.setChecked(CommunicationSp.isPlayUseIp());
        switchPlayIsHttps.setChecked(CommunicationSp.isPlayHttps());
    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to VdsAgent. That includes the version label, which then
        // returns without further action.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_about_us_version_name) {
            return;
        }
        if (id == R.id.tv_about_us_feedback) {
            FeedbackActivity.startActivity(this);
        } else if (id == R.id.tv_about_us_weibo) {
            gotoWeiboOnlineActivity();
        } else if (id == R.id.tv_about_us_weixin) {
            showWeixinQRDialog();
        } else if (id == R.id.ll_about_us_service) {
            //客服热线
            showCallServiceDialog();
        } else if (id == R.id.img_icon) {
            // Icon taps feed the five-tap counter that reveals the debug panel.
            fiveClick();
        } else if (id == R.id.ll_about_us_tbs_debug) {
            Router.goToWebPage("http://debugtbs.qq.com", "TBS调试");
        } else if (id == R.id.ll_about_us_zsfa) {
            TestBuyAndProtocolActivity.startActivityPLAN(this);
        } else if (id == R.id.ll_about_us_jump) {
            TestBuyAndProtocolActivity.startActivityURL(this);
        } else if (id == R.id.tv_about_us_phone_message) {
            TestPhoneInfoActivity.startActivity(this);
        } else if (id == R.id.tv_about_us_phone_share_download_log) {
            shareDownloadLog();
        } else if (id == R.id.ct_switch) {
            // This switch only turns debug mode off: it always unchecks itself, hides the panel
            // and stores 0. Turning debug mode back on takes five quick icon taps.
            switchCt.setChecked(false);
            debugContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(debugContent, View.GONE);
            CommunicationSp.setDebugMode(0);
        } else if (id == R.id.play_proxy_switch) {
            // CheckedTextView does not toggle itself on click. The handler therefore stores the
            // negated state first and then flips the switch, keeping the stored value and the
            // display in step.
            CommunicationSp.setPlayProxy(!switchPlayProxy.isChecked());
            switchPlayProxy.setChecked(!switchPlayProxy.isChecked());
        } else if (id == R.id.play_use_ip_switch) {
            // Toggling use-IP also sets HTTPS to its opposite, because the HTTPS value is read
            // from the already flipped use-IP switch. With use-IP unchecked, a click stores use-IP
            // true and checks it, then stores HTTPS false and unchecks the HTTPS switch.
            CommunicationSp.setPlayUserIp(!switchPlayUseIp.isChecked());
            switchPlayUseIp.setChecked(!switchPlayUseIp.isChecked());
            CommunicationSp.setPlayHttps(!switchPlayUseIp.isChecked());
            switchPlayIsHttps.setChecked(!switchPlayUseIp.isChecked());
        } else if (id == R.id.play_https_switch) {
            CommunicationSp.setPlayHttps(!switchPlayIsHttps.isChecked());
            switchPlayIsHttps.setChecked(!switchPlayIsHttps.isChecked());
        } else if (id == R.id.ll_about_modify_source_ip) {
            TestBuyAndProtocolActivity.startActivityIP(this);
        }
    }

    private void shareDownloadLog() {
        try {
            // Copies the cloudclass.db database to the app's external cache as cloudclass and
            // offers the copy through a share chooser. Nothing happens if the database does not
            // exist, and any exception is shown as a toast.
            File databasePath = getDatabasePath("cloudclass.db");
            databasePath.setWritable(true);
            if (databasePath.exists()) {
                File temp = new File(PathUtils.getExternalAppCachePath(), "cloudclass");
                FileUtils.copyFile(databasePath, temp);
                Intent it = new Intent();
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.setAction(Intent.ACTION_SEND);
                Uri uri = UriUtils.file2Uri(temp);
                it.putExtra(Intent.EXTRA_STREAM, uri);
                it.setType("*/*");
                // Read permission on the URI is granted to this app's own package, and the intent
                // also carries FLAG_GRANT_READ_URI_PERMISSION for the receiving app.
                Utils.getApp().grantUriPermission(Utils.getApp().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(it, "分享到"));
            }
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    /***
     * 跳转到新浪微博
     */
    private void gotoWeiboOnlineActivity() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("http://weibo.com/exampleonline");
        intent.setData(uri);
        startActivity(intent);
    }

    private void showWeixinQRDialog() {

        // Shows a 290 by 290 dp dialog that also closes on an outside tap. Only the close icon
        // acts; a tap on the other registered view changes nothing.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.mine_about_us_weixin_dialog)
                .setCancelableOutside(true)
                .setHeight(SizeUtils.dp2px(290))
                .setWidth(SizeUtils.dp2px(290))
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.addOnClickListener(R.id.iv_dialog_close)
                                .addOnClickListener(R.id.tv_guanzhu);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {

                        if (v.getId() == R.id.iv_dialog_close) {
                            dialog.dismiss();
                        } else if (v.getId() == R.id.tv_guanzhu) {
                        } else {
                        }
                    }
                })
                .create().show();
    }

    public void showCallServiceDialog() {
        final String number = "400-000-0000";
        // The service number is shown as the dialog title with the content text hidden. Confirm
        // dials the number, and every registered button, including close and cancel, dismisses the
        // dialog.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.addOnClickListener(R.id.iv_dialog_close)
                                .setText(R.id.tv_dialog_title, number)
                                .setGone(R.id.tv_dialog_content, false)
                                .setText(R.id.btn_dialog_confirm, "呼叫")
                                .setText(R.id.btn_dialog_cancel, "取消")
                                .addOnClickListener(R.id.btn_dialog_confirm)
                                .addOnClickListener(R.id.btn_dialog_cancel)
                        ;
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View v, Dialog dialog) {
                        if (v.getId() == R.id.btn_dialog_confirm) {
                            // Dialing goes through PhoneUtils.dial, not callPhone, so the
                            // CALL_PHONE request below is not part of this path.
                            PhoneUtils.dial(number);
                        }
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 所需的全部权限
     */
    private static String[] PERMISSIONS_CALLPHONE = new String[]{
            Manifest.permission.CALL_PHONE
    };
    /**
     * Ties the CALL_PHONE request in checkPermission to its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1;


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for REQUEST_CODE are handled here; others go to the superclass. A call is
        // placed only when the first result is granted, and an empty result array places none.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(this, "400-000-0000");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When CALL_PHONE is not granted, this asks for it and the call follows from
     * onRequestPermissionsResult. When the permission is already held, it calls at once.
     */
    private void checkPermission() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_CALLPHONE, REQUEST_CODE);
        } else {
            callPhone(this, "400-000-0000");
        }
    }

    /**
     * Starts an ACTION_CALL to phone. It returns without action on a null activity, an empty or
     * null number, or when CALL_PHONE is not granted, since ACTION_CALL needs that permission.
     */
    public static void callPhone(Activity mContext, String phone) {
        if (mContext == null || TextUtils.isEmpty(phone)) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Taps counted so far in the current run of quick icon taps.
     */
    int times;
    /**
     * Time in ms of the last counted tap; 0 means no run is in progress.
     */
    long preTimes = 0;

    /**
     * Counts icon taps that each come within 500 ms of the previous one; the fifth turns on debug
     * mode and resets both fields. Taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5 and
     * open the panel. A gap of 500 ms or more restarts the count at 1 with that tap.
     */
    public void fiveClick() {
        long now = System.currentTimeMillis();
        // This branch starts a run: times is 0 here, either from its default or from the reset
        // after a fifth tap.
        if (preTimes == 0) {
            times++;
            preTimes = now;
        } else {
            if (now - preTimes < 500) {
                times++;
                preTimes = now;
                if (times == 5) {
                    times = 0;
                    preTimes = 0;
                    debugContent.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(debugContent, View.VISIBLE);
                    switchCt.setChecked(true);
                    CommunicationSp.setDebugMode(1);
                }
            } else {
                times = 1;
                preTimes = now;
            }
        }
    }
}
