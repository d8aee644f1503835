/*
 * Feeds picked note images into a list and appends an "add image" slot while fewer than three
 * images are given. setImages copies the caller's list, appends an empty LocalMedia as the slot
 * when needed, and records this in isAdded before handing the list to BaseQuickAdapter. convert
 * reads that flag to draw the last row as the empty layout and every other row as a rounded image
 * with a close button. isGoSelectImg lets the caller tell whether a tapped position is that slot,
 * and each close button carries its row position as a tag for the shared listener.
 */
package com.allenex.kaoqian.module.mine.note.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class NotesImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private View.OnClickListener onClickListener;
    /**
     * True only while the last element of datas is the placeholder; setAdded changes the flag
     * without touching the list, so the two can disagree if called on its own.
     */
    private boolean isAdded;
    private List<LocalMedia> datas;
    public NotesImageAdapter(View.OnClickListener onClickListener) {
        super(R.layout.mine_note_item_bg);
        this.onClickListener = onClickListener;
    }

    public void setAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public void setImages(List<LocalMedia> datas) {
        // The copy keeps the placeholder out of the caller's list. Example: two images give a
        // three-item list with the slot at index 2 and isAdded true; three images give three items
        // and no slot.
        this.datas = new ArrayList<>(datas);
        if (datas.size() < 3) {
            this.datas.add(new LocalMedia());
            isAdded = true;
        } else {
            isAdded = false;
        }
        setNewData(this.datas);
    }

    /**
     * Before setImages is called isAdded is false, so datas is never read. With two images,
     * datas.size() is 3 and only position 2 returns true.
     */
    public boolean isGoSelectImg(int position) {
        return isAdded && position == datas.size() - 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        int adapterPosition = holder.getAdapterPosition();
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView iv_close = holder.getView(R.id.iv_close);
        LinearLayout ll_empty = holder.getView(R.id.ll_empty);
        if (isAdded) {
            // The last adapter row is treated as the placeholder, so it shows the empty layout and
            // no image or close button.
            if (adapterPosition ==  getItemCount() - 1) {
                ll_empty.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(ll_empty, View.VISIBLE);
                iv_img.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
                iv_img.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                // The tag is the row's layout position, so the one listener shared by all rows can
                // tell which image's close button was tapped.
                iv_close.setTag(holder.getLayoutPosition());
                iv_close.setOnClickListener(onClickListener);
                // Loads the picked file path into the image with 10dp rounded corners through the
                // shared image loader.
                ILFactory.getLoader().loadCorner(iv_img, item.getPath(), SizeUtils.dp2px(10f), null);
            }
        } else {
            // With no placeholder, every row is a picked image.
            ll_empty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_empty, View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setTag(holder.getLayoutPosition());
            iv_close.setOnClickListener(onClickListener);
            ILFactory.getLoader().loadCorner(iv_img, item.getPath(), SizeUtils.dp2px(10f), null);
        }
    }
}
