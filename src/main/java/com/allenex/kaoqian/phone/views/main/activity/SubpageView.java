/*
 * Package-private view contract exposing a mould code, forum and exam ids, and a tab visibility
 * switch.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.data.mvp.MvpView;

interface SubpageView extends MvpView{

    int getMouldCode();

    void setTabVisibility(boolean visible);

    String getForumId();

    String getExamId();
}
