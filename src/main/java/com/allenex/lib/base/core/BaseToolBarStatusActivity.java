/*
 * Adds multi-status page support. After the toolbar setup, onCreate finds the MultipleStatusView
 * by the subclass's getStatusId and links its retry click to onRetryClick through
 * ActivityRetryClickListener. Each show method does nothing when that view is missing. With an
 * empty message it shows the view's default state. Otherwise it builds one custom view per state
 * on first use, sets the message and shows it, reusing that view on later calls.
 */
package com.allenex.lib.base.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.CustomErrorView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.CustomNoPermissionView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

public abstract class BaseToolBarStatusActivity extends BaseToolBarActivity implements IStatusView {
    /**
     * Null until onCreate, and stays null if the layout has no view with getStatusId().
     */
    protected MultipleStatusView mainStatusView;
    private CustomErrorView customErrorView;
    private CustomEmptyView customEmptyView;
    private CustomNoNetworkView customNoNetworkView;
    private CustomNoPermissionView customNoPermissionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, because the view exists only once setContentView has
        // run.
        mainStatusView = findViewById(getStatusId());
        // If BaseActivity finished early, no content was set, the lookup returns null and no retry
        // listener is attached.
        if (null == mainStatusView) return;
        mainStatusView.setOnRetryClickListener(new ActivityRetryClickListener(this));
    }


    /**
     * AbstractSimpleToolBarActivity returns the container it fills itself; other subclasses must
     * return an id inside their own layout.
     */
    protected abstract int getStatusId();

    /**
     * 加载失败重新加载回调，使用MultipleStatusView时子类Override此方法，实现重新加载数据
     */
    protected void onRetryClick() {

    }

    @Override
    public void showLoading() {
        if (null == mainStatusView) return;
        mainStatusView.showLoading();
    }

    @Override
    public void showEmpty(String msg) {
        if (null == mainStatusView) return;
        // For example, showEmpty(null) or showEmpty("") shows the default empty view, while
        // showEmpty("No data") shows customEmptyView with that text.
        if (TextUtils.isEmpty(msg)) {
            mainStatusView.showEmpty();
        } else {
            if (null == customEmptyView) {
                // Created once with the status view's context and reused, so later calls only
                // change the message.
                customEmptyView = new CustomEmptyView(mainStatusView.getContext());
            }
            customEmptyView.setMessage(msg);
            mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void showError(String msg) {
        if (null == mainStatusView) return;
        if (TextUtils.isEmpty(msg)) {
            mainStatusView.showError();
        } else {
            if (null == customErrorView) {
                customErrorView = new CustomErrorView(mainStatusView.getContext());
            }
            customErrorView.setMessage(msg);
            mainStatusView.showError(customErrorView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void showNoNetwork(String msg) {
        if (null == mainStatusView) return;
        if (TextUtils.isEmpty(msg)) {
            mainStatusView.showNoNetwork();
        } else {
            if (null == customNoNetworkView) {
                customNoNetworkView = new CustomNoNetworkView(mainStatusView.getContext());
            }
            customNoNetworkView.setMessage(msg);
            mainStatusView.showNoNetwork(customNoNetworkView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void showNoPermission(String msg) {
        if (null == mainStatusView) return;
        if (TextUtils.isEmpty(msg)) {
            mainStatusView.showNoPermission();
        } else {
            if (null == customNoPermissionView) {
                customNoPermissionView = new CustomNoPermissionView(mainStatusView.getContext());
            }
            customNoPermissionView.setMessage(msg);
            mainStatusView.showNoPermission(customNoPermissionView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        }
    }

    @Override
    public void showContent() {
        if (null == mainStatusView) return;
        mainStatusView.showContent();
    }

}
