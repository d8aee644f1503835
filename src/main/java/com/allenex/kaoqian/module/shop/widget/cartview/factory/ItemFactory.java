/*
 * Turns lists of row data into row objects by reflection. Each item class is created through its
 * no-argument constructor, then given the activity and its data in that order. createTreeItemList
 * also links each new item to a parent group. Both public methods return a fresh list and skip
 * null input.
 */
package com.allenex.kaoqian.module.shop.widget.cartview.factory;

import androidx.appcompat.app.AppCompatActivity;

import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItem;
import com.allenex.kaoqian.module.shop.widget.cartview.base.BaseItemData;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItem;
import com.allenex.kaoqian.module.shop.widget.cartview.view.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds tree items of a given class, one per data entry: the activity is set before the data, so
 * a group can build its children from it.
 */
public class ItemFactory {

    /**
     * A null list yields an empty list. Otherwise there is one new item per entry, in list order.
     */
    public static <D extends BaseItemData> List<BaseItem> createItemList(List<D> list, Class<? extends BaseItem> itemClass, AppCompatActivity activity) {
        List<BaseItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (D data : list) {
            items.add(create(itemClass, data, activity));
        }
        return items;
    }

    public static <D extends BaseItemData, T extends TreeItem> List<T> createTreeItemList(List<D> list, Class<T> itemClass, TreeItemGroup parent, AppCompatActivity activity) {
        List<T> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (D data : list) {
            T item = create(itemClass, data, activity);
            // The parent is set only after create returns, so it is not yet known while setData
            // builds the item's own children.
            item.setParentItem(parent);
            items.add(item);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseItem> T create(Class<T> itemClass, BaseItemData data, AppCompatActivity activity) {
        try {
            // Needs an accessible no-argument constructor on a concrete class, or the checked
            // exception is rethrown as IllegalStateException. Exceptions thrown by the constructor
            // itself pass through as they are.
            T item = itemClass.newInstance();
            item.setActivity(activity);
            item.setData(data);
            return item;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
