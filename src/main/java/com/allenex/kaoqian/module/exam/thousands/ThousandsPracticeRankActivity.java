/*
 * Hosts the mock-exam ranking: a toolbar with a back button above a container holding
 * ThousandsPracticeRankFragment for the session id from the intent. The fragment reports the
 * practice name back through setTitle.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.widget.toolbar.CommonToolbar;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 排名页面
 */
public class ThousandsPracticeRankActivity extends BaseActivity implements ThousandsPracticeRankFragment
        .RankActivity {
    public String analogExamSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so analogExamSessionId is set before the fragment is created with
        // it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mMyToolBar = (CommonToolbar) findViewById(R.id.exam_thousandspractice_rank_toolbar);
        mMyToolBar.setNavigationIcon(R.mipmap.icon_back);
        mMyToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            ThousandsPracticeRankFragment fragment = ThousandsPracticeRankFragment.newInstance(analogExamSessionId);
            FragmentTransaction addTransaction = transaction.add(R.id.exam_thousandspractice_rank_container, fragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.exam_thousandspractice_rank_container, fragment,
                    addTransaction);
            addTransaction.commit();
        }
    }

    private CommonToolbar mMyToolBar;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_thousandspractice_rank_activity;
    }

    @Override
    public void setTitle(String title) {
        mMyToolBar.setTitleColor(ContextCompat.getColor(this, R.color.exam_paper_report_thousands_rank_hint));
        mMyToolBar.setTitle(title);
    }
}
