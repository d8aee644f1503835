/*
 * Adapts the shared exam report screen for the mass practice-exam report. On creation it hides the
 * standard title areas and the button bar, inflates the rank-hint and analysis-button stubs, and
 * recolours the result labels, values and arc progress. One click listener either opens the
 * ranking screen or asks the owning report for child data by request code. The report fragment
 * stored at creation is used by showData, showRewardDialog and showAd, so those must be called
 * only after dealViewBehaviourOnCreate. showData also starts the ad request, and the presenter
 * later hands the result back through showAd.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.AnalogExamAd;
import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ColorArcProgressBar;
import com.allenex.kaoqian.module.exam.report.ReportFragment;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ThousandsPracticeReportFragment implements ReportFragment.OtherPaperReportTypeViewBehaviour, View.OnClickListener {

    /**
     * Set in dealViewBehaviourOnCreate, and every later method dereferences it, so none of them
     * may run before that call.
     */
    private ReportFragment reportFragment;
    private TextView textView_rank_hint_num;
    private CommonButton bt_anys;
    private TextView textViewResultHint1;
    private TextView textViewResultHint2;
    private TextView textViewResultHint3;
    private TextView textViewResultPos1;
    private TextView textViewResultPos2;
    private TextView textViewResultPos3;
    private ImageView imageViewAd;

    @Override
    public void dealViewBehaviourOnCreate(ReportFragment fragment, View view) {
        reportFragment = fragment;
        View exam_paper_report_title = view.findViewById(R.id.exam_paper_report_title);
        // Each visibility change is also passed to VdsAgent with the same value, and the same
        // pairing is repeated for every visibility change below.
        exam_paper_report_title.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) exam_paper_report_title, View.GONE);
        View exam_paper_report_title_info = view.findViewById(R.id.exam_paper_report_title_info);
        exam_paper_report_title_info.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) exam_paper_report_title_info, View.GONE);
        // After inflate, a ViewStub is removed from the view tree, so this lookup would find
        // nothing on a second run against the same view; this method must run only once per
        // inflated report.
        View vsRankHintView = ((ViewStub) view.findViewById(R.id.exam_paper_report_rank_hint_vs)).inflate();
        textView_rank_hint_num = vsRankHintView.findViewById(R.id.exam_paper_report_thousand_rank_hint_num);
        View vsBtAnysView = ((ViewStub) view.findViewById(R.id.exam_paper_report_vs_thousand_any)).inflate();
        bt_anys = vsBtAnysView.findViewById(R.id.exam_paper_report_thousand_any);
        // The three Hint views hold the labels and the three Pos views hold the values; showData
        // writes fixed text into the former and numbers into the latter.
        textViewResultHint1 = view.findViewById(R.id.exam_paper_report_result_value_pos1);
        textViewResultHint2 = view.findViewById(R.id.exam_paper_report_result_value_pos2);
        textViewResultHint3 = view.findViewById(R.id.exam_paper_report_total_time);

        // getActivity is passed straight to ContextCompat.getColor, so this method needs a
        // fragment that is attached to an activity.
        textViewResultHint1.setTextColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_pos));
        textViewResultHint2.setTextColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_pos));
        textViewResultHint3.setTextColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_pos));
        // setTextSize with a plain number is read as scaled pixels (sp).
        textViewResultHint1.setTextSize(13);
        textViewResultHint2.setTextSize(13);
        textViewResultHint3.setTextSize(13);
        ColorArcProgressBar colorArcProgressBar = view.findViewById(R.id.exam_paper_report_pb);
        colorArcProgressBar.setThemeColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_num), 0.24f,
                ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_arcprogress_shadow));
        View bt_body = view.findViewById(R.id.exam_paper_report_bt_body);
        bt_body.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) bt_body, View.GONE);
        imageViewAd = view.findViewById(R.id.exam_paper_report_vs_thousand_ad_img);
        textViewResultPos1 = view.findViewById(R.id.exam_paper_report_result_pos1);
        textViewResultPos2 = view.findViewById(R.id.exam_paper_report_result_pos2);
        textViewResultPos3 = view.findViewById(R.id.exam_paper_report_result_pos3);

        textViewResultPos1.setTextColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_num));
        textViewResultPos2.setTextColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_num));
        textViewResultPos3.setTextColor(ContextCompat.getColor(reportFragment.getActivity(), R.color.exam_paper_report_thousands_rank_hint_num));
        textViewResultPos1.setTextSize(16);
        textViewResultPos2.setTextSize(16);
        textViewResultPos3.setTextSize(16);
        // Left empty until showData writes the right-answer count.
        textViewResultPos2.setText("");
        bt_anys.setOnClickListener(this);
        vsRankHintView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Three ids open the ranking screen, passing the report's record id converted to a string.
        // The award and analysis ids go back to the presenter as request codes, and any other id
        // does nothing.
        if (v.getId() == R.id.exam_paper_rank_total_more
                || v.getId() == R.id.exam_paper_rank_total
                || v.getId() == R.id.exam_paper_report_thousands_rank_hint) {
            Router.gotoThousandsRank(String.valueOf(reportFragment.getmRecordId()));
        } else if (v.getId() == R.id.exam_paper_rank_award) {
            reportFragment.requestChildTypeData(ThousandsPracticeReportPresenter.REQUEST_CODE_REWARD);
        } else if (v.getId() == R.id.exam_paper_report_thousand_any) {
            reportFragment.requestChildTypeData(ThousandsPracticeReportPresenter.REQUEST_CODE_ANYS);
        }
    }

    /**
     * Every call also starts the ad request, so calling it twice loads the ad twice. The rank is
     * shown as the class rank in decimal, and the three labels are fixed text. Counts get a fixed
     * suffix, for example totalNum 50 becomes "50题", and the time goes through
     * ExamTimingUtils.changeTime.
     */
    public void showData(ExamPaperReport rankResult) {
        reportFragment.requestChildTypeData(ThousandsPracticeReportPresenter.REQUEST_AD_INFO);
        textView_rank_hint_num.setText(String.valueOf(rankResult.getClassRank()));
        textViewResultHint1.setText("总共");
        textViewResultHint2.setText("正确");
        textViewResultHint3.setText("用时");

        textViewResultPos1.setText(String.format("%s题", rankResult.getTotalNum()));
        textViewResultPos2.setText(String.format("%s题", rankResult.getRightNum()));
        textViewResultPos3.setText(ExamTimingUtils.changeTime(rankResult.getTimeCost()));
    }


    /**
     * The dialog is shown only while the fragment has an activity; otherwise the result is dropped
     * with nothing shown. The success form uses the layout as it is. The failure form shows the
     * spacer, hides the tips row, replaces the result text and swaps in the failure image. Tapping
     * outside does not close the dialog.
     */
    public void showRewardDialog(final boolean isSuccess) {
        if (reportFragment.getActivity() != null) {
            new Dialog.Builder(reportFragment.getActivity().getSupportFragmentManager())
                    .setUseDefaultWidth(false)
                    .setLayoutRes(R.layout.exam_ten_thousands_practice_price_dialog)
                    .setCancelableOutside(false)
                    .setOnBindViewListener(holder -> {
                        //添加下划线
                        TextView tvConsumer = holder.bindView.findViewById(R.id.exam_thousandspractice_price_consumer);
                        // Underlines the link text through its Paint instead of through a text
                        // span.
                        tvConsumer.getPaint().setUnderlineText(true);
                        LinearLayout ll_tips = holder.bindView.findViewById(R.id.exam_thousandspractice_price_tip_ll);
                        if (!isSuccess) {
                            Space space = holder.bindView.findViewById(R.id.exam_thousandspractice_price_result_space);
                            space.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) space, View.VISIBLE);
                            ll_tips.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) ll_tips, View.GONE);
                            TextView mResultTv = holder.bindView.findViewById(R.id.exam_thousandspractice_price_result_tv);
                            mResultTv.setText("领取失败，请重新领取");
                            ImageView mPriceImg = holder.itemView.findViewById(R.id.exam_thousandspractice_price_img);
                            mPriceImg.setImageResource(R.drawable.exam_thousands_price_fail_img);
                        }

                    })
                    .addOnClickListener(R.id.exam_thousandspractice_price_consumer, R.id.exam_thousandspractice_price_bt)
                    .setOnViewClickListener((holder, view, dialog) -> {
                        // The underlined link opens the inquiry service group with a fixed source
                        // tag; the button only dismisses the dialog.
                        if (view.getId() == R.id.exam_thousandspractice_price_consumer) {
                            Router.goToInquiryServiceGroup("APP-万人模考-答题报告");
                        } else if (view.getId() == R.id.exam_thousandspractice_price_bt) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * The ad image is shown only when both the bean and its image URL are non-empty; otherwise the
     * view keeps whatever visibility the layout gave it. A click handler is attached only when a
     * target URL is also present, so an ad with only an image is not clickable.
     */
    public void showAd(final AnalogExamAd.AnalogExamAdListBean analogExamAdListBean) {
        if (ObjectUtils.isNotEmpty(analogExamAdListBean) && ObjectUtils.isNotEmpty(analogExamAdListBean.getAdImg())) {
            imageViewAd.setVisibility(View.VISIBLE);
            ILoader.Options options = ILoader.Options.defaultOptions();
            options.scaleType = null;
            ILFactory.getLoader().loadNet(imageViewAd, analogExamAdListBean.getAdImg(), options);
            if (ObjectUtils.isNotEmpty(analogExamAdListBean.getAdUrl())) {
                imageViewAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Router.goToWebPage(analogExamAdListBean.getAdUrl(), null);
                    }
                });
            }
        }
    }
}
