// Stand-in for the FlowLayout library class com.zhy.view.flowlayout.TagAdapter: supplies the tag
// views of a TagFlowLayout and hears about selection changes.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas != null ? datas : new ArrayList<T>();
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    int getCount() {
        return tagDatas.size();
    }

    T getItem(int position) {
        return tagDatas.get(position);
    }

    /**
     * Rebuilds the tags of the layout from the current data; the selection is cleared.
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called with the tag view when the tag at position becomes selected.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called with the tag view when the tag at position is no longer selected.
     */
    public void unSelected(int position, View view) {
    }

    /**
     * Return true to show the tag at position selected when the tags are built.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
