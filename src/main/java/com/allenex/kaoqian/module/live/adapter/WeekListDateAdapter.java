/*
 * Binds each WeekDateBean to a date cell with a date text and a weekday label. Their colours and
 * background come from whether the item is selected and whether it has content. The weekday text
 * drops its first character, except when it equals 今天.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.WeekDateBean;

import java.util.List;

public class WeekListDateAdapter extends BaseQuickAdapter<WeekDateBean, BaseViewHolder> {
    private Context context;

    public WeekListDateAdapter(List<WeekDateBean> data, Context context) {
        super(R.layout.weeklist_date_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WeekDateBean item) {
        // Selected: a filled circle, green when the day has content and gray when it has none,
        // with white date text.
        if (item.isSelected()) {
            if (item.isHasContent()) {
                holder.setBackgroundRes(R.id.tv_date, R.drawable.live_week_circle_bg);
                holder.setTextColor(R.id.tv_week, context.getResources().getColor(R.color.live_green));
            } else {
                holder.setBackgroundRes(R.id.tv_date, R.drawable.live_week_circle_gray_bg);
                holder.setTextColor(R.id.tv_week, Color.parseColor("#CED6E5"));
            }
            holder.setTextColor(R.id.tv_date, context.getResources().getColor(R.color.white));
        } else {
            // Unselected: transparent background, dark date text when the day has content and
            // light gray when it has none.
            if (item.isHasContent()) {
                holder.setBackgroundRes(R.id.tv_date, R.color.transparent);
                holder.setTextColor(R.id.tv_date, context.getResources().getColor(R.color.text_dark));
            } else {
                holder.setBackgroundRes(R.id.tv_date, R.color.transparent);
                holder.setTextColor(R.id.tv_date, Color.parseColor("#CED6E5"));
            }
            holder.setTextColor(R.id.tv_week, Color.parseColor("#CED6E5"));
        }
        // getWeek must be non-null, and substring(1) needs at least one character; a label of n
        // characters shows its last n-1.
        boolean istoday = item.getWeek().equals("今天");
        holder.setText(R.id.tv_week, istoday ? item.getWeek() : item.getWeek().substring(1));
        holder.setText(R.id.tv_date, item.getDate());
    }
}
