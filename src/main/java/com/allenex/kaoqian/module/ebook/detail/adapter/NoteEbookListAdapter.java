/*
 * Binds a list of chapter header rows and note rows from an ebook's notes. Each note row wires
 * three actions: tapping the title reports the row position and note id, tapping the content opens
 * the reader at the note's saved location, and tapping delete asks the callback to delete the
 * note. The content and delete taps first check the network and only show a toast when offline.
 * Deleting and acting on a note happen in the caller through OnDelCallBack.
 */
package com.allenex.kaoqian.module.ebook.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.module.ebook.R;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookChapterBean;
import com.allenex.kaoqian.module.ebook.bean.NoteEbookSingleListBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;

import java.util.List;

public class NoteEbookListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item types: the chapter header row and the note row. Entities must report one of these, or
     * convert binds nothing.
     */
    public static final int NOTE_CHAPTER = 1;
    public static final int NOTE_CONTENT = 2;
    /**
     * Receives title taps and delete requests.
     */
    private OnDelCallBack onDelCallBack;

    public NoteEbookListAdapter(List<MultiItemEntity> data, OnDelCallBack onDelCallBack) {
        super(data);
        this.onDelCallBack = onDelCallBack;
        addItemType(NOTE_CHAPTER, R.layout.mine_note_ebook_title_item);
        addItemType(NOTE_CONTENT, R.layout.mine_note_ebook_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == NOTE_CHAPTER) {
            NoteEbookChapterBean noteEbookChapterBean = (NoteEbookChapterBean) item;
            helper.setText(R.id.tv_note_ebook_cata, noteEbookChapterBean.getChapter());
        } else if (item.getItemType() == NOTE_CONTENT) {
            // Note rows are cast to the nested catalog bean, so any other class reporting
            // NOTE_CONTENT fails with a ClassCastException.
            NoteEbookSingleListBean.NoteListBean.CatalogListBean catalogListBean = (NoteEbookSingleListBean.NoteListBean.CatalogListBean) item;
            TextView tvNoteEbooktitle = (TextView) helper.getView(R.id.tv_note_ebook_title);
            tvNoteEbooktitle.setText(catalogListBean.getSelectedContent());
            tvNoteEbooktitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not when bound, so it stays correct after
                    // rows above are inserted or removed.
                    onDelCallBack.onClick(helper.getLayoutPosition(), catalogListBean.getNoteId()+"");
                }
            });
            helper.setText(R.id.tv_note_ebook_content, catalogListBean.getSelectedContent());

            helper.getView(R.id.tv_note_ebook_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.network_toast_error_message);
                        return;
                    }
                    // Ids become strings by concatenation, and the location params tell the reader
                    // where to open.
                    Router.goToEBookReader(catalogListBean.getBookId() + "", catalogListBean.getCatalogId() + "", catalogListBean.getAndroidLocationParams());
                }
            });

            // The title ends up showing the user's own note text, replacing the selected text set
            // above, while the content view keeps the selected passage.
            helper.setText(R.id.tv_note_ebook_title, catalogListBean.getUserNoteContent());

            helper.getView(R.id.tv_note_del).setOnClickListener(v -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.network_toast_error_message);
                    return;
                }
                // The caller gets the note id and current position, and is expected to do the
                // removal and update the list.
                onDelCallBack.onDelCallBack(catalogListBean.getNoteId() + "", helper.getLayoutPosition());
            });
        }
    }

    /**
     * The two methods take the same values in opposite order: position then id for onClick, id
     * then position for onDelCallBack.
     */
    public interface OnDelCallBack {
        void onClick(int position, String noteId);

        void onDelCallBack(String noteId, int position);
    }
}
