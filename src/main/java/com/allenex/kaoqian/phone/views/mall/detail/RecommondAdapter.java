/*
 * Adapts a list of GoodsRecomondBean for a ListView-style view, drawing each row from
 * mall_detail_recommend_item with the same image, name and price fields as the list in
 * RecommendedFragment.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.core.utils.StringUtils;
import com.allenex.data.model.mall.GoodsRecomondBean;
import com.allenex.data.remote.utils.ImageUrlUtils;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.widget.GlideIUtils;

import java.util.List;

/** The goods recommended under a goods: picture, name and price a row. */
public class RecommondAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount reads its size directly.
     */
    private final List<GoodsRecomondBean> data;

    public RecommondAdapter(List<GoodsRecomondBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GoodsRecomondBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every convertView must come from the same layout;
        // new rows inflate without attaching, because the list adds them itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_detail_recommend_item, parent, false);
        GoodsRecomondBean item = data.get(position);
        // Views are looked up by id on each bind; the price shows as "¥ " followed by
        // StringUtils.formatPrice of the sale price.
        GlideIUtils.mallImageLoad(parent.getContext(), ImageUrlUtils.checkUrl(item.getMainImgUrl()), (ImageView) view.findViewById(R.id.mall_detail_recommend_iv));
        ((TextView) view.findViewById(R.id.mall_detail_recommend_name_tv)).setText(item.getGoodsName());
        ((TextView) view.findViewById(R.id.mall_detail_recommend_price_tv)).setText("¥ " + StringUtils.formatPrice(item.getSalePrice()));
        return view;
    }
}
