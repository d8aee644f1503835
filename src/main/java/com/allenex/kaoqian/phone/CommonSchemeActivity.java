/*
 * Forwards to a URL passed in its intent, optionally copying given text to the clipboard first,
 * then closes itself right away in every case.
 */
package com.allenex.kaoqian.phone;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;

/**
 * des:通用跳转activity
 */
public class CommonSchemeActivity extends BaseActivity {

    // filled from the "scheme_url" extra
    String schemeUrl;
    // filled from the "copy_data" extra
    String copyData;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_scheme_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are set only by this injection, so it must run before they are read below.
        ARouter.getInstance().inject(this);
        if (ObjectUtils.isEmpty(schemeUrl)){
            finish();
            return;
        }

        // Copying and the toast happen before the launch, so the text is already on the clipboard
        // when the target opens.
        if (ObjectUtils.isNotEmpty(copyData)){
            AppUtils.setPlainTextPrimaryClip(this, "text", copyData);
            ToastUtils.showToast("复制成功");
        }
        AppUtils.launchAppByUrl(this,schemeUrl);
        finish();
    }
}
