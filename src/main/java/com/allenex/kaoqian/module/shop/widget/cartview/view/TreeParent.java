/*
 * Package-private contract for tree nodes that own child items and react to being expanded or
 * collapsed.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.view;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItem;

import java.util.List;

interface TreeParent {

    List<? extends BaseItem> getChilds();

    boolean canExpandOrCollapse();

    void onExpand();

    void onCollapse();

}
