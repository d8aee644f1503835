/*
 * Shows the user's course notes for a subject and sub-subject as a paged list. Each row shows a
 * title, the note text with a "[图片]" marker for every image, and the date part of the creation
 * time. Both ids come in through the arguments bundle or refreshDatas, and the presenter reads
 * them back through getSubjectId and getSsubjectId. A tap records the row's position and opens the
 * note detail screen with type "1". refreshItemData then uses that position to drop the row when
 * the returned title is empty, or to rewrite its title, content and images otherwise.
 */
package com.allenex.kaoqian.module.mine.note;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.NotesCourseList;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;
import java.util.List;

public class NoteCourseFragment extends AbstractSimplePageFragment<NotesCourseList.NoteListBean,NoteCoursePresenter> implements NoteFragmentView<NotesCourseList.NoteListBean> {
    private String subjectId,sSubjectId;
    /**
     * Layout position of the last tapped row, which refreshItemData uses to find the item to
     * remove or edit.
     */
    private int refreshPosition =0;
    private boolean isNeedReload;
    /**
     * Stays true until the first refreshDatas call, which only stores the ids and sets the flag
     * without loading.
     */
    private boolean isFirst=true;

    public static NoteCourseFragment newInstance(String subjectId,String sSubjectId) {
        NoteCourseFragment fragment = new NoteCourseFragment();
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

    public void refreshDatas(String subjectId,String sSubjectId) {
        isNeedReload = true;
        this.sSubjectId = sSubjectId;
        this.subjectId = subjectId;
        // The first refreshDatas call never loads at once. Later calls load right away only when
        // the fragment is visible; otherwise isNeedReload stays true for a later load.
        if (!isFirst) {
            if (isVisibleToUser()) {
                lazyLoadData();
            }
        }
        isFirst=false;
    }
    public void refreshItemData(String title,String content,String[] imgPaths) {
        // An empty or null title is taken to mean the note is gone, so the row is removed instead
        // of edited.
        if (TextUtils.isEmpty(title)) {
            List<NotesCourseList.NoteListBean> data = mAdapter.getData();
            data.remove(refreshPosition);
            // Removing the last row redraws the whole list and shows the empty state; otherwise
            // only the removed row is animated out.
            if (mAdapter.getData().size() == 0) {
                mAdapter.notifyDataSetChanged();
                showEmpty(null);
            } else {
                mAdapter.notifyItemRangeRemoved(refreshPosition, 1);
            }
        } else {
            NotesCourseList.NoteListBean noteListBean = (NotesCourseList.NoteListBean) mAdapter.getData().get(refreshPosition);
            noteListBean.setTitle(title);
            noteListBean.setContent(content);
            // A null or empty image array clears the list, so convertItem appends no image markers
            // for this row.
            if (ObjectUtils.isNotEmpty(imgPaths)) {
                noteListBean.setImgPaths(Arrays.asList(imgPaths));
            } else {
                noteListBean.setImgPaths(null);
            }
            mAdapter.notifyItemRangeChanged(refreshPosition, 1);
        }

    }
    /**
     * 设置空数据提示文案
     */
    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        ((TextView)(mainStatusView.findViewById(R.id.app_message_tv))).setText("您还没有记录任何的笔记");
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_notes_course_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final NotesCourseList.NoteListBean item) {
        helper.setText(R.id.tv_notes_title,item.getTitle());
        String content=item.getContent();
        // Appends one marker per image. For example, content "abc" with two image paths shows as
        // "abc[图片][图片]".
        if (ObjectUtils.isNotEmpty(item.getImgPaths())) {
            for (String imgPath : item.getImgPaths()) {
                content+="[图片]";
            }
        }
        helper.setText(R.id.tv_notes_content, content);
        // Keeps only the text before the first space, so a value of the form date, space, time
        // shows just the date part.
        helper.setText(R.id.tv_time, item.getCreateDate().split(" ")[0]);
        helper.getView(R.id.ll_content).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            refreshPosition =helper.getLayoutPosition();
            // "1" marks a course note, and the numeric note id is passed as a string.
            NoteDetailActivity.startNoteDetailActivityForResult(getActivity(),"1",item.getId() + "");
        });
    }

    @Override
    protected NoteCoursePresenter createPresenter() {
        return new NoteCoursePresenter();
    }
}
