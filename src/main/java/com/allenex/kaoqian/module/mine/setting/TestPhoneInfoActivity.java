/*
 * Test tool page that shows this device's model, SDK version name and the device token stored in
 * MineSp, each filled once in initView after onCreate sets the title.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.utils.MineSp;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.DeviceUtils;

/**
 * Desc :
 * 测试用工具页面  本机信息
 */
public class TestPhoneInfoActivity extends BaseToolBarActivity {

    private TextView tvPhoneModel;
    private TextView tvPhoneOsVersion;
    private TextView tvUmDeviceToken;

    /**
     * Static starter that opens the page with no extras.
     */
    public static void startActivity (Context context){
        ActivityCompat.startActivity(context,new Intent(context,TestPhoneInfoActivity.class),null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("本机信息");
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_test_phone_info_activity;
    }

    /**
     * Values are read once, so the page does not update if the stored token changes while it is
     * open.
     */
    private void initView() {
        tvPhoneModel = findViewById(R.id.tv_phone_model);
        tvPhoneOsVersion = findViewById(R.id.tv_phone_os_version);
        tvUmDeviceToken = findViewById(R.id.tv_um_device_token);
        tvPhoneModel.setText(DeviceUtils.getModel());
        tvPhoneOsVersion.setText(DeviceUtils.getSDKVersionName());
        tvUmDeviceToken.setText(MineSp.getUMDeviceToken());
    }

}
