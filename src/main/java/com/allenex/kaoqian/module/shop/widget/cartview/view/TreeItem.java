/*
 * Base for items in the cart tree view that adds one mutable back-reference to the owning
 * TreeItemGroup, null until setParentItem is called.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.view;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItem;
import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItemData;

public abstract class TreeItem<D extends BaseItemData> extends BaseItem<D> {
    private TreeItemGroup parentItem;

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }
}
