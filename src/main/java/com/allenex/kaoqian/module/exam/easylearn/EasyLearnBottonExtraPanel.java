/*
 * Easy-learn bottom panel: it supplies the easy-learn question-type reset, the easy-learn analysis
 * fragment, a Q&A fragment from the router and no extra fragment, and it can force the answer time
 * to show.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.exam.knowledge.QuestionExtraFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.QuestionAnysFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;

/**
 * @Description : EasyLearnBottonExtraPanel
 */

public class EasyLearnBottonExtraPanel extends BottonExtraPanel {


    public EasyLearnBottonExtraPanel(FragmentActivity activity) {
        this(activity, false);
    }

    public EasyLearnBottonExtraPanel(FragmentActivity activity, boolean isForceShowAnswerTime) {
        super(activity);
        // Runs after the superclass constructor, so it relies on mAnysFragment already being set
        // there; if that field is null or of another type, the force flag is simply not applied.
        if (mAnysFragment != null && mAnysFragment instanceof EasyLearnQuestionAnysFragment) {
            ((EasyLearnQuestionAnysFragment) mAnysFragment).setForceShowAnswerTime(isForceShowAnswerTime);
        }

    }

    @Override
    protected void resetQuestionTypeId() {
        ExamConfigCenter.getInstance().resetQuestionTypeEasyLearn();
    }

    @Override
    protected QuestionAnysFragment getQuestionAnysFragment() {
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives page 0, so after
        // recreation the existing fragment is reused instead of a second one being made.
        Fragment fragment = mfragmentManager.findFragmentByTag("android:switcher:" + mViewpager.getId() + ":" + 0);
        return fragment == null ? new EasyLearnQuestionAnysFragment() : (EasyLearnQuestionAnysFragment) fragment;
    }

    @Override
    protected Fragment getQaFragment() {
        return (Fragment) ARouter.getInstance().build("/easy_learn/query").navigation();
    }

    @Override
    protected QuestionExtraFragment getExtraFragment() {
        return null;
    }


}
