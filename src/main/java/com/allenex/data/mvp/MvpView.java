package com.allenex.data.mvp;

import android.app.Activity;

/** What a presenter of the old data layer asks of its screen. */
public interface MvpView {
    Activity context();

    void showError(String message);

    void showLoading();

    void hideLoading();

    void showDialogLoading();

    void hideDialogLoading();

    void showNetworkError();

    void showErrorData();

    void showEmptyData();

    void showNoPermission();
}
