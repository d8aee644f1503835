/*
 * Runs as a pass-through screen with no interaction of its own. After ARouter fills schemeUrl and
 * copyData, it may put copyData on the clipboard with a toast, then hands schemeUrl to
 * AppUtils.launchAppByUrl and finishes. Every path through onCreate ends in finish(), so the
 * activity never stays on screen.
 */
package com.allenex.kaoqian.module.home.common;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.home.R;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;

public class CommonSchemeActivity extends BaseActivity {

    String schemeUrl;
    String copyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the checks below, because the fields stay null until injection.
        ARouter.getInstance().inject(this);
        // Without a URL there is nothing to open, so the activity closes at once and copyData is
        // never copied.
        if (ObjectUtils.isEmpty(schemeUrl)) {
            finish();
            return;
        }
        // The copy happens before the launch, so the text is already on the clipboard when the
        // target opens.
        if (ObjectUtils.isNotEmpty(copyData)) {
            AppUtils.setPlainTextPrimaryClip(this, "text", copyData);
            ToastUtils.showToast("复制成功");
        }
        AppUtils.launchAppByUrl(this, schemeUrl);
        finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_scheme_activity;
    }

}
