/*
 * Does for fragments what BaseMvpActivity does for activities. onCreate injects through initInject
 * and attaches the presenter, after onAttach has set mContext and before onCreateView, so the
 * presenter is attached by the time init calls initView and initData. The MvpView methods switch
 * the status frame built by BaseFragment or show a progress dialog made on first use. onDestroy
 * detaches the presenter and dismisses the dialog.
 */
package com.allenex.kaoqian.phone.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.mvp.MvpView;
import com.allenex.kaoqian.phone.dagger.component.FragmentComponent;
import com.allenex.kaoqian.phone.dagger.component.AppComponent;
import com.allenex.kaoqian.phone.dagger.component.DaggerFragmentComponent;
import com.allenex.kaoqian.phone.dagger.modules.FragmentModule;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

import javax.inject.Inject;

/** Fragment with a presenter that initInject puts in mPresenter before the views are set up. */
public abstract class BaseMvpFragment<V extends MvpView, T extends BasePersenter<V>> extends BaseFragment implements MvpView {
    @Inject
    protected T mPresenter;
    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        hideDialogLoading();
        super.onDestroy();
    }

    /**
     * Returns a new component on each call, linked to this fragment through FragmentModule.
     */
    protected FragmentComponent getAppComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(AppComponent.APP)
                .fragmentModule(new FragmentModule(this))
                .build();
    }

    protected abstract void initInject();

    /**
     * mContext is set in onAttach, so this returns null before the fragment is attached; the cast
     * assumes the host context is an Activity.
     */
    @Override
    public Activity context() {
        return (Activity) mContext;
    }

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
        // Created lazily from mContext, so the fragment must be attached by then; later calls
        // reuse the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // Shown only while the fragment is added to an activity; otherwise the call only creates
        // the dialog.
        if (isAdded()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideDialogLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
