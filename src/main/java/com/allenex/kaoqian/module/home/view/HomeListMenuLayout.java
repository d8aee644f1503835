/*
 * Horizontal strip of category tabs for the home list. bindData feeds TabCategory items into a
 * quick adapter. A tapped tab reports its category to the listener and becomes the highlighted
 * tab, and getSelectMenu reads the category at the current selection. The selected index mSelect
 * is shared by row binding, click handling, the bindData reset and getSelectMenu.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.TabCategory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 首页列表的模块分类回显
 */
public class HomeListMenuLayout extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<TabCategory, BaseViewHolder> mAdapter;
    private OnListMenuClickListener onListMenuClickListener;
    /**
     * Adapter position of the highlighted tab. It is 0 by default and after each bindData, so the
     * first tab stays highlighted until a tap changes it.
     */
    private int mSelect = 0;

    public HomeListMenuLayout(Context context) {
        this(context, null);
    }

    public HomeListMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeListMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.home_list_menu_layout, this, true);
        mRecyclerView = view.findViewById(R.id.home_list_menu_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new BaseQuickAdapter<TabCategory, BaseViewHolder>(R.layout.home_list_menu_layout_item) {
            @Override
            protected void convert(BaseViewHolder helper, TabCategory item) {
                TextView tv = (TextView) helper.itemView;
                tv.setText(item.getCategory());
                // A tap moves the highlight only when a listener is set; without one the click
                // does nothing. notifyDataSetChanged rebinds every row, so the old tab loses the
                // selected style and the new tab gains it.
                helper.itemView.setOnClickListener((v) -> {
                    VdsAgent.lambdaOnClick(v);
                    if (onListMenuClickListener != null) {
                        onListMenuClickListener.onListMenuClick(item);
                        mSelect = helper.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });

                // Both branches set background, typeface and colour, so a recycled TextView never
                // keeps another row's selected look.
                if (helper.getAdapterPosition() == mSelect) {
                    tv.setBackgroundResource(R.drawable.home_list_menu_selected_bd);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setTextColor(ContextCompat.getColor(tv.getContext(),R.color.color_primary));

                } else {
                    tv.setBackgroundResource(R.drawable.home_list_menu_unselected_bd);
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv.setTextColor(ContextCompat.getColor(tv.getContext(),R.color.text_middle));
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

     // 点击监听
    public void setOnListMenuClickListener(OnListMenuClickListener onListMenuClickListener) {
        this.onListMenuClickListener = onListMenuClickListener;
    }

    // 回显
    public void bindData(List<TabCategory> list){
        // Reset before the new data goes in, so the first tab is highlighted and getSelectMenu
        // reads index 0 of the new list.
        mSelect = 0;
        mAdapter.setNewData(list);
    }

    public String getSelectMenu(){
        // Returns an empty string when the adapter holds no data. Otherwise it returns the
        // category at mSelect; for example, after tapping the third tab it returns that tab's
        // category.
        if(ObjectUtils.isNotEmpty(mAdapter.getData())){
            return mAdapter.getData().get(mSelect).getCategory();
        }
        return "";
    }


    public interface OnListMenuClickListener {
        void onListMenuClick(TabCategory tabCategory);
    }

}
