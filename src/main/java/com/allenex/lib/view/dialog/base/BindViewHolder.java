package com.allenex.lib.view.dialog.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

/**
 * View holder for a dialog's view or for a row of a list dialog. Looked-up views are cached by id.
 */
public class BindViewHolder extends RecyclerView.ViewHolder {

    /**
     * The dialog's root view, or the row view when the holder belongs to a list adapter.
     */
    public View bindView;

    private final SparseArray<View> views = new SparseArray<>();
    private final SparseArray<View> itemChildClickViews = new SparseArray<>();
    private Dialog dialog;

    /**
     * The same listener as {@link com.allenex.lib.view.dialog.listener.OnBindViewListener}, named
     * through the holder; Dialog.Builder.setOnBindViewListener takes either.
     */
    public interface OnBindViewListener extends com.allenex.lib.view.dialog.listener.OnBindViewListener {
    }

    public BindViewHolder(View view) {
        super(view);
        this.bindView = view;
    }

    public BindViewHolder(View view, Dialog dialog) {
        this(view);
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * Clicks on the view go to the dialog's OnViewClickListener with this holder, the view and the
     * dialog. A holder without a dialog (a list row) only makes the view clickable.
     */
    public BindViewHolder addOnClickListener(@IdRes int viewId) {
        final View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            if (dialog != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnViewClickListener listener = dialog.getOnViewClickListener();
                        if (listener != null) {
                            listener.onViewClick(BindViewHolder.this, v, dialog);
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * Registers a row's child view; the list adapter reports clicks on it to its
     * OnAdapterItemChildClickListener.
     */
    public BindViewHolder addOnItemChildClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        if (view != null) {
            itemChildClickViews.put(viewId, view);
        }
        return this;
    }

    public SparseArray<View> getItemChildClickViews() {
        return itemChildClickViews;
    }

    public BindViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BindViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BindViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BindViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BindViewHolder setImageResource(@IdRes int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BindViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public BindViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true shows the view, false makes it INVISIBLE (it keeps its space).
     */
    public BindViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BindViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
