/*
 * Lists the chapters of one subject with their question counts, and opens practice for a chapter
 * when its row is tapped. The presenter starts the fetch by calling initData from its own
 * onCreate. initData checks connectivity, the presenter then requests chapters for sSubjectId, and
 * showResult either fills the adapter or shows the empty state. A failed connectivity check shows
 * the no-network state, and a retry runs initData again.
 */
package com.allenex.kaoqian.module.exam.independent.chapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.ChapterExciesData;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class ChapterExciseActivity extends BaseMvpActivity<ChapterExcisePresenter> implements IChapterExciseView {

    /**
     * Starts empty so the adapter has a list before results arrive; showResult hands the adapter
     * the fetched list instead of filling this one.
     */
    private List<ChapterExciesData> data = new ArrayList<>();
    private RecyclerView recycler;
    private ChapterAdapter adapter;
    /**
     * sSubjectId selects which chapters are fetched; both ids are forwarded unchanged when a
     * chapter is opened.
     */
    private String sSubjectId;
    private String subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("按章练习");
        initView();
    }


    @Override
    protected ChapterExcisePresenter createPresenter() {
        return new ChapterExcisePresenter();
    }

    @Override
    protected int getStatusId() {
        return R.id.mult_chapter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_chapter_excise_activity;
    }

    private void initView() {
        // getStringExtra yields null for an absent extra, and that null is passed on as is.
        sSubjectId = getIntent().getStringExtra("sSubjectId");
        subjectId = getIntent().getStringExtra("subjectId");
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChapterAdapter(data);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Offline, no request is made; onRetryClick calls back here to try again.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData(sSubjectId);
        } else {
            showNoNetwork("");
        }
    }


    @Override
    public void showResult(List<ChapterExciesData> chapterList) {
        // An empty result shows the empty state rather than an empty list.
        if (!ObjectUtils.isEmpty(chapterList)) {
            adapter.setNewData(chapterList);
        } else {
            showEmpty("");
        }
    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    class ChapterAdapter extends BaseQuickAdapter<ChapterExciesData, BaseViewHolder> {

        public ChapterAdapter(List<ChapterExciesData> data) {
            super(R.layout.exam_chapter_excise_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChapterExciesData item) {
            helper.setText(R.id.tv_title, item.getChapterName());
            // A chapter whose count is 12 shows 共12题; %s accepts the count whatever its type.
            helper.setText(R.id.tv_num, String.format("共%s题", item.getCount()));
            helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to the analytics agent before navigating.
                    VdsAgent.onClick(this, v);
                    Router.goToIndependentExerciseChapter(subjectId, sSubjectId, item.getChapterId());
                }
            });
        }
    }
}
