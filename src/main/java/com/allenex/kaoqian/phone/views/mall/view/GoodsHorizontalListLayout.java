/*
 * A compound view that inflates its own layout: a horizontal RecyclerView of 60 dp square
 * thumbnails loaded with Glide, next to a text with the unit count. setData copies items into the
 * list the inner adapter reads, and setGoodsSize sets the count separately. Because the two are
 * independent, the count shown need not equal the number of thumbnails. onViewClicked forwards to
 * the listener from setOnAllGoodsClickListener, if one is set, and passes the count text as the
 * clicked view.
 */
package com.allenex.kaoqian.phone.views.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.kaoqian.phone.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** The order's goods as a row of pictures, with the unit count; tapping the count shows all goods. */
public class GoodsHorizontalListLayout extends LinearLayout {
    @BindView(R.id.horizontal_recycler)
    RecyclerView horizontalRecycler;
    @BindView(R.id.horizontal_tv)
    TextView horizontalTv;
    private final List<GoodsHorizontalItem> data = new ArrayList<>();
    private View.OnClickListener onAllGoodsClickListener;

    public GoodsHorizontalListLayout(Context context) {
        this(context, null);
    }

    public GoodsHorizontalListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout, so
        // ButterKnife.bind(this) can find both bound views right after.
        LayoutInflater.from(context).inflate(R.layout.mall_goods_horizontal_list_layout, this, true);
        ButterKnife.bind(this);
        horizontalRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        horizontalRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Converts 60 dp to pixels. On a density of 3.0, each thumbnail is 180 by 180
                // pixels.
                int size = (int) (parent.getResources().getDisplayMetrics().density * 60);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The holder's item view is always the ImageView made in onCreateViewHolder, so
                // the cast holds.
                Glide.with(holder.itemView.getContext()).load(data.get(position).getGoodsImageUrl()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    /**
     * The list is refilled in place rather than replaced, because the adapter reads this same
     * list. Items must not be null. Passing this view's own list would empty it before copying.
     */
    public void setData(List<GoodsHorizontalItem> items) {
        data.clear();
        data.addAll(items);
        horizontalRecycler.getAdapter().notifyDataSetChanged();
    }

    public void setGoodsSize(int goodsSize) {
        // For example, 3 shows 共3件.
        horizontalTv.setText("共" + goodsSize + "件");
    }

    public void setOnAllGoodsClickListener(View.OnClickListener onAllGoodsClickListener) {
        this.onAllGoodsClickListener = onAllGoodsClickListener;
    }

    void onViewClicked() {
        if (onAllGoodsClickListener != null) {
            onAllGoodsClickListener.onClick(horizontalTv);
        }
    }

    public interface GoodsHorizontalItem {
        String getGoodsImageUrl();
    }
}
