/*
 * View callback the main activity's presenter uses to report that a study log was posted
 * successfully.
 */
package com.allenex.kaoqian.phone.views;

import com.allenex.data.mvp.MvpView;

public interface MainActivityView extends MvpView {

   void postStudyLogSucess();

}
