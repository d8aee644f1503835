/*
 * Feeds goods images into an AdapterView. Each new row inflates live_good_list_item once and
 * caches its ImageView in a ViewHolder tag. Every bind loads the item's image URL through the
 * shared image loader with a corner value of 4.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.lib.base.imageloader.ILFactory;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    List<LiveGoodsListBean.GoodsBean> list;
    LayoutInflater inflater;

    public GoodsAdapter(List<LiveGoodsListBean.GoodsBean> list, Context ctx) {
        this.list = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveGoodsListBean.GoodsBean bean = (LiveGoodsListBean.GoodsBean) getItem(position);
        ViewHolder holder = null;

        // New rows inflate the layout and keep their ImageView in the tag; recycled rows reuse
        // that holder, so findViewById runs only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.live_good_list_item, null);
            holder.imageView = convertView.findViewById(R.id.good_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ILFactory.getLoader().loadCorner(holder.imageView, bean.getGoodsImageUrl(), 4);

        return convertView;
    }


    private class ViewHolder {
        ImageView imageView;
    }
}
