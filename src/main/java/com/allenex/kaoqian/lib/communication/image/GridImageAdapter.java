package com.allenex.kaoqian.lib.communication.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private static final int DEFAULT_MAX_IMAGE_COUNT = 3;
    private List<LocalMedia> datas;
    private View.OnClickListener mDeleteBtnClickListener;
    private boolean isAdded;
    private int imageCount = DEFAULT_MAX_IMAGE_COUNT;


    public GridImageAdapter(View.OnClickListener mDeleteBtnClickListener) {
        this(mDeleteBtnClickListener, DEFAULT_MAX_IMAGE_COUNT);
    }

    public GridImageAdapter(View.OnClickListener mDeleteBtnClickListener, int imageCount) {
        super(R.layout.picture_grid_image_item_bg);
        this.mDeleteBtnClickListener = mDeleteBtnClickListener;
        this.imageCount = imageCount;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setImages(List<LocalMedia> images) {
        datas = new ArrayList<>(images);
        if (images.size() < imageCount) {
            datas.add(new LocalMedia());
            isAdded = true;
        } else {
            isAdded = false;
        }
        setNewData(datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        int pos = helper.getAdapterPosition();
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageView imageDelete = helper.getView(R.id.iv_close);
        LinearLayout plusLayout = helper.getView(R.id.ll_empty);
        if (isAdded && pos == getItemCount() - 1) {
            plusLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(plusLayout, View.VISIBLE);
            imageView.setVisibility(View.GONE);
            imageDelete.setVisibility(View.GONE);
        } else {
            plusLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(plusLayout, View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageDelete.setVisibility(View.VISIBLE);
            imageDelete.setTag(helper.getLayoutPosition());
            imageDelete.setOnClickListener(mDeleteBtnClickListener);
            ILFactory.getLoader().loadCorner(imageView, item.getPath(), SizeUtils.dp2px(10), null);
        }
    }


    public boolean isGoSelectImg(int position) {
        if (isAdded && position == datas.size() - 1) {
            return true;
        }
        return false;
    }
}
