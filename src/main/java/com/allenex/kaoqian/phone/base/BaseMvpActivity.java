/*
 * Adds an injected presenter and screen states to BaseActivity. onCreate builds the loading
 * dialog, lets the subclass inject through the component from getAppComponent, and attaches the
 * presenter before super.onCreate runs, so work started from there already has a view to report
 * to. The presenter reports back through the MvpView methods, which switch the status frame or
 * show the progress dialog. onDestroy detaches the presenter and dismisses the dialog.
 */
package com.allenex.kaoqian.phone.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.mvp.MvpView;
import com.allenex.kaoqian.phone.dagger.component.ActivityComponent;
import com.allenex.kaoqian.phone.dagger.component.AppComponent;
import com.allenex.kaoqian.phone.dagger.component.DaggerActivityComponent;
import com.allenex.kaoqian.phone.dagger.modules.ActivityModule;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import javax.inject.Inject;

/** Screen with a presenter that initInject puts in mPresenter before the views are set up. */
public abstract class BaseMvpActivity<V extends MvpView, T extends BasePersenter<V>> extends BaseActivity implements MvpView {
    @Inject
    protected T mPresenter;
    protected ProgressDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadingDialog = new ProgressDialog(this);
        initInject();
        if (mPresenter != null) {
            // The unchecked cast holds only if the subclass also implements V; a null presenter,
            // when initInject injects nothing, is skipped here and in onDestroy.
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        hideDialogLoading();
        super.onDestroy();
    }

    /**
     * Builds a fresh component on each call, tied to this activity through ActivityModule and to
     * the shared AppComponent.APP.
     */
    protected ActivityComponent getAppComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(AppComponent.APP)
                .activityModule(new ActivityModule(this))
                .build();
    }

    protected abstract void initInject();

    @Override
    public Activity context() {
        return this;
    }

    /**
     * Does nothing while mRootFrameLayout is null.
     */
    private void showStatus(int status) {
        if (mRootFrameLayout != null) {
            mRootFrameLayout.showLayout(status);
        }
    }

    @Override
    public void showLoading() {
        showStatus(StatusLayoutManager.LAYOUT_LOADING_ID);
    }

    @Override
    public void hideLoading() {
        showStatus(StatusLayoutManager.LAYOUT_CONTENT_ID);
    }

    @Override
    public void showNetworkError() {
        showStatus(StatusLayoutManager.LAYOUT_NETWORK_ERROR_ID);
    }

    @Override
    public void showErrorData() {
        showStatus(StatusLayoutManager.LAYOUT_ERROR_ID);
    }

    @Override
    public void showEmptyData() {
        showStatus(StatusLayoutManager.LAYOUT_EMPTY_DATA_ID);
    }

    public void showNoPermission() {
        showStatus(StatusLayoutManager.LAYOUT_NO_PERMISSION_ID);
    }

    @Override
    public void showDialogLoading() {
        // Skipped once the activity is finishing, so no dialog opens on a closing screen.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
