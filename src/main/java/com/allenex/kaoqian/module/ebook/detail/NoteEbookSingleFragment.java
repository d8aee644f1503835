/*
 * Paged list of the notes for one book, under a header showing the cover, title, author and note
 * count. The book data arrives as fragment arguments; it is read in onCreate, drawn in initView
 * and handed to the presenter, which loads the list once the view exists. A note can be deleted
 * from the list through a confirm dialog. It can also be deleted on the detail screen, in which
 * case the position saved in onClick is later removed by noteItemDel. noteCount is set by
 * loadSuccess and decremented on each deletion; it drives the header label and is what the host
 * activity returns on back.
 */
package com.allenex.kaoqian.module.ebook.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.module.ebook.R;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookSingleListBean;
import com.allenex.kaoqian.module.ebook.detail.adapter.NoteEbookListAdapter;
import com.allenex.kaoqian.module.ebook.detail.presenter.NoteEbookListPresenter;
import com.allenex.kaoqian.module.ebook.detail.view.NoteEbookListView;
import com.allenex.kaoqian.module.ebook.utils.WrapContentLinearLayoutManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

public class NoteEbookSingleFragment extends AbstractSimplePageFragment<MultiItemEntity, NoteEbookListPresenter> implements NoteEbookListView<MultiItemEntity>, View.OnClickListener, NoteEbookListAdapter.OnDelCallBack {
    private String bookImg;
    private String bookName;
    private String bookAuthor;
    private String bookNum;
    private String bookId;
    private String teacherId;
    /**
     * Stays 0 until loadSuccess sets it from the loaded size.
     */
    private int noteCount = 0;
    private TextView mTvNoteEbookNum;
    /**
     * Adapter position of the note last opened for detail; noteItemDel removes this row when the
     * detail screen reports a deletion.
     */
    private int noteClickPosition = 0;//笔记所在位置

    /**
     * The book data travels in arguments so Android can restore it when it recreates the fragment.
     */
    static NoteEbookSingleFragment newNoteEbookSingleFragment(String bookImg, String bookName, String bookAuthor, String bookNum, String bookId, String teacherId) {
        NoteEbookSingleFragment noteEbookSingleFragment = new NoteEbookSingleFragment();
        Bundle b = new Bundle();
        b.putString("bookImg", bookImg);
        b.putString("bookName", bookName);
        b.putString("bookAuthor", bookAuthor);
        b.putString("bookNum", bookNum);
        b.putString("bookId", bookId);
        b.putString("teacherId", teacherId);
        noteEbookSingleFragment.setArguments(b);
        return noteEbookSingleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopData();
    }

