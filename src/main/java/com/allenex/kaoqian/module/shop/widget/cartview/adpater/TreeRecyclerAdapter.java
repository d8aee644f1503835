/*
 * Flattens a tree of BaseItem rows into the flat list a RecyclerView shows. setDatas copies the
 * top rows and walks each one depth-first, and every RecyclerView callback then reads that flat
 * list by position. A row's layout id is also its view type, so onCreateViewHolder inflates the
 * view type directly and rows with the same layout share holders. The mode must be set with
 * setType before setDatas, because the flat list is built only there.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.adpater;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItem;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of items as a flat list: each group is followed by its children (all of them with
 * SHOW_ALL, those of expanded groups with SHOW_EXPAND, none with SHOW_DEFUTAL).
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Defaults to SHOW_DEFUTAL, so without setType only the top rows appear.
     */
    private TreeRecyclerViewType type = TreeRecyclerViewType.SHOW_DEFUTAL;
    private final List<BaseItem> initialDatas = new ArrayList<>();
    /**
     * Flat rows in display order: RecyclerView position n is datas.get(n).
     */
    private final List<BaseItem> datas = new ArrayList<>();

    public void setType(TreeRecyclerViewType type) {
        this.type = type;
    }

    /**
     * The top rows as given to setDatas.
     */
    public List<BaseItem> getInitialDatas() {
        return initialDatas;
    }

    public List<BaseItem> getDatas() {
        return datas;
    }

    /**
     * Clears both lists first, so a second call replaces the rows instead of appending, and null
     * leaves both empty. It sends no change notice, so the caller notifies the RecyclerView
     * afterwards.
     */
    public void setDatas(List<? extends BaseItem> items) {
        initialDatas.clear();
        datas.clear();
        if (items != null) {
            initialDatas.addAll(items);
            for (BaseItem item : items) {
                add(item);
            }
        }
    }

    /**
     * Pre-order walk: each group is added before its children, and recursion goes as deep as
     * groups nest. Example under SHOW_EXPAND: expanded group A with a1 and a2, then collapsed
     * group B with b1, gives A, a1, a2, B.
     */
    private void add(BaseItem item) {
        datas.add(item);
        if (type != TreeRecyclerViewType.SHOW_DEFUTAL && item instanceof TreeItemGroup) {
            TreeItemGroup group = (TreeItemGroup) item;
            if (type == TreeRecyclerViewType.SHOW_ALL || group.isExpand()) {
                for (Object child : group.getChilds()) {
                    // Each child must be a BaseItem, or this cast throws ClassCastException.
                    add((BaseItem) child);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id is the view type. onCreateViewHolder receives it back as viewType
        // and inflates it as a layout.
        return datas.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding is left to the row object. The holder only offers the view lookups.
        datas.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
