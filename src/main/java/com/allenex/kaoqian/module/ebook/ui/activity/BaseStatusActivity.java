/*
 * Gives activities a shared status layer: it finds a MultipleStatusView by the id the subclass
 * supplies, sends its retry clicks to an overridable hook, and switches it between loading, empty,
 * error, no-network, no-permission and content. The status view must be findable right after
 * super.onCreate returns; otherwise mainStatusView stays null and every show method quietly does
 * nothing. The four message-taking methods share one pattern: a null or empty message shows the
 * status view's default layout, anything else shows a lazily built custom view carrying that text.
 */
package com.allenex.kaoqian.module.ebook.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.core.IStatusView;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.CustomErrorView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.CustomNoPermissionView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseStatusActivity extends BaseActivity implements IStatusView {

    /**
     * Null when the layout has no view with getStatusId(); all show methods check this before
     * touching it.
     */
    protected MultipleStatusView mainStatusView;

    /**
     * Built on the first non-empty message of their kind and reused after that, so repeated calls
     * only replace the text instead of creating new views.
     */
    private CustomEmptyView customEmptyView;
    private CustomErrorView customErrorView;
    private CustomNoNetworkView customNoNetworkView;
    private CustomNoPermissionView customNoPermissionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once; a status view added to the layout later is not picked up.
        mainStatusView = findViewById(getStatusId());
        if (mainStatusView == null) return;
        mainStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onRetryClick();
            }
        });
    }

    /**
     * Called for every retry click on the status view; does nothing unless a subclass overrides
     * it.
     */
    protected void onRetryClick() {

    }

    /**
     * Layout id of the MultipleStatusView; it must be in the layout that is active when onCreate
     * runs.
     */
    protected abstract int getStatusId();

    @Override
    public void showLoading() {
        if (mainStatusView == null) return;
        mainStatusView.showLoading();
    }

    @Override
    public void showEmpty(String message) {
        if (mainStatusView == null) return;
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
        // empty layout.
        if (TextUtils.isEmpty(message)) {
            mainStatusView.showEmpty();
        } else {
            if (customEmptyView == null) {
                customEmptyView = new CustomEmptyView(mainStatusView.getContext());
            }
            customEmptyView.setMessage(message);
            // The empty view uses the library's DEFAULT_LAYOUT_PARAMS, while error, no-network and
            // no-permission pass fresh match-parent RelativeLayout params on each call.
            mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void showError(String message) {
        if (mainStatusView == null) return;
        if (TextUtils.isEmpty(message)) {
            mainStatusView.showError();
        } else {
            if (customErrorView == null) {
                customErrorView = new CustomErrorView(mainStatusView.getContext());
            }
            customErrorView.setMessage(message);
            mainStatusView.showError(customErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showNoNetwork(String message) {
        if (mainStatusView == null) return;
        if (TextUtils.isEmpty(message)) {
            mainStatusView.showNoNetwork();
        } else {
            if (customNoNetworkView == null) {
                customNoNetworkView = new CustomNoNetworkView(mainStatusView.getContext());
            }
            customNoNetworkView.setMessage(message);
            mainStatusView.showNoNetwork(customNoNetworkView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showNoPermission(String message) {
        if (mainStatusView == null) return;
        if (TextUtils.isEmpty(message)) {
            mainStatusView.showNoPermission();
        } else {
            if (customNoPermissionView == null) {
                customNoPermissionView = new CustomNoPermissionView(mainStatusView.getContext());
            }
            customNoPermissionView.setMessage(message);
            mainStatusView.showNoPermission(customNoPermissionView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showContent() {
        if (mainStatusView == null) return;
        mainStatusView.showContent();
    }
}
