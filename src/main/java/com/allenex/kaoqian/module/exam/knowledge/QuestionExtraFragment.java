/*
 * Shows the knowledge points linked to one question in a two-column grid with a full-width header,
 * fetching them through a presenter. The host calls setQuestionInfo and then loadData.
 * setQuestionInfo stores the question and subject ids, clears the list and marks it empty.
 * loadData asks the presenter for data only while that flag is set, and showContent clears it, so
 * repeated loads for the same question do not fetch again. Tapping a row's link opens a dialog
 * with its chapter and page; tapping its image or play icon sends an analytics click event and
 * asks the presenter to check the video.
 */
package com.allenex.kaoqian.module.exam.knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.knowledge.list.KnowledgeListPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.analytics.ExamAnalyticsManager;
import com.allenex.kaoqian.module.exam.paperdetail.analytics.IExamAnalyticsDataProvider;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.IKnowledgeView;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.recycler.SpaceItemDecoration;

import java.util.HashMap;
import java.util.Map;

public class QuestionExtraFragment<T extends KnowledgeVo>
        extends AbstractSimpleNoPageFragment<T, KnowledgeListPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, IKnowledgeView, IExamAnalyticsDataProvider {

    /**
     * These ids are passed to the presenter and returned as strings to analytics by getQuestionId
     * and getSeasonId.
     */
    private long mQuestionId;
    private long mSSubjectId;

    private Dialog mKnowledgeDialog;

    /**
     * Stays true until results are shown, and setQuestionInfo sets it back to true; loadData
     * fetches only while it is true.
     */
    private boolean mIsEmpty = true;

    @Override
    protected void onRetryClick() {
        // Retry calls getData without setting parameters again, so it relies on those already
        // given to the presenter by loadData.
        getPresenter().getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The header sits at adapter position 0, so the lookup gives it the full span count and
        // each knowledge item one of the two columns.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(layoutManager));
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16), SizeUtils.dp2px(16), 0, 1));
        // Taps on the registered child views of each row go to onItemChildClick.
        View headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.exam_question_extra_knowledge_header, null);
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected KnowledgeListPresenter createPresenter() {
        L.i(TAG, "createPresenter");
        return new KnowledgeListPresenter();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exam_question_extra_knowledge_item;
    }

    @Override
    protected void convertItem(BaseViewHolder holder, T vo) {
        holder.setText(R.id.exam_know_title, vo.getShowName());
        RatingBar ratingBar = holder.getView(R.id.exam_extra_ratingBar);
        // The three child views registered below are handled in onItemChildClick; other taps on
        // the row reach no handler here.
        ratingBar.setRating(vo.getImportance());
        holder.addOnClickListener(R.id.exam_extra_link);
        holder.addOnClickListener(R.id.exam_extra_img);
        holder.addOnClickListener(R.id.exam_extra_play_icon);
    }

    private void showKnowledgeInfo(KnowledgeVo vo) {
        // The dialog is kept in mKnowledgeDialog; both the close icon and the confirm button only
        // dismiss it.
        Dialog.Builder builder = new Dialog.Builder(getFragmentManager());

        // 设置待选视图ID资源
        mKnowledgeDialog = builder.setLayoutRes(R.layout.exam_extra_knowledge_dialog)
                // 设置是否允许点击外部关闭
                .setCancelableOutside(true)
                // 宽度与屏幕的比例
                .setScreenWidthAspect(0.84F)
                // 显示时的动画
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                // 给布局中的view设置属性
                .setOnBindViewListener(viewHolder ->
                        viewHolder.setText(R.id.exam_extra_knowledge_chapter, vo.getChapterName())
                                .setText(R.id.exam_extra_knowledge_page, QuestionUtils.getExtraKnowledgePage(vo))
                )
                .addOnClickListener(R.id.iv_dialog_close, R.id.exam_extra_knowledge_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, final Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        KnowledgeVo vo = data.get(position);
        // The tapped view's id picks the action; ids not matched below do nothing.
        int id = view.getId();
        if (id == R.id.exam_extra_link) {
            showKnowledgeInfo(vo);
        } else if (id == R.id.exam_extra_play_icon || id == R.id.exam_extra_img) {
            Map map = new HashMap<>();
            map.put("modelLevel1", "扩展");
            map.put("kpId", vo.getKpId());
            // The event name carries the tapped position; for example, position 3 gives
            // "b-question.model_list.3". This fragment is passed as the data provider for the
            // question and season ids.
            ExamAnalyticsManager.submitClickEvnet(String.format("b-question.model_list.%d", position), this, map);
            getPresenter().checkVideo(vo);
        }
    }

    /* *
     * 接口返回后展示内容
     */

    @Override
    public void showContent() {
        super.showContent();
        // The flag is cleared only here, so a load that never reaches showContent leaves it set,
        // and the next loadData fetches again.
        mIsEmpty = false;
    }

    /* *
     * 描述：设置题目ID与科目ID并重置列表
     */
    @Override
    public void setQuestionInfo(long questionId, long subjectId) {
        mIsEmpty = true;
        this.mQuestionId = questionId;
        this.mSSubjectId = subjectId;
        // Clearing the list before the next fetch keeps the previous question's items from showing
        // while the new ones load.
        data.clear();
        showLoading();
    }

    /* *
     * 描述：加载数据
     */
    @Override
    public void loadData() {
        L.d(TAG, "loadData() mQuestionId:" + mQuestionId + " mSSubjectId:" + mSSubjectId);
        // Returns quietly if loadData is called before the presenter exists.
        if (getPresenter() == null) {
            return;
        }

        if (mIsEmpty) {
            getPresenter().setParam(mQuestionId, mSSubjectId);
            getPresenter().getData();
        }
    }

    @Override
    public String getQuestionId() {
        // Concatenating with an empty string gives the id as a decimal string; for example, 42
        // gives "42".
        return "" + mQuestionId;
    }

    @Override
    public String getSeasonId() {
        return "" + mSSubjectId;
    }

    @Override
    public String getPaperId() {
        // No paper id is supplied from this view.
        return null;
    }

    class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final GridLayoutManager layoutManager;

        public HeaderSpanSizeLookup(GridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // With two spans, position 0 gets 2 and every other position gets 1, which puts two
            // items on each row below the header.
            return position == 0 ? layoutManager.getSpanCount() : 1;
        }
    }
}
