/*
 * Shows a paged list of chapters for one subject. newInstance stores the subject id in the
 * arguments, and onCreateView copies it into a field that the presenter and the row click handlers
 * use. Each onStart asks the presenter to load data again. convertItem fills each row with
 * progress, two 3-star ratings and a status label, and makes the row clickable only when the
 * chapter has questions.
 */
package com.allenex.kaoqian.module.exam.sepcial.chapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.special.ChapterBean;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.recycler.SpaceItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 按章刷题
 */
public class ChapterListFragment extends AbstractSimplePageFragment<ChapterBean, ChapterListPresenter> {

    /**
     * The id travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static ChapterListFragment newInstance(long subjectId) {

        ChapterListFragment chapterListFragment = new ChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("sSubjectId", subjectId);
        chapterListFragment.setArguments(bundle);

        return chapterListFragment;
    }

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long mSSubjectId;

    @Override
    @SuppressLint("SetTextI18n")
    public void showEmpty(String loadingTip) {
        // No status view exists yet, so there is nothing to show.
        if (mainStatusView == null) return;
        mainStatusView.showEmpty();

        TextView message = (TextView) mainStatusView.findViewById(R.id.app_message_tv);
        // Overrides the default empty message passed in as loadingTip.
        message.setText("试题录入中，敬请期待");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mSSubjectId = arguments.getLong("sSubjectId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds 16dp and 4dp spacing; the last two spacing values are zero.
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16), SizeUtils.dp2px(4), 0, 0));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The data is requested on every start, not just the first, so the counts are reloaded
        // when the screen comes back into view.
        getPresenter().getData();
    }

    @Override
    protected ChapterListPresenter createPresenter() {
        return new ChapterListPresenter(mSSubjectId);
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exam_special_chapter_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ChapterBean item) {
        helper.setText(R.id.exam_chapter_title, item.getChapterName());
        // Progress is split across two views. 5 answered out of 40 shows as "5" and "/40".
        helper.setText(R.id.exam_chapter_current_progress, item.getMemberQuestionNum() + "");
        helper.setText(R.id.exam_chapter_total_progress, "/" + item.getChapterQuestionNum());

        RatingBar difficulty = (RatingBar) helper.getView(R.id.exam_difficulty_ratingBar);
        // The maximum is set to 3 before the rating, so values from 0 to 3 fill the bar.
        difficulty.setMax(3);
        difficulty.setRating(item.getDifficult());

        RatingBar importance = (RatingBar) helper.getView(R.id.exam_importace_ratingBar);
        importance.setMax(3);
        importance.setRating(item.getImportance());

        helper.setText(R.id.tv_score_name, "近三年平均分值：");
        helper.setText(R.id.tv_avg_score, item.getExamScoreInfo());

        // A chapter without questions gets the grey start label. Its listener only reports the
        // click and does not navigate.
        if (item.getChapterQuestionNum() == 0) {//试题未录入
            helper.setText(R.id.tv_status_name, "开始答题 >");
            helper.setTextColor(R.id.tv_status_name, getResources().getColor(R.color.exam_text_disable));
            // A listener is set on every row because views are recycled; otherwise a row could
            // keep the click action of another chapter.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
        } else {
            // Any answered question, even just one, switches the label to continue.
            boolean isDoingQuestion = item.getMemberQuestionNum() > 0;//是否做过题

            helper.setTextColor(R.id.tv_status_name, getResources().getColor(R.color.text_middle));
            if (isDoingQuestion) {
                helper.setText(R.id.tv_status_name, "继续答题 >");
            } else {
                helper.setText(R.id.tv_status_name, "开始答题 >");
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the chapter's questions using both the subject id and the chapter id.
                    Router.goToSpecialChapterQuestionList(mSSubjectId, item.getChapterId());
                }
            });
        }
    }

}
