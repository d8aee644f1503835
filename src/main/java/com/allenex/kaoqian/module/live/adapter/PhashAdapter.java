/*
 * Lists stage labels in live_popup_item rows with one selected entry. The selected row shows its
 * check mark and phash_color text, the others gray text. The last row hides its separator line.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.PhashBean;

import java.util.List;

public class PhashAdapter extends BaseQuickAdapter<PhashBean.StageListBean, BaseViewHolder> {


    /**
     * Starts at 0, so the first row shows as selected until setSelectPosition is called.
     */
    private int selectedPostion;
    private List<PhashBean.StageListBean> phashBeans;
    private Context context;

    public PhashAdapter(Context context, List<PhashBean.StageListBean> data) {
        super(R.layout.live_popup_item, data);
        this.context = context;
        this.phashBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, PhashBean.StageListBean item) {
        // The layout position is compared both with the list size, to find the last row, and with
        // the selected index.
        int postion = holder.getLayoutPosition();
        if (postion == phashBeans.size() - 1) {
            holder.setGone(R.id.line, false);
        } else {
            holder.setGone(R.id.line, true);

        }

        if (selectedPostion == postion) {
            holder.setGone(R.id.img_ck, true);
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.phash_color));

        } else {
            holder.setGone(R.id.img_ck, false);
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.color_gray));
        }
        holder.setText(R.id.tv_name, item.getLabel());

    }

    public void setSelectPosition(int selectedPosition) {
        this.selectedPostion = selectedPosition;
        // Rebinds every row, so the old selection's check mark is cleared as the new one is drawn.
        notifyDataSetChanged();
    }
}
