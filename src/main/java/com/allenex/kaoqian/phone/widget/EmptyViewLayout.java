/*
 * Swaps the content view in its parent for a FrameLayout that stacks the content and four inflated
 * state views, then shows one of the five at a time through show. The content must leave its
 * parent before it goes into the frame. The state views start hidden, so the content shows until a
 * show call. Button clicks go through fields that are read at click time, so listeners may be set
 * after construction.
 */
package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allenex.kaoqian.phone.R;

/**
 * Wraps a screen's content view: puts a frame in its place that holds the content and the app's
 * loading, empty, error and network-error views, and shows one of them at a time.
 */
public class EmptyViewLayout {
    private final View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private final View netErrorView;
    private View.OnClickListener emptyButtonClickListener;
    private View.OnClickListener errorButtonClickListener;

    public EmptyViewLayout(Context context, View contentView) {
        this.contentView = contentView;
        FrameLayout frame = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            // The frame takes the content's index and layout params, so the screen's layout is
            // unchanged; the content is removed first because a view that has a parent cannot be
            // added to another.
            parent.addView(frame, index, params);
        }
        // When the content had no parent, this constructor does not attach the frame anywhere.
        frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = add(inflater, frame, R.layout.app_view_loading, 0, null);
        emptyView = add(inflater, frame, R.layout.app_view_empty, R.id.app_action_empty_btn, v -> {
            if (emptyButtonClickListener != null) emptyButtonClickListener.onClick(v);
        });
        errorView = add(inflater, frame, R.layout.app_view_error, R.id.app_action_error_btn, v -> {
            if (errorButtonClickListener != null) errorButtonClickListener.onClick(v);
        });
        // The no-network button shares the error listener.
        netErrorView = add(inflater, frame, R.layout.app_view_nonetwork, R.id.app_action_nonetwork_btn, v -> {
            if (errorButtonClickListener != null) errorButtonClickListener.onClick(v);
        });
    }

    private static View add(LayoutInflater inflater, FrameLayout frame, int layout, int buttonId, View.OnClickListener listener) {
        View view = inflater.inflate(layout, frame, false);
        // An id of 0 skips the lookup; a layout without the given id gets no listener.
        View button = buttonId == 0 ? null : view.findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(listener);
        }
        view.setVisibility(View.GONE);
        frame.addView(view);
        return view;
    }

    private void show(View shown) {
        // Sets all five views each time, so the previously shown view is hidden, whichever it was.
        for (View view : new View[]{contentView, loadingView, emptyView, errorView, netErrorView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showContentView() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showNetErrorView() {
        show(netErrorView);
    }

    public void setEmptyButtonClickListener(View.OnClickListener listener) {
        emptyButtonClickListener = listener;
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        errorButtonClickListener = listener;
    }
}
