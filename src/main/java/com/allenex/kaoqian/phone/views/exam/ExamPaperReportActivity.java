/*
 * Shows the answer report for one exam record. The record id arrives as the "examRecordId" intent
 * extra. initData checks the network and asks the injected presenter to load the report, and the
 * presenter answers through showLoading, showError or showReportData. An EmptyViewLayout around
 * the report body switches between the loading, error and content states. The report fills in the
 * score, the time, the right and wrong counts, an arc gauge of the right percentage and a
 * per-section question card list. Two buttons open the full or the wrong-only analysis through the
 * shared ExamEngine, and the wrong-only button is disabled when the report forbids viewing
 * answers.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.model.exam.newmodle.ExamPaperReport;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamPaperCardAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ColorArcProgressBar;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;

/**
 * <pre>
 *     desc   : 答题报告
 * </pre>
 */

public class ExamPaperReportActivity extends BaseMvpActivity<ExamPaperReportView, ExamPaperReportPersenter> implements ExamPaperReportView {


    @BindView(R.id.exam_paper_report_rv)
    RecyclerView recyclerView;
    @BindView(R.id.exam_paper_back)
    ImageView imageView_back;
    @BindView(R.id.exam_paper_title_card_hint)
    TextView textView_title;
    @BindView(R.id.exam_paper_title_time)
    TextView textView_time;
    @BindView(R.id.exam_paper_title_time_img)
    ImageView imageView_time;
    @BindView(R.id.exam_paper_report_pb)
    ColorArcProgressBar colorArcProgressBar;
    @BindView(R.id.exam_paper_report_body)
    LinearLayout scrollView;
    @BindView(R.id.exam_paper_report_score)
    TextView textView_score;
    @BindView(R.id.exam_paper_report_beats)
    TextView textView_beats;
    @BindView(R.id.exam_paper_report_right_count)
    TextView textView_right_count;
    @BindView(R.id.exam_paper_report_wrong_count)
    TextView textView_wrong_count;
    @BindView(R.id.exam_paper_report_show_all_anys)
    TextView textView_show_all_anys;
    @BindView(R.id.exam_paper_report_show_wrong_anys)
    TextView textView_show_wrong_anys;

    /**
     * Id of the exam record being reported. It reaches the presenter through examRecordId() and is
     * also passed to the analysis screens and to the card adapter.
     */
    private String examRecordId;
   private EmptyViewLayout emptyViewLayout;
    //是否能够点击 错题解析
    private boolean isCanClickWrongAnys = true;

    @Override
    protected void initView() {
        // Wraps the report body so it can be swapped for loading, empty and network-error views.
        // Both retry buttons just run initData again.
        emptyViewLayout = new EmptyViewLayout(this,scrollView);
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        emptyViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The shared title bar is used here as a plain titled header, so the timer text and its
        // icon are hidden.
        textView_time.setVisibility(View.GONE);
        imageView_time.setVisibility(View.GONE);
        textView_title.setVisibility(View.VISIBLE);
        textView_title.setText(getString(R.string.exam_paper_report_title));
        // All three clickable views report to this activity's onClick, which picks the action by
        // view id.
        imageView_back.setOnClickListener(this);
        textView_show_all_anys.setOnClickListener(this);
        textView_show_wrong_anys.setOnClickListener(this);
    }



    @Override
    protected void onCreate(Bundle savedInstnceState) {
        // Reads the id before calling super.onCreate, so the field is already set while the base
        // class does its creation work.
        examRecordId = getIntent().getStringExtra("examRecordId");
       super.onCreate(savedInstnceState);
    }
    @Override
    protected void initData() {
        // When offline, no request is made and the network error view is shown; its retry button
        // calls this method again.
        if (NetWorkUtils.isNetworkAvailable(this)){
            mPresenter.getData();
        }else {
            emptyViewLayout.showNetErrorView();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_report;
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exam_paper_back:
                finish();
                break;
            case R.id.exam_paper_report_show_all_anys:
                ExamEngine.getInstance().showAnys(this,false,examRecordId);
                break;
            case R.id.exam_paper_report_show_wrong_anys:
                // Once a report turns this flag off, nothing turns it back on, so taps are ignored
                // for the rest of this screen's life.
                if (isCanClickWrongAnys){
                    ExamEngine.getInstance().showAnys(this,true,examRecordId);
                }
                break;
        }
    }

    @Override
    public void showError(String msg) {
       emptyViewLayout.showError();
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

        @Override
    public void showLoading() {
       emptyViewLayout.showLoading();
    }

    @Override
    public String examRecordId() {
        return examRecordId;
    }

    @Override
    public void showReportData(ExamPaperReport examPaperReport) {
        // An isShowError of 0 greys out the wrong-answer button and blocks its clicks. The
        // presenter copies this value from the server's error flag.
        if (examPaperReport.getIsShowError() == 0){ //不能查看答案
            isCanClickWrongAnys = false;
            textView_show_wrong_anys.setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_primary_enable));
        }
        // Divides the time cost by 1000 with long truncation before handing it to
        // ExamEngine.changeTime, so 90500 becomes 90.
        textView_beats.setText(ExamEngine.changeTime(examPaperReport.getTimeCost() / 1000L));
       emptyViewLayout.showContentView();
        textView_score.setText(examPaperReport.getScore()+"");
        textView_right_count.setText(examPaperReport.getRightNum()+"");
        // Multiplying by 100.0 keeps the division in floating point: 7 right out of 9 gives 77.78,
        // which is rounded to 78 for the gauge. quesCount may already have been replaced by the
        // paper's big_obj count in the presenter.
        double persent = examPaperReport.getRightNum()*100.0/examPaperReport.getQuesCount();
        colorArcProgressBar.setCurrentValues(Math.round(persent));
        // The wrong count is worked out here rather than sent by the server: 9 questions with 7
        // right shows 2.
        textView_wrong_count.setText((examPaperReport.getQuesCount() - examPaperReport.getRightNum())+"");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Turns off nested scrolling, so the list moves with its parent instead of scrolling on
        // its own.
        recyclerView .setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new ExamPaperCardAdapter(this,examPaperReport.getPaperChoiceTypeLinkList(),examRecordId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls init on the shared ExamEngine instance once this screen is destroyed.
        ExamEngine.getInstance().init();
    }
}
