/*
 * Adds a MultipleStatusView state layer on top of lazy loading. After the view is created, it
 * looks up the status view by getStatusId and wires its retry button to onRetryClick. Each show
 * method switches that view between loading, empty, error, no-network, no-permission and content.
 * For the four message states, an empty tip uses the default layout, while a non-empty tip reuses
 * one lazily created custom view per state, updated with the new message. Every show method does
 * nothing when the layout has no status view.
 */
package com.allenex.lib.base.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.CustomErrorView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.CustomNoPermissionView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

/**
 * Desc：集成LazyLoadFragment统一管理状态变化
 */
public abstract class BaseStatusFragment extends AbstractLazyLoadFragment implements IView {

    protected MultipleStatusView mainStatusView;

    /**
     * 带自定义提示文字时使用的状态view
     */
    protected CustomEmptyView customEmptyView;
    protected CustomErrorView customErrorView;
    protected CustomNoNetworkView customNoNetworkView;
    protected CustomNoPermissionView customNoPermissionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has no view with getStatusId; the show methods then return
        // silently.
        mainStatusView = (MultipleStatusView) view.findViewById(getStatusId());
        if (mainStatusView != null) {
            // The retry click reaches onRetryClick through FragmentRetryClickListener.
            mainStatusView.setOnRetryClickListener(new FragmentRetryClickListener(this));
        }
    }

    public MultipleStatusView getStatusView() {
        return mainStatusView;
    }

    @Override
    public void showLoading() {
        if (mainStatusView != null) {
            mainStatusView.showLoading();
        }
    }

    @Override
    public void showEmpty(String emptyTip) {
        if (mainStatusView != null) {
            // TextUtils.isEmpty treats null and "" alike, and both select the default empty
            // layout.
            if (TextUtils.isEmpty(emptyTip)) {
                mainStatusView.showEmpty();
            } else {
                // Created once, with the status view's context, and kept in the field, so later
                // tips only change its message.
                if (customEmptyView == null) {
                    customEmptyView = new CustomEmptyView(mainStatusView.getContext());
                }
                // Example: showEmpty("No orders") followed by showEmpty("No data") shows the same
                // customEmptyView with its text replaced.
                customEmptyView.setMessage(emptyTip);
                mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
            }
        }
    }

    @Override
    public void showError(String errorTip) {
        if (mainStatusView != null) {
            if (TextUtils.isEmpty(errorTip)) {
                mainStatusView.showError();
            } else {
                // Same create-once-then-reuse rule as customEmptyView; the no-network and
                // no-permission views below follow it too.
                if (customErrorView == null) {
                    customErrorView = new CustomErrorView(mainStatusView.getContext());
                }
                customErrorView.setMessage(errorTip);
                mainStatusView.showError(customErrorView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
            }
        }
    }

    @Override
    public void showNoNetwork(String noNetworkTip) {
        if (mainStatusView != null) {
            if (TextUtils.isEmpty(noNetworkTip)) {
                mainStatusView.showNoNetwork();
            } else {
                if (customNoNetworkView == null) {
                    customNoNetworkView = new CustomNoNetworkView(mainStatusView.getContext());
                }
                customNoNetworkView.setMessage(noNetworkTip);
                mainStatusView.showNoNetwork(customNoNetworkView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
            }
        }
    }

    @Override
    public void showNoPermission(String noPermissionTip) {
        if (mainStatusView != null) {
            if (TextUtils.isEmpty(noPermissionTip)) {
                mainStatusView.showNoPermission();
            } else {
                if (customNoPermissionView == null) {
                    customNoPermissionView = new CustomNoPermissionView(mainStatusView.getContext());
                }
                customNoPermissionView.setMessage(noPermissionTip);
                mainStatusView.showNoPermission(customNoPermissionView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
            }
        }
    }

    @Override
    public void showContent() {
        if (mainStatusView != null) {
            mainStatusView.showContent();
        }
    }

    /**
     * Empty by default, so the retry button has no effect until a subclass overrides this.
     */
    protected void onRetryClick() {
    }

    //---------------override--------

    protected abstract int getStatusId();
}
