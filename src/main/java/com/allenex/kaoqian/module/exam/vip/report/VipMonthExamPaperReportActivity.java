/*
 * Shows the VIP monthly exam paper report by hosting a VipMonthReportFragment in the layout's
 * fragment container. onCreate injects the route extras first and only then builds the fragment
 * from them, so injection must come before fragment creation.
 */
package com.allenex.kaoqian.module.exam.vip.report;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class VipMonthExamPaperReportActivity extends AbstractSimpleToolBarActivity {

    private static final String REPORT_FRAGMENT_TAG = "report_fragment";

    long matchId;
    String recordTableFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        setTitle(R.string.exam_paper_report_title);

        // The tag lookup stops a recreated activity from adding a second report fragment on top of
        // the one the fragment manager restored.
        if (getSupportFragmentManager().findFragmentByTag(REPORT_FRAGMENT_TAG)==null) {
            VipMonthReportFragment fragment = VipMonthReportFragment.newInstance(matchId, recordTableFlag,false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.fragment_content, fragment, REPORT_FRAGMENT_TAG);
            // The VdsAgent hook is given both the original transaction and the one returned by
            // add, and it is called before commit.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, fragment, REPORT_FRAGMENT_TAG, addTransaction);
            addTransaction.commit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_report_activity;
    }
}
