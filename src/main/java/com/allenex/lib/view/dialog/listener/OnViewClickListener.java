package com.allenex.lib.view.dialog.listener;

import android.view.View;

import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;

/**
 * Receives clicks on the views registered with addOnClickListener.
 */
public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog);
}
