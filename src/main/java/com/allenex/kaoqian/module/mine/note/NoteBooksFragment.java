/*
 * Shows the user's e-book notes for one subject as an unpaged list, where each row shows a rounded
 * book cover, the title, the author and a note count, and a tap opens the e-book note screen. The
 * subject id comes in through the arguments bundle and is read in onViewCreated. refreshDatas can
 * replace it later, and the presenter reads it back through getSubjectId each time it builds a
 * request. The tapped row's position is kept in refreshPosition, so refreshItemData can later
 * patch that row's note count without reloading the list.
 */
package com.allenex.kaoqian.module.mine.note;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.NoteEbookBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NoteBooksFragment extends AbstractSimpleNoPageFragment<NoteEbookBean.BookListBean, NoteBooksPresenter> implements NoteFragmentView<NoteEbookBean.BookListBean> {
    private String subjectId;
    /**
     * Layout position of the last tapped row. The click handler sets it, and refreshItemData reads
     * it to choose which item to update; it starts at 0 before any tap.
     */
    private int refreshPosition =0;
    /**
     * Set by refreshDatas and cleared by lazyLoadData, so it reports true only while a subject
     * change is still waiting for a load.
     */
    private boolean isNeedReload;

    public static NoteBooksFragment newInstance(String subjectId) {
        NoteBooksFragment fragment = new NoteBooksFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back in onViewCreated with getString, which works
        // because the stored object is itself a String.
        bundle.putSerializable("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subjectId = getArguments().getString("subjectId");
    }

    @Override
    public boolean isNeedReload() {
        return isNeedReload;
    }

    @Override
    protected void lazyLoadData() {
        isNeedReload = false;
        getPresenter().getData();
    }

    public void refreshDatas(String subjectId) {
        // The flag is set before the visibility check, so a change made while the fragment is
        // hidden still shows up through isNeedReload until lazyLoadData runs.
        isNeedReload = true;
        this.subjectId = subjectId;
        if (isVisibleToUser()) {
            lazyLoadData();
        }
    }
    /**
     * Patches only the last tapped row instead of reloading. For example, after a tap on position
     * 3 and a call with 5, item 3 gets noteNumber 5 and only that one row is redrawn.
     */
    public void refreshItemData(int noteNumber) {
        ((NoteEbookBean.BookListBean)mAdapter.getItem(refreshPosition)).setNoteNumber(noteNumber);
        mAdapter.notifyItemRangeChanged(refreshPosition, 1);
    }

    /**
     * 电子书笔记不区分此值，返回空
     * @return null
     */
    @Override
    public String getSsubjectId() {
        return null;
    }

    /**
     * 返回科目ID
     * @return
     */
    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_notes_book_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final NoteEbookBean.BookListBean item) {
        ILFactory.getLoader().loadCorner((ImageView) helper.getView(R.id.img_book_ico),item.getBookImage(), SizeUtils.dp2px(4.0F), null);
        helper.setText(R.id.tv_notes_title, item.getBookName())
                .setText(R.id.tv_book_author, item.getTeacherName()+ " 编著")
                .setText(R.id.tv_notes_count, item.getNoteNumber()+"笔记");
        helper.getView(R.id.ll_content).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The position is read at click time, not captured at bind time, so it matches where
            // the row currently sits in the adapter.
            refreshPosition =helper.getLayoutPosition();
            Router.goToNoteEbook(getActivity(),item.getBookImage(),item.getBookName(),item.getTeacherName(),item.getNoteNumber()+"",item.getBookId()+"",item.getTeacherId()+"");
        });
    }

    @Override
    protected NoteBooksPresenter createPresenter() {
        return new NoteBooksPresenter();
    }

    @Override
    protected boolean needRefresh() {
        return true;
    }

    /**
     * 设置空数据提示文案
     */
    @Override
    public void showEmpty(String message) {
        // super runs first so the status view is in place before its message text is overwritten;
        // the message argument passed in never reaches the screen.
        super.showEmpty(message);
        ((TextView)(mainStatusView.findViewById(R.id.app_message_tv))).setText("您还没有记录任何的笔记");
    }

    /**
     * 电子书列表不分页，以下三个方法为空实现
     */
    @Override
    public void loadMoreComplete() {
    }

    @Override
    public void loadMoreError() {
    }

    @Override
    public void loadMoreOver() {
    }


}
