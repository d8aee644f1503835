/*
 * Shows a paged ranking list for one mock-exam session, with a header for the current user's own
 * rank. The session id travels in the fragment arguments to ThousandsPracticeRankPresenter, whose
 * loading starts when the view is created. initAdapter then fills the header and asks a host
 * implementing RankActivity to show the practice name. Each row shows a medal image for ranks one
 * to three or a number otherwise, striped backgrounds, the user name and a score-and-time line.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.thousandspractice.ThousandsPracticeRank;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.base.view.list.page.PageListView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 模考排名
 */
public class ThousandsPracticeRankFragment extends AbstractSimplePageFragment<ThousandsPracticeRank
        .ThousandsPracticeRankBean, ThousandsPracticeRankPresenter> implements PageListView<ThousandsPracticeRank
        .ThousandsPracticeRankBean> {

    /**
     * The id goes into the arguments so it survives recreation; createPresenter reads it back.
     */
    public static ThousandsPracticeRankFragment newInstance(String analogExamSessionId) {
        Bundle args = new Bundle();
        ThousandsPracticeRankFragment fragment = new ThousandsPracticeRankFragment();
        args.putString("analogExamSessionId", analogExamSessionId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.exam_thousandspractice_total_rank;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView_top_hint = getView().findViewById(R.id.exam_thousandspractice_title_rankinfo_tv);
        textView_rank_info_num = getView().findViewById(R.id.exam_thousandspractice_title_rankinfo_show_num);
        textView_rank_info_start = getView().findViewById(R.id.exam_thousandspractice_title_rankinfo_show_start);
        textView_rank_info_ming = getView().findViewById(R.id.exam_thousandspractice_title_rankinfo_show_ming);
        textView_rank_info_scoretime = getView().findViewById(R.id
                .exam_thousandspractice_title_rankinfo_show_scoretime);
        // Loading starts only after the header views are looked up, since initAdapter writes to
        // them.
        getPresenter().getData();
        oddItemColor = ContextCompat.getColor(getActivity(), R.color.exam_paper_report_table_bg);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exam_thousandspractice_rank_item;
    }

    private int oddItemColor;

    @Override
    protected void convertItem(BaseViewHolder helper, ThousandsPracticeRank.ThousandsPracticeRankBean item) {
        // Ranks up to RANK_RES.length (3) map to medal images by rank minus one, e.g. rank 2 uses
        // RANK_RES[1]. Higher ranks show the number as text.
        if (item.getClassRank() <= RANK_RES.length) {
            helper.setVisible(R.id.exam_thousandspractice_item_num_tv, false);
            helper.setVisible(R.id.exam_thousandspractice_item_num_img, true);
            helper.setImageResource(R.id.exam_thousandspractice_item_num_img, RANK_RES[item.getClassRank() - 1]);
        } else {
            helper.setVisible(R.id.exam_thousandspractice_item_num_tv, true);
            helper.setVisible(R.id.exam_thousandspractice_item_num_img, false);
            helper.setText(R.id.exam_thousandspractice_item_num_tv, String.valueOf(item.getClassRank()));
        }
        // Even adapter positions are white and odd ones use oddItemColor, giving striped rows.
        helper.itemView.setBackgroundColor(helper.getAdapterPosition() % 2 == 0 ? Color.WHITE : oddItemColor);
        helper.setText(R.id.exam_thousandspractice_item_username_tv, item.getUserName());
        // The score goes through QuestionUtils.getScoreDisplay and the time cost through
        // TimeUtils.formatMillsToHourMinSec, the same format the header uses.
        helper.setText(R.id.exam_thousandspractice_item_score_time_tv, String.format("得分%s分，用时%s",
                QuestionUtils.getScoreDisplay(item.getScore()),
                TimeUtils.formatMillsToHourMinSec(item.getTimeCost())));
    }

    /**
     * Medal drawables for first, second and third place, indexed by rank minus one.
     */
    private static final int[] RANK_RES;

    static {
        RANK_RES = new int[]{R.drawable.exam_thousands_practice_rank_1, R.drawable
                .exam_thousands_practice_rank_2, R.drawable.exam_thousands_practice_rank_3};
    }

    @Override
    protected ThousandsPracticeRankPresenter createPresenter() {
        return new ThousandsPracticeRankPresenter(getArguments().getString("analogExamSessionId"));
    }

    private TextView textView_top_hint;
    private TextView textView_rank_info_num;
    private TextView textView_rank_info_start;
    private TextView textView_rank_info_ming;
    private TextView textView_rank_info_scoretime;

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    public void initAdapter(List<ThousandsPracticeRank.ThousandsPracticeRankBean> dataList) {
        super.initAdapter(dataList);
        // The title is set only when the host implements RankActivity, so the fragment can sit in
        // other activities too.
        if (getActivity() instanceof RankActivity) {
            ((RankActivity) getActivity()).setTitle(getPresenter().getPracticeName());
        }
        // A user who joined sees their rank and score/time, with the hint cleared. Otherwise the
        // hint text shows and the four rank views are hidden, with each change also reported to
        // VdsAgent.
        if (getPresenter().isUserJoin()) {
            textView_top_hint.setText("");
            textView_rank_info_num.setText(String.valueOf(getPresenter().getRankNum()));
            textView_rank_info_scoretime.setText(String.format("得分%s分，用时%s", QuestionUtils.getScoreDisplay
                    (getPresenter().getScore()), TimeUtils.formatMillsToHourMinSec(getPresenter().getTimeCost())));
        } else {
            textView_top_hint.setText("未参加模考暂无排名");
            textView_rank_info_num.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView_rank_info_num, View.GONE);
            textView_rank_info_start.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView_rank_info_start, View.GONE);
            textView_rank_info_ming.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView_rank_info_ming, View.GONE);
            textView_rank_info_scoretime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView_rank_info_scoretime, View.GONE);
        }
    }

    /**
     * Lets the fragment set its host's title without depending on a concrete activity class.
     */
    public interface RankActivity {
        void setTitle(String title);
    }
}
