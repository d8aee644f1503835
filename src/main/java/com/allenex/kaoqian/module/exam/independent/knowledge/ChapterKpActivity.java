/*
 * Lists the chapters of a subject and returns the one the user picks to the launching screen. The
 * presenter's onCreate lifecycle callback calls initData, which, when online, requests chapters
 * through ExamService. showResult then replaces the list, pre-checks the chapter matching the
 * incoming chapterId extra, and hands the list to the adapter. Tapping a row's checkbox or content
 * area checks only that row. When online, it also puts the chosen chapter on the launch intent as
 * "chapter" and finishes with RESULT_OK.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.indepExcise.KpChapterData;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

public class ChapterKpActivity extends BaseMvpActivity<ChapterKpActivity.ChapterKpPresenter> implements IChapterKpView {

    private String sSubjectId;
    private String subjectId;
    private RecyclerView recycler;
    private ChapterAdapter adapter;
    /**
     * Starts empty and is shared with the adapter; showResult swaps in the fetched list and passes
     * that same list to setNewData, so positions from clicks index it directly.
     */
    private List<KpChapterData> data = new ArrayList<>();
    /**
     * Id of the chapter chosen previously, taken from the intent; used only to pre-check its row
     * after loading.
     */
    private String chapterId;
    private KpChapterData chapterSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择知识点所属章");
        initView();
    }

    @Override
    protected ChapterKpPresenter createPresenter() {
        return new ChapterKpPresenter();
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
        sSubjectId = getIntent().getStringExtra("sSubjectId");
        subjectId = getIntent().getStringExtra("subjectId");
        chapterId = getIntent().getStringExtra("chapterId");
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChapterAdapter(data);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                chapterSelected = data.get(position);
                resetCheckedStatus(position);
                // Picking a row returns at once; there is no separate confirm step.
                goBack();
            }
        });
        recycler.setAdapter(adapter);
    }

    /**
     * Leaves exactly one row checked, e.g. position 2 of 4 sets rows 0, 1 and 3 false and row 2
     * true; notifyDataSetChanged redraws every checkbox.
     */
    private void resetCheckedStatus(int position) {
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setCheck(true);
            } else {
                data.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void goBack() {
        // When offline, the row stays checked and the screen stays open with a toast, so the user
        // can tap again.
        if (NetworkUtils.isConnected()) {
            // Reuses the launch intent, so the result carries the caller's original extras plus
            // "chapter".
            Intent intent = getIntent();
            intent.putExtra("chapter", chapterSelected);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToast(getResources().getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void initData() {
        // Offline shows the no-network state; onRetryClick calls this method again.
        if (NetworkUtils.isConnected()) {
            getPresenter().getData(subjectId, sSubjectId);
        } else {
            showNoNetwork("");
        }
    }

    @Override
    public void showResult(List<KpChapterData> data) {
        // A null or empty result shows the empty state and keeps the previous list.
        if (!ObjectUtils.isEmpty(data)) {
            this.data = data;
            setCheckedStatus();
            adapter.setNewData(this.data);
        } else {
            showEmpty("");
        }
    }

    private void setCheckedStatus() {
        // Because of the break, only the first row whose id matches is checked; with no chapterId,
        // the check flags stay as received.
        if (!TextUtils.isEmpty(chapterId)) {
            for (int i = 0; i < data.size(); i++) {
                if (chapterId.equals(data.get(i).getId())) {
                    data.get(i).setCheck(true);
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    static class ChapterKpPresenter extends BasePresenter<IChapterKpView> {

        @Override
        public void onCreate(LifecycleOwner owner) {
            super.onCreate(owner);
            getMvpView().initData();
        }

        public void getData(String subjectId, String sSubjectId){
            // Sends the stored user id with both subject ids, runs the call on IO and delivers on
            // the main thread, shows loading, unwraps the base response into the list, ties
            // disposal to the lifecycle, and routes errors to SimpleErrorBase.
            ServiceGenerator.createService(ExamService.class)
                    .getKpChapterList(CommunicationSp.getUserId(), subjectId, sSubjectId)
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(RxUtils.showLoadingScheduler(getMvpView()))
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .as(bindLifecycle())
                    .subscribe(list -> {
                        getMvpView().showContent();
                        getMvpView().showResult(list);
                    }, new ErrorHandler.SimpleErrorBase(getMvpView()));
        }

    }

    @Override
    protected void onRetryClick() {
        initData();
    }

    class ChapterAdapter extends BaseQuickAdapter<KpChapterData, BaseViewHolder> {
        public ChapterAdapter(List<KpChapterData> data) {
            super(R.layout.exam_chapter_kp_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final KpChapterData item) {
            helper.setText(R.id.tv_title, item.getName());
            // Keeps the checkbox visible on every row.
            helper.setGone(R.id.ck_chapter, true);
            helper.setChecked(R.id.ck_chapter, item.isCheck());

            // Both the checkbox and the content area raise item-child clicks, so either one
            // selects the row.
            helper.addOnClickListener(R.id.ck_chapter, R.id.ll_content);
        }
    }
}
