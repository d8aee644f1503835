/*
 * Shows live replays by hosting one LiveLookBackFragment built from examId under a fixed title.
 */
package com.allenex.kaoqian.module.home.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.fragment.LiveLookBackFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;

public class LiveLookBackActivity extends BaseToolBarActivity {
    String examId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before examId is read to build the fragment.
        ARouter.getInstance().inject(this);
        setTitle("直播回放");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = LiveLookBackFragment.getInstance(examId);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).show(fragment).commit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_live_look_back_activity;
    }
}
