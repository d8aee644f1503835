/*
 * Shows a course-upgrade screen with two tappable views: one opens a confirmation dialog that
 * offers to dial a fixed service number, and the other hands off to Router to open an inquiry
 * service group. The dialog path uses ACTION_DIAL, which only fills in the dialer and needs no
 * runtime permission. A second path places the call directly: checkPermission asks for CALL_PHONE
 * under REQUEST_CODE, and onRequestPermissionsResult then calls callPhone once the permission is
 * granted.
 */
package com.allenex.kaoqian.module.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CourseUpgradeActivity extends BaseToolBarActivity implements View.OnClickListener {
    private TextView imgCallPhone, imgAskService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitleText("课程升级");
        // The toolbar's back arrow closes this screen instead of using default navigation.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Views are looked up and wired only after super.onCreate has run.
        initView();

    }

    @Override
    protected int getLayoutRes() {
        // The base class uses this layout for the content view, and initView looks up its two
        // views.
        return R.layout.mine_course_upgrade_activity;
    }

    private void initView() {
        imgCallPhone = findViewById(R.id.img_call_phone);
        imgAskService = findViewById(R.id.img_ask_service);
        imgCallPhone.setOnClickListener(this);
        imgAskService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two views registered in initView reach this method; any other id does nothing.
        int i = v.getId();
        if (i == R.id.img_call_phone) {
            showCallServiceDialog();
        } else if (i == R.id.img_ask_service) {
            // The string is passed as a source label for the inquiry group.
            Router.goToInquiryServiceGroup("APP-课程升级");
        }
    }

    public void showCallServiceDialog() {
        // The dialog is 290dp wide, converted to pixels. The bind listener puts the number into
        // the title view, sets the confirm and cancel labels, and registers clicks on the close,
        // confirm and cancel views so that onViewClick receives them.
        new Dialog.Builder(getSupportFragmentManager()).setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setWidth(SizeUtils.dp2px(290))
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "400-555-0100")
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "呼叫")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog tipDialog) {
                        // Only confirm opens the dialer. Close and cancel fall through and just
                        // dismiss the dialog.
                        if (view.getId() == R.id.btn_dialog_confirm) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                            startActivity(intent);
                        }
                        // Every registered click closes the dialog, including confirm after it
                        // starts the dialer.
                        tipDialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * This code links the permission request in checkPermission to the branch in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1;

    private static String[] PERMISSIONS_CALLPHONE = {
            Manifest.permission.CALL_PHONE,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // The grant array can be empty if the request was interrupted. Only index 0 is checked
            // because PERMISSIONS_CALLPHONE holds a single permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone("400-555-0100");
            }
        } else {
            // Results for other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 检查拨打电话权限
     */
    private void checkPermission() {
        int i_storage = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // Nothing happens if CALL_PHONE is already granted, so no call is placed from here.
        if (i_storage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS_CALLPHONE,
                    REQUEST_CODE);
        }
    }

    /**
     * 拨打电话（直接拨打电话）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // A null or empty number returns without doing anything.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        // ACTION_CALL needs CALL_PHONE, and starting it without the grant throws a
        // SecurityException, so the method returns instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //联系客服
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }
}
