/*
 * Renders each menu item as a padded TextView with text from showItemText, coloured by whether its
 * position equals select; setSelect moves the highlight and redraws.
 */
package com.allenex.kaoqian.phone.views.mall.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** List of one drop-down menu: one text row per item, the selected row highlighted. */
public abstract class ShopMenuAdapter<T> extends BaseAdapter {
    private final List<T> data;
    /**
     * Starts at 0, so the first row is highlighted until setSelect is called; a value outside the
     * list, such as -1, highlights no row.
     */
    private int select;

    public ShopMenuAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract String showItemText(T bean);

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is a TextView.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 12dp converted to pixels: on a screen with density 2.0 that is 24px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(showItemText(getItem(position)));
        textView.setTextColor(position == select ? Color.parseColor("#FF2B8CF7") : Color.parseColor("#FF333333"));
        return textView;
    }
}
