/*
 * Shows a paged list of knowledge points for one subject, each with a name, an importance rating
 * and three actions: an info dialog with chapter and page, a video check through the presenter,
 * and opening the point's question list. The subject id travels from newInstance's arguments into
 * mSSubjectId in onCreateView. onResume passes that id to the presenter and reloads, so the list
 * is fetched again every time the screen comes back to the foreground. An empty result with no
 * error text shows a custom empty view whose button goes back.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.recycler.SpaceItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class SpecialKnowledgeFragment extends AbstractSimplePageFragment<KnowledgeVo, SpecialKnowledgeListPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener {
    private Dialog mKnowledgeDialog;
    private long mSSubjectId;

    @Override
    protected SpecialKnowledgeListPresenter createPresenter() {
        return new SpecialKnowledgeListPresenter();
    }

    @Override
    public void showEmpty(String errorStr) {
        // Nothing can be shown while mainStatusView is null.
        if (mainStatusView == null) {
            return;
        }
        // Only a blank message is handled; a non-empty errorStr leaves the status view as it is.
        if (TextUtils.isEmpty(errorStr)) {
            View emptyView = getLayoutInflater().inflate(R.layout.exam_knowledge_empt, null);
            emptyView.findViewById(R.id.exam_return).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    getActivity().onBackPressed();
                }
            });
            mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the base class builds the view; without arguments mSSubjectId
        // stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSSubjectId = arguments.getLong("sSubjectId");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_wrong_knowlegde_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(16), SizeUtils.dp2px(4), 0, 0));
        // The child click ids registered in convertItem are delivered to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is set on every resume before fetching, so each reload queries this fragment's
        // subject.
        getPresenter().setParam(mSSubjectId);
        getPresenter().getData();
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
        // The importance value is used directly as the star rating.
        ratingBar.setRating(item.getImportance());
        // These registrations are what make onItemChildClick fire for the link, the play icon and
        // the practice button.
        helper.addOnClickListener(R.id.exam_extra_link);
        helper.addOnClickListener(R.id.exam_extra_play_icon);
        helper.addOnClickListener(R.id.exam_wrong_to_exam);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches by clicked view id. The link opens the info dialog, the play icon or image
        // asks the presenter for a video, and the practice button routes to the question list
        // using the item's own subject and knowledge point ids.
        final KnowledgeVo knowledgeVo = this.data.get(position);
        int id = view.getId();
        if (id == R.id.exam_extra_link) {
            showKnowledgeInfo(knowledgeVo);
        } else if (id == R.id.exam_extra_play_icon || id == R.id.exam_extra_img) {
            getPresenter().checkVideo(knowledgeVo);
        } else if (id == R.id.exam_wrong_to_exam) {
            Router.goToQuestionListBySpecialKpid(knowledgeVo.getSSubjectId(), knowledgeVo.getKpId());
        }
    }

    public static SpecialKnowledgeFragment newInstance(long sSubjectId) {
        SpecialKnowledgeFragment fragment = new SpecialKnowledgeFragment();
        Bundle args = new Bundle();
        // Stored under "sSubjectId", the same key onCreateView reads back.
        args.putLong("sSubjectId", sSubjectId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Dialog at 0.84 of the screen width that can be cancelled by tapping outside. It shows the
     * chapter name and a page text built by QuestionUtils, and both the close icon and the OK
     * button simply dismiss it.
     */
    private void showKnowledgeInfo(KnowledgeVo knowledgeVo) {
        mKnowledgeDialog = new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.exam_extra_knowledge_dialog)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84F)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder
                        .setText(R.id.exam_extra_knowledge_chapter, knowledgeVo.getChapterName())
                        .setText(R.id.exam_extra_knowledge_page, QuestionUtils.getExtraKnowledgePage(knowledgeVo)))
                .addOnClickListener(R.id.iv_dialog_close, R.id.exam_extra_knowledge_ok)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

}
