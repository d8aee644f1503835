/*
 * Shows the knowledge points a subject still needs to consolidate as a non-paged list, loaded by
 * KnowledgeListPresenter from the subject id in the fragment arguments. Each row shows the point's
 * name and an importance rating and offers three actions: a dialog with chapter and page, a video
 * check that may open course playback, and a jump to that point's question list. Data is requested
 * only when the list is still empty as the view is created.
 */
package com.allenex.kaoqian.module.exam.knowledge.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.recycler.SpaceItemDecoration;

public class KnowledgeFragment extends AbstractSimpleNoPageFragment<KnowledgeVo, KnowledgeListPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Read from the arguments in onCreateView; stays 0 when there are no arguments.
     */
    private long mSSubjectId;
    private Dialog mKnowledgeDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_wrong_knowlegde_list;
    }

    @Override
    public void showEmpty(String errorMessage) {
        // The status view may not exist yet, or any longer, when the presenter reports an empty
        // result.
        if (mainStatusView == null) {
            return;
        }
        mainStatusView.showEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read here so that onViewCreated can pass it to the presenter.
            mSSubjectId = bundle.getLong("sSubjectId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16f), SizeUtils.dp2px(4), 0, 0));
        mAdapter.setOnItemChildClickListener(this);
        // Loads only when no rows are held, so a view rebuilt around existing data does not fetch
        // again.
        if (data == null || data.size() == 0) {
            getPresenter().setParam(mSSubjectId);
            getPresenter().getData();
        }
    }


    @Override
    protected KnowledgeListPresenter createPresenter() {
        return new KnowledgeListPresenter();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.exam_wrong_knowledge;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, KnowledgeVo item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.exam_know_title, item.getShowName());
        RatingBar ratingBar = helper.getView(R.id.exam_extra_ratingBar);
        // Importance becomes the bar's rating as a float, e.g. 3 gives rating 3.0.
        ratingBar.setRating((float) item.getImportance());
        // Registering these child ids is what routes their taps to onItemChildClick.
        helper.addOnClickListener(R.id.exam_extra_link);
        helper.addOnClickListener(R.id.exam_extra_play_icon);
        helper.addOnClickListener(R.id.exam_wrong_to_exam);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped row in data by its adapter position.
        KnowledgeVo itemData = data.get(position);
        int id = view.getId();
        if (id == R.id.exam_extra_link) {
            //显示知识点所在章节页码
            showKnowledgeInfo(itemData);
        } else if (id == R.id.exam_extra_play_icon || id == R.id.exam_extra_img) {
            //校验视频
            getPresenter().checkVideo(itemData);
        } else if (id == R.id.exam_wrong_to_exam) {
            //去刷题
            Router.goToQuestionListByKpid(itemData.getSSubjectId(), itemData.getKpId());
        }
    }


    /**
     * The "sSubjectId" key must match the one read in onCreateView.
     */
    public static KnowledgeFragment newInstance(long sSubjectid) {
        Bundle bundle = new Bundle();
        bundle.putLong("sSubjectId", sSubjectid);
        KnowledgeFragment f = new KnowledgeFragment();
        f.setArguments(bundle);
        return f;
    }


    /**
     * 显示知识点所在章节页码
     */
    private void showKnowledgeInfo(KnowledgeVo itemData) {
        // Builds a dialog at 84% of screen width that can be cancelled by tapping outside and is
        // kept in mKnowledgeDialog; both the close icon and the OK button just dismiss it.
        mKnowledgeDialog = new Dialog
                .Builder(getFragmentManager())
                .setLayoutRes(R.layout.exam_extra_knowledge_dialog)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                    // itemData is captured from the tapped row, so the dialog shows that row's
                    // chapter name and the page text built by QuestionUtils.
                    holder.setText(R.id.exam_extra_knowledge_chapter, itemData.getChapterName())
                            .setText(R.id.exam_extra_knowledge_page, QuestionUtils.getExtraKnowledgePage(itemData));
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.exam_extra_knowledge_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
