/*
 * Callbacks through which QueryAddNewPersenter reads the launching Intent, fills the form, toggles
 * the title field and reports a successful submit.
 */
package com.allenex.kaoqian.phone.views.query;

import android.content.Intent;

import com.allenex.data.mvp.MvpView;

public interface QueryAddNewView extends MvpView {
    void showTopTittle(String s);
    void setTittle(String tittle);
    void setContent(String content);
    Intent getTheIntent();
    void showTitle(boolean b);

    void submitSuccess();
}
