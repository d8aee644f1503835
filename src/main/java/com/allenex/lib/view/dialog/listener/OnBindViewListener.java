package com.allenex.lib.view.dialog.listener;

import com.allenex.lib.view.dialog.base.BindViewHolder;

/**
 * Called once the dialog's view exists, so the caller can fill it through the holder.
 */
public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
