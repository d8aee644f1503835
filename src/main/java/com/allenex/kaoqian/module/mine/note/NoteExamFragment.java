/*
 * Shows the user's exercise notes for a subject and sub-subject as a paged list. It follows the
 * course-note list, with the same row layout, image markers and edit-or-remove handling in
 * refreshItemData. The differences are that it uses its own page layout, shortens showTime in
 * place on the item, and opens the detail screen with type "2" plus the note id, the sub-subject
 * id and the question id. refreshDatas here loads at once whenever the fragment is visible, with
 * no skip on the first call.
 */
package com.allenex.kaoqian.module.mine.note;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.NotesExercisesList;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;
import java.util.List;

public class NoteExamFragment extends AbstractSimplePageFragment<NotesExercisesList, NoteExamPresenter> implements NoteFragmentView<NotesExercisesList> {
    private String sSubjectId;
    private String subjectId;
    /**
     * True from a refreshDatas call until lazyLoadData runs and clears it.
     */
    private boolean isNeedReload;
    /**
     * Position of the last tapped row, set in the click handler and used by refreshItemData.
     */
    private int refreshPosition=0;

    public static NoteExamFragment newInstance(String subjectId, String sSubjectId) {
        NoteExamFragment fragment = new NoteExamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        bundle.putString("sSubjectId", sSubjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sSubjectId = getArguments().getString("sSubjectId");
        subjectId = getArguments().getString("subjectId");
    }

    @Override
    protected boolean isNeedReload() {
        return isNeedReload;
    }

    @Override
    protected void lazyLoadData() {
        isNeedReload = false;
        getPresenter().getData();
    }

    @Override
    public String getSsubjectId() {
        return sSubjectId;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    public void refreshDatas(String subjectId, String sSubjectId) {
        isNeedReload = true;
        this.sSubjectId = sSubjectId;
        this.subjectId = subjectId;
        // Unlike the course list, even the first call loads immediately when the fragment is
        // visible.
        if (isVisibleToUser()) {
            lazyLoadData();
        }
    }

    public void refreshItemData(String title, String content, String[] urls) {
        // An empty or null title means the note was removed, so its row is dropped instead of
        // updated.
        if (TextUtils.isEmpty(title)) {
            List<NotesExercisesList> data = mAdapter.getData();
            data.remove(refreshPosition);
            // After the last row goes, the list is redrawn in full and the empty message is shown;
            // otherwise only that one row is removed.
            if (mAdapter.getData().size() == 0) {
                mAdapter.notifyDataSetChanged();
                showEmpty(null);
            } else {
                mAdapter.notifyItemRangeRemoved(refreshPosition, 1);
            }
        } else {
            NotesExercisesList notesExercisesList = (NotesExercisesList) mAdapter.getData().get(refreshPosition);
            notesExercisesList.setTitle(title);
            notesExercisesList.setContent(content);
            // A null or empty array clears the URLs, so the row loses its image markers.
            if (ObjectUtils.isNotEmpty(urls)) {
                notesExercisesList.setUrls(Arrays.asList(urls));
            } else {
                notesExercisesList.setUrls(null);
            }
            mAdapter.notifyItemRangeChanged(refreshPosition, 1);
        }
    }

    @Override
    protected int getItemLayoutResId() {
        // Reuses the course-note item layout, so both lists bind the same view ids.
        return R.layout.mine_notes_course_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final NotesExercisesList item) {
        helper.setText(R.id.tv_notes_title, item.getTitle());
        String content=item.getContent();
        if (ObjectUtils.isNotEmpty(item.getUrls())) {
            // One "[图片]" is appended per URL. For example, content "x" with three URLs shows as
            // "x[图片][图片][图片]".
            for (String url : item.getUrls()) {
                content+="[图片]";
            }
        }
        helper.setText(R.id.tv_notes_content, content);
        // Trims showTime to the text before its first space and writes it back to the item, so
        // later binds of the same item find no space and skip the split. A value with no space is
        // shown as it is.
        if (ObjectUtils.isNotEmpty(item.getShowTime()) && item.getShowTime().contains(" ")) {
            item.setShowTime(item.getShowTime().split(" ")[0]);
        }
        helper.setText(R.id.tv_time, item.getShowTime());
        helper.getView(R.id.ll_content).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            refreshPosition =helper.getLayoutPosition();
            // "2" marks an exercise note; the sub-subject id and question id are turned into
            // strings here.
            NoteDetailActivity.startNoteDetailActivityForResult(getActivity(),"2",item.getId(),item.getSSubjectId() + "", item.getQuestionId() + "");
        });
    }


    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        ((TextView)(mainStatusView.findViewById(R.id.app_message_tv))).setText("您还没有记录任何的笔记");
    }

    @Override
    protected NoteExamPresenter createPresenter() {
        return new NoteExamPresenter();
    }

    @Override
    protected int getLayoutRes() {
        // Replaces the page layout with mine_collect_excise_fragment.
        return R.layout.mine_collect_excise_fragment;
    }
}
