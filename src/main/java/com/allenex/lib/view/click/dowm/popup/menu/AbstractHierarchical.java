/*
 * Menu entry placed in a tree: it keeps a link to its parent and reports its child list and,
 * through getHierarchical, how many levels the tree has.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import java.util.List;

/**
 * <p>Description:   层级菜单父对象
 */
public abstract class AbstractHierarchical<P extends AbstractHierarchical, C extends AbstractHierarchical> extends AbstractMenu {
    private P           parent;


    public void setParent(P parent) {
        this.parent = parent;
    }

    public P getParent() {
        return parent;
    }

    public abstract List<C> getChildList();

    public abstract int getHierarchical();
}
