package com.allenex.data.mvp;

import android.content.Context;

/** What a presenter of the old data layer asks of its screen. */
public interface MvpView {
    Context context();

    void showError(String message);

    void showLoading();

    void hideLoading();

    void showDialogLoading();

    void hideDialogLoading();

    void showNetworkError();

    void showErrorData();

    void showEmptyData();
}
