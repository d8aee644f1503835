/*
 * Stacks one inflated view per state in a FrameLayout and shows one of them at a time. build
 * inflates the content and the five other states, and wires each state's retry button to one
 * shared OnRetryListener. The show methods then switch visibility through showLayout.
 */
package com.allenex.kaoqian.phone.widget.statuslayoutmanager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.allenex.kaoqian.phone.R;

/**
 * Frame that shows one of a screen's states: loading, its content, network error, error, empty or
 * no permission (numbered 1 to 6 as the screens ask for them).
 */
public class StatusLayoutManager extends FrameLayout {
    public static final int LAYOUT_LOADING_ID = 1;
    public static final int LAYOUT_CONTENT_ID = 2;
    public static final int LAYOUT_NETWORK_ERROR_ID = 3;
    public static final int LAYOUT_ERROR_ID = 4;
    public static final int LAYOUT_EMPTY_DATA_ID = 5;
    public static final int LAYOUT_NO_PERMISSION_ID = 6;

    public interface OnRetryListener {
        void onRetry(View v);
    }

    /**
     * Maps each state id to its view; showLayout walks this map, not the frame's children.
     */
    private final SparseArray<View> layouts = new SparseArray<>();
    private OnRetryListener retryListener;

    public StatusLayoutManager(Context context) {
        super(context);
    }

    /** The manager with the given content and the app's layouts of the other states. */
    public static StatusLayoutManager build(Context context, int contentRes, OnRetryListener listener) {
        StatusLayoutManager manager = new StatusLayoutManager(context);
        manager.addLayout(LAYOUT_CONTENT_ID, contentRes, 0);
        manager.addLayout(LAYOUT_LOADING_ID, R.layout.app_view_loading, 0);
        manager.addLayout(LAYOUT_NETWORK_ERROR_ID, R.layout.app_view_nonetwork, R.id.app_action_nonetwork_btn);
        manager.addLayout(LAYOUT_ERROR_ID, R.layout.app_view_error, R.id.app_action_error_btn);
        manager.addLayout(LAYOUT_EMPTY_DATA_ID, R.layout.app_view_empty, R.id.app_action_empty_btn);
        manager.addLayout(LAYOUT_NO_PERMISSION_ID, R.layout.app_view_no_permission, R.id.app_action_no_permission_btn);
        manager.setOnRetryListener(listener);
        return manager;
    }

    /** Adds the layout of one state; retryId names the button that retries (0: none). */
    public void addLayout(int status, int layoutRes, int retryId) {
        // Inflating against this frame without attaching gives the view the frame's layout params;
        // addView attaches it below.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        // No retry id, or an id missing from the layout, leaves the state without a retry action.
        if (retryId != 0 && view.findViewById(retryId) != null) {
            view.findViewById(retryId).setOnClickListener(v -> {
                // The listener is read at tap time, so one set after the layouts were added still
                // receives the taps.
                if (retryListener != null) {
                    retryListener.onRetry(v);
                }
            });
        }
        layouts.put(status, view);
        addView(view);
        // New states start hidden except content, so a freshly built manager shows its content
        // until another show call.
        view.setVisibility(status == LAYOUT_CONTENT_ID ? VISIBLE : GONE);
    }

    public View getLayout(int status) {
        // Returns null for a state that was never added.
        return layouts.get(status);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public View getRootLayout() {
        // Returns the frame itself, which holds the content and every state view.
        return this;
    }

    public void showLoading() {
        showLayout(LAYOUT_LOADING_ID);
    }

    public void showContent() {
        showLayout(LAYOUT_CONTENT_ID);
    }

    public void showNetWorkError() {
        showLayout(LAYOUT_NETWORK_ERROR_ID);
    }

    public void showError() {
        showLayout(LAYOUT_ERROR_ID);
    }

    public void showEmptyData() {
        showLayout(LAYOUT_EMPTY_DATA_ID);
    }

    /** Shows the layout of the given state and hides the others. */
    public void showLayout(int status) {
        // A status with no layout hides every view, content included. The no-permission state has
        // no shortcut and is shown with showLayout(LAYOUT_NO_PERMISSION_ID).
        for (int i = 0; i < layouts.size(); i++) {
            layouts.valueAt(i).setVisibility(layouts.keyAt(i) == status ? VISIBLE : GONE);
        }
    }
}
