/*
 * Row with child rows: setting the data rebuilds the children through initChildsList, and the
 * adapter reads them through getChilds and isExpand when it flattens the tree. Expanding and
 * collapsing go through setExpand, which does nothing while canExpandOrCollapse returns false, as
 * it does here unless a subclass overrides it.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.view;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItem;
import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree row with children, built from its data when the data is set. It starts expanded.
 */
public abstract class TreeItemGroup<D extends BaseItemData> extends TreeItem<D> implements TreeParent {
    private List<? extends BaseItem> childs = new ArrayList<>();
    /**
     * Starts true, so under SHOW_EXPAND the children are listed until the group is collapsed.
     */
    private boolean isExpand = true;

    @Override
    public void setData(D data) {
        super.setData(data);
        List<? extends BaseItem> list = initChildsList(data);
        // A null result is stored as an empty list, so getChilds never returns null. A second
        // setData replaces the old children.
        childs = list == null ? new ArrayList<>() : list;
    }

    protected abstract List<? extends BaseItem> initChildsList(D data);

    @Override
    public List<? extends BaseItem> getChilds() {
        return childs;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        // Does nothing when changes are disabled or the state already matches, so onExpand and
        // onCollapse run only on a real change. It does not rebuild the adapter's list.
        if (!canExpandOrCollapse() || isExpand == expand) {
            return;
        }
        isExpand = expand;
        if (expand) {
            onExpand();
        } else {
            onCollapse();
        }
    }

    /**
     * Whether a tap on the row may expand or collapse it.
     */
    public boolean isCanChangeExpand() {
        return false;
    }

    @Override
    public boolean canExpandOrCollapse() {
        return false;
    }

    @Override
    public void onExpand() {
    }

    @Override
    public void onCollapse() {
    }
}
