/*
 * Operations an exam page uses to drive its bottom extra panel: expand and close it, wire the
 * previous and next buttons, rebind it to a question with reset, turn on scoring and open score
 * entry, and listen for tab selection. BottonExtraPanel implements it.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel;

import android.view.View;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;

public interface IPaperExtraPanel {
    void expand();

    void close();

    void setPreviousBtn(boolean enable, View.OnClickListener listener );

    void setNextBtn(boolean enable, View.OnClickListener listener );
    void setNextBtn(boolean enable, View.OnClickListener listener,String btnText );
    void setPreviousBtnVisible(boolean visiable);
    void reset(SeasonQuestionVo q);

    void setOnPageSelectedListener(OnPageSelectedListener listener);

    public  interface OnPageSelectedListener{
        void onPageSelected(int position);
    }

    void editScore();

    void setScoreActivity(boolean isScoreActivity);
}
