package com.allenex.kaoqian.module.shop.widget.cartview.base;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.shop.widget.cartview.adpater.ViewHolder;

/**
 * One row of the cart tree: its data, its layout and how it binds.
 */
public abstract class BaseItem<D extends BaseItemData> {
    protected D data;
    private AppCompatActivity activity;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The layout of this row; rows with the same layout share a view type.
     */
    public int getLayoutId() {
        return initLayoutId();
    }

    public abstract int initLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);
}
