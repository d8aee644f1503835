/*
 * Shows a topic-picking screen: it hides the base toolbar, wires the layout's own back view to the
 * back handling, and hosts a ChooseTopicFragment in the choose_topic_activity_fl container.
 * Leaving by either back path finishes with RESULT_OK and no intent data, so the caller gets no
 * chosen topic through this result.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.dynamic.fragment.ChooseTopicFragment;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class ChooseTopicActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Add the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.choose_topic_activity_fl, ChooseTopicFragment.newInstance()).commit();
        }
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(android.R.color.white).init();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.choose_topic_activity;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    class MyList extends ArrayList {
        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
