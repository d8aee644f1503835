/*
 * Extra panel that creates a SmartQuestionExtraFragment as its extra fragment and passes a smart
 * presenter on to that fragment.
 */
package com.allenex.kaoqian.module.exam.sepcial.detail.extra;

import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.module.exam.knowledge.QuestionExtraFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;

public class SmartBottomExtraPanel extends BottonExtraPanel {
    public SmartBottomExtraPanel(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected QuestionExtraFragment getExtraFragment() {
        mExtraFragment = new SmartQuestionExtraFragment();
        return mExtraFragment;
    }

    /**
     * Needs getExtraFragment to have stored a SmartQuestionExtraFragment in mExtraFragment first;
     * otherwise the cast or the setPresenter call throws.
     */
    public void setPresenter(ISmartExtraPresenter presenter) {
        SmartQuestionExtraFragment extraFragment = (SmartQuestionExtraFragment) this.mExtraFragment;
        extraFragment.setPresenter(presenter);
    }
}
