package com.allenex.kaoqian.phone.views.mine.booksactivate;

import com.allenex.data.mvp.MvpView;

/**
 * Contract the presenter uses to read the user's input and report the activation result.
 */
interface BooksActivateFragmentView extends MvpView {
    String getTabCategory();

    String getActivateNumber();

    void activationSuccessful();

    void activationFailed(String message);
}
