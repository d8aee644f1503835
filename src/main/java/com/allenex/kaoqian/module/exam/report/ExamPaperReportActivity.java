/*
 * Shows the report for a finished exam paper. ARouter first fills the fields from the intent, then
 * the activity picks how to build a ReportFragment, passes the report type to it and adds it to
 * the content container on first creation only.
 */
package com.allenex.kaoqian.module.exam.report;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;

/**
 * 考试测验结果报告页面
 *
 */
public class ExamPaperReportActivity extends AbstractSimpleToolBarActivity {

    long recordId;

    String tableName;

    String recordKey;

    String examModel;

    int reportType;

    long analogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the checks below, since they read the fields it sets.
        ARouter.getInstance().inject(this);

        setTitle(R.string.exam_paper_report_title);

        String exam_record_key_str = "";
        if (recordKey != null) {
            exam_record_key_str = recordKey;
        }
        String exam_model_str = "";
        if (examModel != null) {
            exam_model_str = examModel;
        }



        // On recreation the fragment manager restores the fragment already added, so adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        ReportFragment fragment;
        // Both the record key and the exam model must be non-empty to use the key-based fragment;
        // with key "abc" and a null model, the id and table name are used instead.
        if (! "".equals(exam_record_key_str)
            && ! "".equals(exam_model_str)){

            fragment = ReportFragment.newInstance(recordKey, examModel,false);

        } else {

            fragment = ReportFragment.newInstance(recordId, tableName,false);
            Bundle bundle = fragment.getArguments();
            // Only this branch passes the analog id on, by writing it into the fragment's own
            // arguments bundle.
            bundle.putLong("analogExamId", analogId);
        }

        fragment.setReportType(reportType);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_report_activity;
    }
}
