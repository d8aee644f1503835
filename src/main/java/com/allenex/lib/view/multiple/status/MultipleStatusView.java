/*
 * Keeps one status view per status in statusViews and treats every other child as content. Each
 * show method first updates viewStatus and tells the listener, then makes sure the chosen view is
 * a child, then sets the visibility of every child. A status view that replaces an older one of
 * the same status removes the older one from the layout. Default views are built once per status
 * and cached in defaultViews, so repeated calls reuse the same instance. The retry listener is
 * attached whenever a new status view is registered and again to every registered view when the
 * listener is set.
 */
package com.allenex.lib.view.multiple.status;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allenex.lib.view.menu.R;

/**
 * Switches between its content (the children that are not status views) and one status view:
 * loading, empty, error, no network or no permission. Only the shown view is VISIBLE; the others
 * are GONE. A status view given to a show method replaces the earlier one of that status; the
 * no-argument forms show the default Custom*View of that status.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;
    public static final int STATUS_NO_PERMISSION = 0x05;

    /**
     * Shared by all instances, so it is only ever passed through copyOf and never handed to
     * addView itself.
     */
    public static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * The status view currently attached for each status.
     */
    private final SparseArray<View> statusViews = new SparseArray<>();
    /**
     * The default view of each status, built on first use and reused.
     */
    private final SparseArray<View> defaultViews = new SparseArray<>();

    /**
     * Starts as content, so a first showContent call does not trigger the listener.
     */
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;
    private OnViewStatusChangeListener onViewStatusChangeListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    /**
     * Set on the retry views (empty_retry_view, error_retry_view, no_network_retry_view) of the
     * status views, those already shown and those shown later.
     */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
        // Reaches only the views currently registered; views registered later get the listener in
        // showStatusView.
        for (int i = 0; i < statusViews.size(); i++) {
            attachRetry(statusViews.valueAt(i));
        }
    }

    public void setOnViewStatusChangeListener(OnViewStatusChangeListener onViewStatusChangeListener) {
        this.onViewStatusChangeListener = onViewStatusChangeListener;
    }

    /* ---------- content ---------- */

    public final void showContent() {
        changeViewStatus(STATUS_CONTENT);
        // Status views stay registered while hidden, so a later show call for their status reuses
        // them without inflating again.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(isStatusView(child) ? View.GONE : View.VISIBLE);
        }
    }

    public final void showContent(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showContent(inflateView(layoutId), layoutParams);
    }

    /**
     * Replaces every content child with view.
     */
    public final void showContent(View view, ViewGroup.LayoutParams layoutParams) {
        // Walks backwards because removeViewAt shifts the indexes of the children after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Skipping view keeps it in place when it is already a child, so it is not removed and
            // added again.
            if (!isStatusView(child) && child != view) {
                removeViewAt(i);
            }
        }
        // A view that is already a child keeps its current layout params, and the layoutParams
        // argument is ignored.
        if (view.getParent() != this) {
            detach(view);
            addView(view, copyOf(layoutParams == null ? DEFAULT_LAYOUT_PARAMS : layoutParams));
        }
        showContent();
    }

    /* ---------- loading ---------- */

    public final void showLoading() {
        // The cached default view is passed each time, so the old != view check in showStatusView
        // is false and it is neither removed nor added again.
        showStatusView(STATUS_LOADING, defaultView(STATUS_LOADING), DEFAULT_LAYOUT_PARAMS);
    }

    public final void showLoading(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_LOADING, inflateView(layoutId), layoutParams);
    }

    public final void showLoading(View view, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_LOADING, view, layoutParams);
    }

    /* ---------- empty ---------- */

    public final void showEmpty() {
        showStatusView(STATUS_EMPTY, defaultView(STATUS_EMPTY), DEFAULT_LAYOUT_PARAMS);
    }

    public final void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_EMPTY, inflateView(layoutId), layoutParams);
    }

    public final void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_EMPTY, view, layoutParams);
    }

    /* ---------- error ---------- */

    public final void showError() {
        showStatusView(STATUS_ERROR, defaultView(STATUS_ERROR), DEFAULT_LAYOUT_PARAMS);
    }

    public final void showError(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_ERROR, inflateView(layoutId), layoutParams);
    }

    public final void showError(View view, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_ERROR, view, layoutParams);
    }

    /* ---------- no network ---------- */

    public final void showNoNetwork() {
        showStatusView(STATUS_NO_NETWORK, defaultView(STATUS_NO_NETWORK), DEFAULT_LAYOUT_PARAMS);
    }

    public final void showNoNetwork(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_NO_NETWORK, inflateView(layoutId), layoutParams);
    }

    public final void showNoNetwork(View view, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_NO_NETWORK, view, layoutParams);
    }

    /* ---------- no permission ---------- */

    public final void showNoPermission() {
        showStatusView(STATUS_NO_PERMISSION, defaultView(STATUS_NO_PERMISSION), DEFAULT_LAYOUT_PARAMS);
    }

    public final void showNoPermission(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_NO_PERMISSION, inflateView(layoutId), layoutParams);
    }

    public final void showNoPermission(View view, ViewGroup.LayoutParams layoutParams) {
        showStatusView(STATUS_NO_PERMISSION, view, layoutParams);
    }

    /* ---------- internals ---------- */

    private void showStatusView(int status, View view, ViewGroup.LayoutParams layoutParams) {
        if (view == null) {
            throw new NullPointerException("status view is null");
        }
        if (layoutParams == null) {
            layoutParams = DEFAULT_LAYOUT_PARAMS;
        }
        // The listener runs before the visibilities change, so during onChange the screen still
        // shows the old view.
        changeViewStatus(status);
        View old = statusViews.get(status);
        // For a new view of a status that already has one, the old view is removed from the layout
        // and from statusViews, and the new one gets the retry listener.
        if (old != view) {
            if (old != null) {
                removeView(old);
            }
            statusViews.put(status, view);
            attachRetry(view);
        }
        // Covers a view that was never added and one that was taken out of this layout elsewhere.
        if (view.getParent() != this) {
            detach(view);
            // Each view gets its own copy, so the shared DEFAULT_LAYOUT_PARAMS is never bound to
            // two views.
            addView(view, copyOf(layoutParams));
        }
        // Hides the content children and every other status view in the same pass.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any status not matched by a case, including STATUS_NO_PERMISSION, falls to default and gets
     * a CustomNoPermissionView.
     */
    private View defaultView(int status) {
        View view = defaultViews.get(status);
        if (view == null) {
            Context context = getContext();
            switch (status) {
                case STATUS_LOADING:
                    view = new CustomLoadIngView(context);
                    break;
                case STATUS_EMPTY:
                    view = new CustomEmptyView(context);
                    break;
                case STATUS_ERROR:
                    view = new CustomErrorView(context);
                    break;
                case STATUS_NO_NETWORK:
                    view = new CustomNoNetworkView(context);
                    break;
                default:
                    view = new CustomNoPermissionView(context);
                    break;
            }
            // Cached even if the view is later replaced by a custom one, so a later no-argument
            // call brings back the same instance.
            defaultViews.put(status, view);
        }
        return view;
    }

    private View inflateView(int layoutId) {
        // With this as the parent and attachToRoot false, the view is not yet added, and addView
        // later gives it the params passed to the show method, not those from its XML root.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private boolean isStatusView(View view) {
        // SparseArray.indexOfValue compares by identity, and a replaced view is no longer stored,
        // so only the current view of each status counts.
        return statusViews.indexOfValue(view) >= 0;
    }

    private void attachRetry(View view) {
        if (view == null || onRetryClickListener == null) {
            return;
        }
        // All three ids are looked up in every status view, so a custom layout of any status that
        // contains one of them gets the listener.
        int[] retryIds = {R.id.empty_retry_view, R.id.error_retry_view, R.id.no_network_retry_view};
        for (int id : retryIds) {
            View retry = view.findViewById(id);
            if (retry != null) {
                retry.setOnClickListener(onRetryClickListener);
            }
        }
    }

    /**
     * Keeps RelativeLayout rules and margins when the source has them; otherwise only the width
     * and height are copied.
     */
    private static RelativeLayout.LayoutParams copyOf(ViewGroup.LayoutParams source) {
        if (source instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) source);
        }
        if (source instanceof MarginLayoutParams) {
            return new RelativeLayout.LayoutParams((MarginLayoutParams) source);
        }
        return new RelativeLayout.LayoutParams(source);
    }

    private static void detach(View view) {
        // A view can have only one parent, and addView would throw if it were still attached
        // somewhere else.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void changeViewStatus(int newViewStatus) {
        // Calling the same show method twice in a row reports only the first change.
        if (viewStatus == newViewStatus) {
            return;
        }
        int oldViewStatus = viewStatus;
        viewStatus = newViewStatus;
        if (onViewStatusChangeListener != null) {
            onViewStatusChangeListener.onChange(oldViewStatus, newViewStatus);
        }
    }

    public interface OnViewStatusChangeListener {
        void onChange(int oldViewStatus, int newViewStatus);
    }
}
