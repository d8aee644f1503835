/*
 * Base RecyclerView adapter for a list dialog: every row is inflated from one layout and bound by
 * the subclass's onBind. On bind it attaches an ItemViewClickListener to the row and an
 * ItemChildViewClickListener to each child view the holder registers. Those listeners read the
 * adapter's list, click listeners and ListDialog through the static accessors here. They pass the
 * item at the bound position to the caller's listener.
 */
package com.allenex.lib.view.dialog.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.view.dialog.ListDialog;

import java.util.List;

/**
 * Title    : 弹窗列表适配器基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BindViewHolder> {

    private final int layoutRes;
    private List<T> datas;
    private ListDialog dialog;
    private OnAdapterItemClickListener adapterItemClickListener;
    private OnAdapterItemChildClickListener adapterItemChildClickListener;
    private RecyclerView recyclerView;

    // Accessors for the woven click listener classes
    static OnAdapterItemClickListener itemClickListenerOf(BaseAdapter adapter) {
        return adapter.adapterItemClickListener;
    }

    static List datasOf(BaseAdapter adapter) {
        return adapter.datas;
    }

    static ListDialog dialogOf(BaseAdapter adapter) {
        return adapter.dialog;
    }

    static OnAdapterItemChildClickListener itemChildClickListenerOf(BaseAdapter adapter) {
        return adapter.adapterItemChildClickListener;
    }

    /**
     * The list is kept by reference and must be non-null, since getItemCount and onBindViewHolder
     * read it directly.
     */
    public BaseAdapter(int layoutRes, List<T> datas) {
        this.layoutRes = layoutRes;
        this.datas = datas;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // recyclerView must be non-null, as it is dereferenced to attach this adapter.
        recyclerView.setAdapter(this);
    }

    @Override
    public BindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final BindViewHolder holder, final int position) {
        onBind(holder, position, datas.get(position));

        // The position is fixed when the row is bound; a click reads the list at that index when
        // it happens.
        holder.itemView.setOnClickListener(new ItemViewClickListener(this, holder, position));

        SparseArray<View> itemChildClickViews = holder.getItemChildClickViews();
        // When ObjectUtils reports no registered child views, only the row listener is set.
        if (ObjectUtils.isNotEmpty(itemChildClickViews)) {
            for (int i = 0; i < itemChildClickViews.size(); i++) {
                View view = itemChildClickViews.valueAt(i);
                // Each child view gets its own listener that also carries that view, so the
                // callback can tell which child was clicked.
                view.setOnClickListener(new ItemChildViewClickListener(this, holder, view, position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * item 绑定数据
     */
    protected abstract void onBind(BindViewHolder holder, int position, T item);

    /**
     * This dialog is passed to both listener types on every click; it stays null if never set.
     */
    public void setDialog(ListDialog dialog) {
        this.dialog = dialog;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener adapterItemClickListener) {
        this.adapterItemClickListener = adapterItemClickListener;
    }

    public void setOnAdapterItemChildClickListener(OnAdapterItemChildClickListener adapterItemChildClickListener) {
        this.adapterItemChildClickListener = adapterItemChildClickListener;
    }

    public interface OnAdapterItemClickListener<T> {
        void onItemClick(BindViewHolder holder, int position, T data, ListDialog dialog);
    }

    public interface OnAdapterItemChildClickListener<T> {
        void onItemChildClick(BindViewHolder holder, View view, int position, T data, ListDialog dialog);
    }
}
