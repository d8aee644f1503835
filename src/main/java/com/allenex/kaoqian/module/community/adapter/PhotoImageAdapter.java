/*
 * Backs a picker grid of chosen media followed by one add cell, which is shown while fewer than
 * selectMax items are chosen. Add and picture cells share one layout, and each bind only switches
 * which container is visible. The add cell reports taps through onAddPicClickListener. A picture
 * cell loads a cropped, compressed or original path, shows a duration for video and audio, and can
 * report taps through OnItemClickListener. Deleting removes the item from the shared list,
 * notifies both listeners and rebinds the cells after it.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.community.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoImageAdapter extends RecyclerView.Adapter<PhotoImageAdapter.ViewHolder> {

    /**
     * TYPE_CAMERA marks the trailing add cell and TYPE_PICTURE a chosen media cell;
     * onBindViewHolder reads the type to pick the container.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    protected OnItemClickListener mItemClickListener;
    /**
     * Cell i of a picture type shows index i of this list, and the add cell sits at index size.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * 最多可选图片数
     */
    private int selectMax = 9;
    private Context context;

    /**
     * Changes the cap read by getItemCount; the grid is not refreshed here.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    private String path = "";

    /**
     * Replaces the backing list by reference and sends no notification, so the caller must trigger
     * the refresh; later deletes remove items from this same list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public PhotoImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * With selectMax 9 and 3 picks there are 4 cells, the add cell at index 3. With 9 picks there
     * are 9 cells and no add cell.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * The viewType argument is not read, so both cell types inflate photo_image_adapter_item.
     */
    @Override
    public PhotoImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.photo_image_adapter_item, parent, false);
        return new PhotoImageAdapter.ViewHolder(view);
    }

    /**
     * 是否是添加图片addItem所在的position
     */
    private boolean isShowAddItem(int position) {
        // The add cell is the slot right after the last picture. When the list holds selectMax
        // items, getItemCount returns only size, so this position is never bound.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_CAMERA) {
            viewHolder.adapterItemDefaultLl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.adapterItemDefaultLl, View.VISIBLE);
            viewHolder.adapterItemImgLl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.adapterItemImgLl, View.GONE);
            viewHolder.adapterItemDefaultLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            viewHolder.adapterItemDefaultLl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.adapterItemDefaultLl, View.GONE);
            viewHolder.adapterItemImgLl.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.adapterItemImgLl, View.VISIBLE);

            final LocalMedia media = list.get(position);
            // For a null media or an empty path, binding stops after the picture container is
            // shown, so the image, duration and listeners are not set for this cell.
            if (media == null
                    || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            String path;
            // Compression wins over cropping. A cropped and compressed pick loads getCompressPath,
            // a cropped-only pick loads getCutPath, and an untouched pick loads the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Integer division logs the compressed file size in whole KB; for example, 150000
                // bytes logs 146k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            int durationVisibility = PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE;
            viewHolder.tvDuration.setVisibility(durationVisibility);
            VdsAgent.onSetViewVisibility(viewHolder.tvDuration, durationVisibility);
            // Audio shows the duration label with the audio icon even without a video mime type.
            // Video shows it with the video icon. Other media keep the label hidden, although its
            // text is still set below.
            if (chooseModel == PictureMimeType.ofAudio() || durationVisibility == View.VISIBLE) {
                if (chooseModel == PictureMimeType.ofAudio()) {
                    viewHolder.tvDuration.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.tvDuration, View.VISIBLE);
                    viewHolder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
                } else {
                    viewHolder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
                }
            }
            viewHolder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            // Audio has no thumbnail to load, so a fixed placeholder drawable is used. Other media
            // load the path chosen above through the image loader.
            if (chooseModel == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                ILFactory.getLoader().loadCorner(viewHolder.mImg, path, 20, null);
            }

            // 设置Item点击监听
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int adapterPosition = viewHolder.getAdapterPosition();

                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }

            // 删除
            viewHolder.llDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // A removed holder reports NO_POSITION, so a second tap on the same delete
                    // button during the removal is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The item listener receives the original path, not the cropped or
                        // compressed one loaded above.
                        mItemClickListener.onItemDeleteClick(media.getPath());
                        list.remove(adapterPosition);
                        notifyItemRemoved(adapterPosition);
                        // Rebinding from the removed index onward refreshes each later cell's
                        // captured media. For example, removing index 1 of 4 leaves 3 items and
                        // rebinds positions 1 to 3, including the add cell.
                        notifyItemRangeChanged(adapterPosition, list.size());
                        // The add-pic listener gets the remaining count, for example 3 after one
                        // of four pictures is removed.
                        mOnAddPicClickListener.onItemDeleteClick(list.size());
                    }
                }
            });
        }
    }

    /**
     * adapterItemDefaultLl is the add-cell container. adapterItemImgLl is the picture container,
     * which holds mImg, the delete button and the duration label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        LinearLayout llDel;
        TextView tvDuration;
        LinearLayout adapterItemDefaultLl;
        RelativeLayout adapterItemImgLl;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            llDel = (LinearLayout) view.findViewById(R.id.ll_del);
            tvDuration = (TextView) view.findViewById(R.id.tv_duration);
            adapterItemDefaultLl = view.findViewById(R.id.adapter_item_default_ll);
            adapterItemImgLl = view.findViewById(R.id.adapter_item_img_ll);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * A tap on a picture cell reports its current adapter position. A delete reports the removed
     * item's original path before the item leaves the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onItemDeleteClick(String path);
    }

    /**
     * onAddPicClick fires on a tap of the add cell. onItemDeleteClick fires after a removal and
     * carries the number of items left.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();

        void onItemDeleteClick(int imgCount);
    }
}