    private void initTopData() {
        // Without arguments every book field stays null.
        if (getArguments() == null) {
            return;
        }
        bookImg = getArguments().getString("bookImg");
        bookName = getArguments().getString("bookName");
        bookAuthor = getArguments().getString("bookAuthor");
        bookNum = getArguments().getString("bookNum");
        bookId = getArguments().getString("bookId");
        teacherId = getArguments().getString("teacherId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化头部信息
        initView(view);
        // The header views are bound before loading begins.
        getPresenter().getData();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.mine_note_ebook_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {

    }

    @Override
    protected NoteEbookListPresenter createPresenter() {
        // The presenter is keyed by the bookId and teacherId read from the arguments.
        return new NoteEbookListPresenter(bookId, teacherId);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // The layout manager is attached to recycler here. Passing this makes the fragment the
        // adapter's delete and click callback.
        recycler.setLayoutManager(manager);
        return new NoteEbookListAdapter(data, this);
    }

    @Override
    protected boolean needRefresh() {

        return false;
    }

    @Override
    public void delNoteEbookSuccess() {
        // The pre-decrement changes the count before it is shown, e.g. 5 becomes "4笔记".
        mTvNoteEbookNum.setText((--noteCount) + "笔记");
    }

    public int getNoteCount() {
        return noteCount;
    }

    //笔记详情删除笔记后,会相应的更新列表中的笔记
    public void noteItemDel() {
        // No presenter call is made here; only the count and the list change.
        delNoteEbookSuccess();
        removeNoteItem(noteClickPosition);
    }

    private void removeNoteItem(int position) {
        /*1、如果之前的mAdapter中的数据有topChapter,
         则position -1 的位置是topChapter
         2、需要删除mAdapter中的topChapter*/
        /*如果topChapter下的item只有一个,或者删除的那个刚好是topChapter下的最后一个item,
         需要将position-1,和position位置数据一起删除*/
        // 条目类型1为topChapter
        if (mAdapter.getItemViewType(position - 1) == 1
                && (mAdapter.getData().size() == position + 1 ||
                mAdapter.getItemViewType(position + 1) == 1)) {
            if (mAdapter.getData().size() == position + 1) {
                // Removing the final group clears the chapter held statically in
                // NoteEbookSingleListBean.
                NoteEbookSingleListBean.setTopChapter("");
            }
            mAdapter.getData().remove(position);
            mAdapter.getData().remove(position - 1);

            // A list emptied by this removal gets a full refresh instead of a range notice.
            if (ObjectUtils.isEmpty(mAdapter.getData())) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeRemoved(position - 1, 2);
            }
        } else {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRangeRemoved(position, 1);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.note_list_ebook_fragment;
    }

    @Override
    public void loadSuccess(int size) {
        noteCount = size;
        // A fresh load also resets the static chapter marker.
        NoteEbookSingleListBean.setTopChapter("");
        // After 200 ms, if the adapter reports more rows than data items, the first row after the
        // data is redrawn. For example, 10 items and 11 rows refresh row 10.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getItemCount() > mAdapter.getData().size()) {
                    mAdapter.notifyItemRangeChanged(mAdapter.getData().size(), 1);
                }
            }
        }, 200);
    }

    @Override
    public String getLastNoteId() {
        // An empty list gives "". Otherwise the last item is cast to a CatalogListBean and its
        // noteId is returned as text.
        if (ObjectUtils.isEmpty(getData())) return "";
        int size = mAdapter.getData().size();
        return "" + ((NoteEbookSingleListBean.NoteListBean.CatalogListBean) mAdapter.getData().get(size - 1)).getNoteId();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {//返回
            if (getActivity() != null)
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    private void initView(View view) {
        ImageView ivNoteEbookImg = (ImageView) view.findViewById(R.id.iv_note_ebook_img);
        TextView tvNoteEbookName = (TextView) view.findViewById(R.id.tv_note_ebook_name);
        TextView tvNoteEbookAuthor = (TextView) view.findViewById(R.id.tv_note_ebook_author);
        mTvNoteEbookNum = (TextView) view.findViewById(R.id.tv_note_ebook_num);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        ILFactory.getLoader().loadCorner(ivNoteEbookImg, bookImg, SizeUtils.dp2px(6));
        tvNoteEbookName.setText(bookName);
        tvNoteEbookAuthor.setText(bookAuthor);
        // The header starts with the launcher's bookNum; only deletions change it afterwards,
        // through noteCount.
        mTvNoteEbookNum.setText(bookNum + "笔记");
    }

    @Override
    public void onDelCallBack(String noteId, final int position) {
        showNoticeDialog(position, noteId);
    }

    @Override
    public void onClick(int position, String noteId) {
        noteClickPosition = position;
        // noteItemDel reads the saved position after NoteEbookListActivity receives the result.
        Router.goToNoteEbookDetail(getActivity(), noteId, NoteEbookListActivity.NOTE_DETAIL_REQUEST_CODE);
    }

    private void showNoticeDialog(final int position, final String noteId) {
        Dialog.Builder builder = new Dialog.Builder(getActivity().getSupportFragmentManager());
        builder.setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.8f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {
                        holder.addOnClickListener(R.id.iv_dialog_close)
                                .setText(R.id.tv_dialog_title, "确定要删除该笔记么")
                                .setText(R.id.tv_dialog_content, "删除后将无法恢复")
                                .setText(R.id.btn_dialog_confirm, "再想想")
                                .setText(R.id.btn_dialog_cancel, "确定删除")
                                .addOnClickListener(R.id.btn_dialog_confirm)
                                .addOnClickListener(R.id.btn_dialog_cancel);
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // The button with the cancel id carries the "确定删除" label, so only it
                        // deletes. Every click, including the close icon, dismisses the dialog.
                        if (view.getId() == R.id.btn_dialog_cancel) {//删除笔记
                            // The row is removed locally before the delete request is sent.
                            removeNoteItem(position);
                            getPresenter().deleteNoteEbookDetail(noteId);
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
