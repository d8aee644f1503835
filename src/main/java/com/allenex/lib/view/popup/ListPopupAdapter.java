/*
 * RecyclerView adapter for ListPopup: it passes each row and item to the popup's convert callback,
 * then installs a click listener that reports the row back to the popup.
 */
package com.allenex.lib.view.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

class ListPopupAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    final ListPopup popup;
    final ListPopup.OnItemConvertListener onItemConvertListener;

    ListPopupAdapter(ListPopup popup, int layoutResId, ListPopup.OnItemConvertListener onItemConvertListener) {
        super(layoutResId);
        this.popup = popup;
        this.onItemConvertListener = onItemConvertListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, T t) {
        //noinspection unchecked
        onItemConvertListener.onItemConvert(baseViewHolder, t);
        // A new listener is set on every bind, so a recycled row holder always reports the item it
        // currently shows.
        baseViewHolder.itemView.setOnClickListener(new ItemClickListener(this, baseViewHolder, t));
    }
}
